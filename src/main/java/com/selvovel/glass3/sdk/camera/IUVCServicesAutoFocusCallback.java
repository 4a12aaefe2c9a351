// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.glass3.sdk.camera;
/**
 * Delivers one result, onAutoFocus(boolean success), across Binder. Stub.asInterface returns the
 * local Stub or a Proxy around a remote binder. The Proxy writes the token and the flag as an int,
 * and Stub.onTransact checks the token, turns the int back into a boolean, calls the
 * implementation and writes an empty success reply.
 */
public interface IUVCServicesAutoFocusCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback
  {
    /**
     * writeInterfaceToken in the Proxy, enforceInterface in onTransact and the queryLocalInterface
     * lookup all use this string, so all three must agree.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback asInterface(android.os.IBinder obj)
    {
      // Null in, null out; no Proxy is built.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same process the stub itself is returned, so onAutoFocus runs as a direct call.
      if (((iin!=null)&&(iin instanceof com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback))) {
        return ((com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback)iin);
      }
      return new com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback.Stub.Proxy(obj);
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
        case TRANSACTION_onAutoFocus:
        {
          // A token mismatch throws SecurityException before the argument is read.
          data.enforceInterface(descriptor);
          boolean _arg0;
          // Any nonzero int reads as true, though the Proxy only ever writes 1 or 0.
          _arg0 = (0!=data.readInt());
          this.onAutoFocus(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback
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
      @Override public void onAutoFocus(boolean success) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The boolean travels as an int right after the token: 1 for true, 0 for false.
          _data.writeInt(((success)?(1):(0)));
          // A two-way call: the sender blocks until onAutoFocus has returned on the receiving
          // side.
          mRemote.transact(Stub.TRANSACTION_onAutoFocus, _data, _reply, 0);
          // Rethrows a remote exception locally; there is no result to read after it.
          _reply.readException();
        }
        finally {
          // Recycled in finally, so the pooled parcels are returned even when the call throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * The only user code, FIRST_CALL_TRANSACTION itself; Stub and Proxy must agree on it.
     */
    static final int TRANSACTION_onAutoFocus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onAutoFocus(boolean success) throws android.os.RemoteException;
}
