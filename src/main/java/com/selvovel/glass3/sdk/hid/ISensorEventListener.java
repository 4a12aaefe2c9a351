// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.glass3.sdk.hid;
/**
 * Delivers one sensor sample, onSensorChanged(key, x, y, z), as four ints across Binder.
 * Stub.asInterface returns the local object or a Proxy. The Proxy writes the token and the four
 * values in order and waits for the reply. Stub.onTransact checks the token, reads them back in
 * that same order, calls the implementation and writes an empty success reply.
 */
public interface ISensorEventListener extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.glass3.sdk.hid.ISensorEventListener
  {
    /**
     * Written by the Proxy, checked by enforceInterface and used for queryLocalInterface; both
     * sides must match.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.sdk.hid.ISensorEventListener";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Lets same-process callers get this object back from asInterface and call it directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.glass3.sdk.hid.ISensorEventListener interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.glass3.sdk.hid.ISensorEventListener asInterface(android.os.IBinder obj)
    {
      // A null binder yields a null listener.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.selvovel.glass3.sdk.hid.ISensorEventListener))) {
        return ((com.selvovel.glass3.sdk.hid.ISensorEventListener)iin);
      }
      // Other binders are wrapped in a new Proxy.
      return new com.selvovel.glass3.sdk.hid.ISensorEventListener.Stub.Proxy(obj);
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
        case TRANSACTION_onSensorChanged:
        {
          // A token mismatch throws SecurityException before any value is read.
          data.enforceInterface(descriptor);
          int _arg0;
          // Read order is key, x, y, z, the same as the Proxy's writes; reordering on one side
          // only would mix up the axes.
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          this.onSensorChanged(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.selvovel.glass3.sdk.hid.ISensorEventListener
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
      @Override public void onSensorChanged(int key, int x, int y, int z) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(key);
          _data.writeInt(x);
          _data.writeInt(y);
          _data.writeInt(z);
          // Two-way call: each sample blocks the sender until the listener's onSensorChanged
          // returns.
          mRemote.transact(Stub.TRANSACTION_onSensorChanged, _data, _reply, 0);
          // Rethrows an exception the listener raised on the other side.
          _reply.readException();
        }
        finally {
          // Parcels are recycled in finally, even on failure.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * The only user code, shared by Stub and Proxy.
     */
    static final int TRANSACTION_onSensorChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onSensorChanged(int key, int x, int y, int z) throws android.os.RemoteException;
}
