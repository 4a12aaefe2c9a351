// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.glass3.sdk.camera;
/**
 * Carries two argument-free notifications, onRecordPrepared and onRecordStopped, across a Binder
 * connection. A caller holding an IBinder turns it into this interface with Stub.asInterface,
 * which returns either the local object or a Proxy. The Proxy packs each call into a Parcel that
 * holds only the interface token, then sends it under that method's transaction code. The
 * receiving Stub's onTransact checks the token, matches the code, calls the implementation's
 * method and writes an empty success reply. Implementations extend Stub and supply the two
 * methods.
 */
public interface IUVCServiceRecordCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback
  {
    /**
     * The Proxy writes this string with writeInterfaceToken and onTransact checks it with
     * enforceInterface. It is also the key queryLocalInterface looks up. Changing it on one side
     * only makes every call fail the token check.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering the descriptor here lets queryLocalInterface in asInterface return this same
      // object when the caller and the implementation share a process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback asInterface(android.os.IBinder obj)
    {
      // A null binder gives null rather than a Proxy around nothing.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same process the stub itself comes back, so the callbacks run as plain Java calls
      // with no parcelling.
      if (((iin!=null)&&(iin instanceof com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback))) {
        return ((com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback)iin);
      }
      // Any other binder, including one from another process, is wrapped so that every call goes
      // through transact.
      return new com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Lets a peer ask which interface this binder serves; the reply is the descriptor, with no
        // token check.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onRecordPrepared:
        {
          // Throws a SecurityException when the incoming token differs from DESCRIPTOR, so a
          // parcel meant for another interface never reaches the method.
          data.enforceInterface(descriptor);
          this.onRecordPrepared();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onRecordStopped:
        {
          data.enforceInterface(descriptor);
          this.onRecordStopped();
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes not handled above are left to android.os.Binder.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onRecordPrepared() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 makes this a two-way call: the calling thread waits until the other side's
          // onTransact has run and replied.
          mRemote.transact(Stub.TRANSACTION_onRecordPrepared, _data, _reply, 0);
          // Rethrows here any exception the remote method wrote into the reply; on success the
          // reply holds only the no-exception marker.
          _reply.readException();
        }
        finally {
          // Both parcels go back to the pool in finally, even when transact or readException
          // throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onRecordStopped() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_onRecordStopped, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes are positions counted from FIRST_CALL_TRANSACTION, and Stub and Proxy share these
     * constants; a peer built with a different order would run the wrong method.
     */
    static final int TRANSACTION_onRecordPrepared = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onRecordStopped = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void onRecordPrepared() throws android.os.RemoteException;
  public void onRecordStopped() throws android.os.RemoteException;
}
