// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.usb.host;
/**
 * Remote interface of the USB host service: the Stub unpacks incoming transactions and calls the
 * service's methods, and the Proxy packs the same arguments on the caller's side; both must agree
 * on transaction codes and argument order.
 */
public interface IHostAIDL extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.usb.host.IHostAIDL
  {
    /**
     * Written as the interface token by every Proxy call and checked by enforceInterface on the
     * Stub side; a mismatch makes the call fail before any argument is read.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.usb.host.IHostAIDL";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Lets asInterface return this object itself to callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.usb.host.IHostAIDL interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.usb.host.IHostAIDL asInterface(android.os.IBinder obj)
    {
      // A null binder, such as one read from a parcel where the caller passed null, maps to a null
      // interface.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // Same-process callers get the real object, so its methods run directly on the caller's
      // thread with no parceling.
      if (((iin!=null)&&(iin instanceof com.selvovel.usb.host.IHostAIDL))) {
        return ((com.selvovel.usb.host.IHostAIDL)iin);
      }
      // A binder from another process gets a Proxy that turns each call into a transact.
      return new com.selvovel.usb.host.IHostAIDL.Stub.Proxy(obj);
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
        // Answers the framework's descriptor query without an interface token check.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_setControlParams:
        {
          // Rejects a parcel whose leading token is not DESCRIPTOR, then reads the seven arguments
          // in exactly the order the Proxy wrote them: four ints, a string, two ints.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          java.lang.String _arg4;
          _arg4 = data.readString();
          int _arg5;
          _arg5 = data.readInt();
          int _arg6;
          _arg6 = data.readInt();
          int _result = this.setControlParams(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          // Writes the no-exception header that the Proxy's readException consumes before reading
          // the int result.
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setControlParamsWitchLifecycle:
        {
          // Same layout as setControlParams followed by a callback binder, which may be null if
          // the caller passed none.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          java.lang.String _arg4;
          _arg4 = data.readString();
          int _arg5;
          _arg5 = data.readInt();
          int _arg6;
          _arg6 = data.readInt();
          com.selvovel.usb.host.IApplicationLifecycleCallback _arg7;
          // asInterface gives a Proxy when the callback lives in another process and null when no
          // binder was written.
          _arg7 = com.selvovel.usb.host.IApplicationLifecycleCallback.Stub.asInterface(data.readStrongBinder());
          int _result = this.setControlParamsWitchLifecycle(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getStatus:
        {
          // Six ints and no string, unlike the two setControlParams calls; the reply carries a
          // string instead of an int.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          int _arg5;
          _arg5 = data.readInt();
          // A null result is written and read back as null by writeString and readString.
          java.lang.String _result = this.getStatus(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_setOnDataAvailableListener:
        {
          // Binder first, then the int size, matching the Proxy's write order.
          data.enforceInterface(descriptor);
          com.selvovel.usb.host.IOnDataAvailableListener _arg0;
          _arg0 = com.selvovel.usb.host.IOnDataAvailableListener.Stub.asInterface(data.readStrongBinder());
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.setOnDataAvailableListener(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getParcelFileDescriptor:
        {
          // One int size in; the reply holds a descriptor guarded by a presence flag.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor _result = this.getParcelFileDescriptor(_arg0);
          reply.writeNoException();
          // Writes 1 then the descriptor fields, or 0 alone when the service returns null; the
          // Proxy reads the flag to decide whether to unparcel.
          if ((_result!=null)) {
            reply.writeInt(1);
            // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value;
            // SharedMemoryDescriptor.writeToParcel ignores flags, so the bytes are the same either
            // way.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_transferData:
        {
          // Same argument layout as setOnDataAvailableListener, but dispatched to transferData.
          data.enforceInterface(descriptor);
          com.selvovel.usb.host.IOnDataAvailableListener _arg0;
          _arg0 = com.selvovel.usb.host.IOnDataAvailableListener.Stub.asInterface(data.readStrongBinder());
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.transferData(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_destroy:
        {
          data.enforceInterface(descriptor);
          // No arguments and no result; the reply still carries the exception header so the caller
          // learns of a failure.
          this.destroy();
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes outside this table fall through to the base Binder handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Caller-side object for a service in another process; every method sends a synchronous
     * transaction and blocks until the reply arrives.
     */
    private static class Proxy implements com.selvovel.usb.host.IHostAIDL
    {
      /**
       * Binder of the remote service; every call goes through its transact.
       */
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
      @Override public int setControlParams(int flags, int id, int request, int value, java.lang.String base64, int index, int length) throws android.os.RemoteException
      {
        // Parcels come from Android's pool and are recycled in finally, so they are returned even
        // when transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          // Token first, then arguments in the order the Stub reads them; changing either side
          // alone misaligns every later field.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(flags);
          _data.writeInt(id);
          _data.writeInt(request);
          _data.writeInt(value);
          _data.writeString(base64);
          _data.writeInt(index);
          _data.writeInt(length);
          // Flags 0 means a two-way call: this thread waits until the service writes its reply.
          mRemote.transact(Stub.TRANSACTION_setControlParams, _data, _reply, 0);
          // Rethrows an exception the service side reported in the reply; otherwise skips the
          // header so the int result can be read.
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setControlParamsWitchLifecycle(int flags, int id, int request, int value, java.lang.String base64, int index, int length, com.selvovel.usb.host.IApplicationLifecycleCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(flags);
          _data.writeInt(id);
          _data.writeInt(request);
          _data.writeInt(value);
          _data.writeString(base64);
          _data.writeInt(index);
          _data.writeInt(length);
          // A null callback is sent as a null binder, which the Stub turns back into null.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_setControlParamsWitchLifecycle, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getStatus(int flags, int id, int request, int value, int index, int length) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(flags);
          _data.writeInt(id);
          _data.writeInt(request);
          _data.writeInt(value);
          _data.writeInt(index);
          // No string is written between value and index here, matching the six reads in the Stub.
          _data.writeInt(length);
          mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setOnDataAvailableListener(com.selvovel.usb.host.IOnDataAvailableListener listener, int size) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sending the listener as a binder lets the service call back into this process through
          // the listener's own Stub.
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          _data.writeInt(size);
          mRemote.transact(Stub.TRANSACTION_setOnDataAvailableListener, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor getParcelFileDescriptor(int size) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(size);
          mRemote.transact(Stub.TRANSACTION_getParcelFileDescriptor, _data, _reply, 0);
          _reply.readException();
          // Flag 0 means the service returned null; otherwise the descriptor's name and size
          // follow.
          if ((0!=_reply.readInt())) {
            _result = com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int transferData(com.selvovel.usb.host.IOnDataAvailableListener listener, int size) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The listener and size are packed exactly as in setOnDataAvailableListener; only the
          // transaction code differs.
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          _data.writeInt(size);
          mRemote.transact(Stub.TRANSACTION_transferData, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void destroy() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_destroy, _data, _reply, 0);
          // Surfaces an exception the service reported while handling destroy.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes start at FIRST_CALL_TRANSACTION, which is 1, so setControlParams is 1 and destroy is
     * 7; both processes must use the same numbering or calls reach the wrong method.
     */
    static final int TRANSACTION_setControlParams = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setControlParamsWitchLifecycle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_setOnDataAvailableListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getParcelFileDescriptor = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_transferData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_destroy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
  }
  /**
   * Service-side methods that a Stub subclass implements and a Proxy forwards; each throws
   * RemoteException when the binder call fails.
   */
  public int setControlParams(int flags, int id, int request, int value, java.lang.String base64, int index, int length) throws android.os.RemoteException;
  public int setControlParamsWitchLifecycle(int flags, int id, int request, int value, java.lang.String base64, int index, int length, com.selvovel.usb.host.IApplicationLifecycleCallback callback) throws android.os.RemoteException;
  public java.lang.String getStatus(int flags, int id, int request, int value, int index, int length) throws android.os.RemoteException;
  public int setOnDataAvailableListener(com.selvovel.usb.host.IOnDataAvailableListener listener, int size) throws android.os.RemoteException;
  public com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor getParcelFileDescriptor(int size) throws android.os.RemoteException;
  public int transferData(com.selvovel.usb.host.IOnDataAvailableListener listener, int size) throws android.os.RemoteException;
  public void destroy() throws android.os.RemoteException;
}
