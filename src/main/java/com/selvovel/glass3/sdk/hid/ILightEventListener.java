// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.glass3.sdk.hid;
/**
 * Reports a light reading, onLightChanged(lux), as one int across Binder. Stub.asInterface returns
 * the local object or a Proxy. The Proxy sends the token and the value and waits for the reply.
 * Stub.onTransact checks the token, reads the int, calls the implementation and writes an empty
 * success reply.
 */
public interface ILightEventListener extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.glass3.sdk.hid.ILightEventListener
  {
    /**
     * Written by writeInterfaceToken, checked by enforceInterface and used as the
     * queryLocalInterface key, so both sides need the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.sdk.hid.ILightEventListener";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Makes queryLocalInterface in asInterface return this object to callers in the same
      // process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.glass3.sdk.hid.ILightEventListener interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.glass3.sdk.hid.ILightEventListener asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null listener.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.selvovel.glass3.sdk.hid.ILightEventListener))) {
        return ((com.selvovel.glass3.sdk.hid.ILightEventListener)iin);
      }
      // Remote binders are wrapped so each call goes through transact.
      return new com.selvovel.glass3.sdk.hid.ILightEventListener.Stub.Proxy(obj);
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
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onLightChanged:
        {
          // A token mismatch throws SecurityException before lux is read.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          // The value is passed on exactly as received; there is no range check at this layer.
          this.onLightChanged(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.selvovel.glass3.sdk.hid.ILightEventListener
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
      @Override public void onLightChanged(int lux) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(lux);
          // Two-way call: the sender blocks until the listener's onLightChanged has returned.
          mRemote.transact(Stub.TRANSACTION_onLightChanged, _data, _reply, 0);
          // Any exception raised remotely is rethrown here.
          _reply.readException();
        }
        finally {
          // Both parcels are recycled in finally, whether the call succeeds or throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * The only user code, shared by Stub and Proxy.
     */
    static final int TRANSACTION_onLightChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onLightChanged(int lux) throws android.os.RemoteException;
}
