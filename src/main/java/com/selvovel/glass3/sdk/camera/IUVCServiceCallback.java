// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.glass3.sdk.camera;
/**
 * Declares four callbacks that a remote process can call on this interface, and carries both ends
 * of each Binder call. On the calling side, Proxy writes the interface token into a parcel, sends
 * a numbered transaction, and reads the reply. On the receiving side, Stub.onTransact matches that
 * number, checks the token, runs the local method, and writes the reply. asInterface picks between
 * the two: it returns the local object inside the same process and a new Proxy otherwise. Every
 * call blocks until the reply arrives, and getPackageName is the only call that returns data.
 */
public interface IUVCServiceCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.glass3.sdk.camera.IUVCServiceCallback
  {
    /**
     * Every request starts with this token, and enforceInterface checks it on receipt, so both
     * ends must use the same string or each call is refused.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCServiceCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering under DESCRIPTOR lets queryLocalInterface find this object, so in-process
      // callers of asInterface get it directly instead of a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.glass3.sdk.camera.IUVCServiceCallback interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.glass3.sdk.camera.IUVCServiceCallback asInterface(android.os.IBinder obj)
    {
      // A null binder yields null rather than a Proxy, so callers must check the result.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The instanceof test means a local object registered under this token that does not
      // implement the interface is wrapped in a Proxy instead of being cast.
      if (((iin!=null)&&(iin instanceof com.selvovel.glass3.sdk.camera.IUVCServiceCallback))) {
        return ((com.selvovel.glass3.sdk.camera.IUVCServiceCallback)iin);
      }
      return new com.selvovel.glass3.sdk.camera.IUVCServiceCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Each code must equal the TRANSACTION_ constant that the Proxy sends for the same method.
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onConnected:
        {
          // The token is read before anything else because the Proxy writes it first, which keeps
          // the parcel position in step with what was sent.
          data.enforceInterface(descriptor);
          this.onConnected();
          // Void methods still write the no-exception marker, because the Proxy calls
          // readException on every reply.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onDisConnected:
        {
          data.enforceInterface(descriptor);
          this.onDisConnected();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onServiceIsOccupied:
        {
          data.enforceInterface(descriptor);
          this.onServiceIsOccupied();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getPackageName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getPackageName();
          reply.writeNoException();
          // The string comes after the marker, in the order the Proxy reads them back.
          reply.writeString(_result);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.selvovel.glass3.sdk.camera.IUVCServiceCallback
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
      @Override public void onConnected() throws android.os.RemoteException
      {
        // Both parcels are taken from the pool and returned in finally, even when transact or
        // readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flag 0 makes this a two-way call that waits for the reply.
          mRemote.transact(Stub.TRANSACTION_onConnected, _data, _reply, 0);
          // This rethrows an exception that the other side wrote into the reply, or else consumes
          // the no-exception marker.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onDisConnected() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_onDisConnected, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onServiceIsOccupied() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_onServiceIsOccupied, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String getPackageName() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getPackageName, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Each code is FIRST_CALL_TRANSACTION plus the method's position, so getPackageName uses +3.
     * Reordering the constants on only one side would route calls to the wrong method.
     */
    static final int TRANSACTION_onConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onDisConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onServiceIsOccupied = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getPackageName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  }
  public void onConnected() throws android.os.RemoteException;
  public void onDisConnected() throws android.os.RemoteException;
  public void onServiceIsOccupied() throws android.os.RemoteException;
  public java.lang.String getPackageName() throws android.os.RemoteException;
}
