// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.glass3.sdk.camera;
/**
 * Declares two callbacks that can cross a Binder boundary: onFrameCreated takes a
 * SharedMemoryDescriptor or null, and onFrameAvailable takes no arguments. Proxy turns each call
 * into a transaction that holds the interface token, an optional parcelable and a method code.
 * Stub.onTransact reads these back in the same order and calls the local implementation.
 * asInterface returns the local object inside the same process and wraps a remote binder in a
 * Proxy otherwise. Both calls block until the receiver replies.
 */
public interface IUVCServiceOnFrameAvailable extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable
  {
    /**
     * Both ends must share this token, because enforceInterface rejects any request that starts
     * with a different one.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // After this registration, queryLocalInterface in asInterface finds this object, so no Proxy
      // is made in-process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable asInterface(android.os.IBinder obj)
    {
      // A null binder gives null, not a Proxy.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable))) {
        return ((com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable)iin);
      }
      return new com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // The case labels must match the TRANSACTION_ constants that Proxy sends.
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onFrameCreated:
        {
          data.enforceInterface(descriptor);
          com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor _arg0;
          // A leading int marks presence: 0 means the sender passed null, so no descriptor body
          // follows and onFrameCreated receives null, while any other value means the descriptor's
          // fields come next.
          if ((0!=data.readInt())) {
            _arg0 = com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onFrameCreated(_arg0);
          // The marker is written even for void methods, because Proxy always calls readException.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFrameAvailable:
        {
          data.enforceInterface(descriptor);
          this.onFrameAvailable();
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable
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
      @Override public void onFrameCreated(com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor descriptor) throws android.os.RemoteException
      {
        // The parcels are recycled in finally, so they return to the pool even if transact throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The code writes 1 followed by the object, or 0 alone for null, and this marker is what
          // onTransact tests before it reads a descriptor.
          if ((descriptor!=null)) {
            _data.writeInt(1);
            descriptor.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Flag 0 makes this a blocking two-way call.
          mRemote.transact(Stub.TRANSACTION_onFrameCreated, _data, _reply, 0);
          // This rethrows any exception the receiver wrote, or else consumes the no-exception
          // marker.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFrameAvailable() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_onFrameAvailable, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Each code is FIRST_CALL_TRANSACTION plus the method's index, and both sides rely on these
     * values matching.
     */
    static final int TRANSACTION_onFrameCreated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFrameAvailable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void onFrameCreated(com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor descriptor) throws android.os.RemoteException;
  public void onFrameAvailable() throws android.os.RemoteException;
}
