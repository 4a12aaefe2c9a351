// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.glass3.sdk.camera;
/**
 * Exposes four calls across Binder, each keyed by an int serviceID. Two are yes/no queries,
 * isSelected and isConnected, and two attach and detach a Surface named by id_surface. The Proxy
 * writes the token and the arguments into a Parcel in a fixed order. Stub.onTransact reads them
 * back in that same order, calls the implementation, then writes the success marker and, for the
 * queries, the boolean as an int. addSurface also sends an IUVCServiceOnFrameAvailable callback as
 * a binder, giving the receiving side a handle that calls into the sender's object; removeSurface
 * takes the same first two ids as addSurface.
 */
public interface IUVCSlaveService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.glass3.sdk.camera.IUVCSlaveService
  {
    /**
     * Written as the token by every Proxy method, checked by enforceInterface in each case, and
     * used as the queryLocalInterface key.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCSlaveService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering the descriptor here lets asInterface return this object directly to callers in
      // the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.glass3.sdk.camera.IUVCSlaveService interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.glass3.sdk.camera.IUVCSlaveService asInterface(android.os.IBinder obj)
    {
      // A null binder yields null.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.selvovel.glass3.sdk.camera.IUVCSlaveService))) {
        return ((com.selvovel.glass3.sdk.camera.IUVCSlaveService)iin);
      }
      // Remote binders are wrapped in a new Proxy on each call of asInterface.
      return new com.selvovel.glass3.sdk.camera.IUVCSlaveService.Stub.Proxy(obj);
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
        case TRANSACTION_isSelected:
        {
          // A token mismatch throws SecurityException before any argument is read.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          // serviceID is passed through as read, with no range check at this layer.
          boolean _result = this.isSelected(_arg0);
          reply.writeNoException();
          // The result follows the no-exception marker as 1 or 0, the same order in which the
          // Proxy reads it.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isConnected:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _result = this.isConnected(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Arguments are read in the exact order the Proxy wrote them: serviceID, id_surface,
        // presence flag with the Surface, isRecordable, then the callback binder. Adding or moving
        // a field on one side only shifts every later read.
        case TRANSACTION_addSurface:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          android.view.Surface _arg2;
          // A leading int says whether a Surface follows; 0 means the caller passed null, and no
          // Surface data is read.
          if ((0!=data.readInt())) {
            // Rebuilds the Surface from the bytes the Proxy's surface.writeToParcel added.
            _arg2 = android.view.Surface.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          boolean _arg3;
          // isRecordable arrives as an int, and any nonzero value is true.
          _arg3 = (0!=data.readInt());
          com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable _arg4;
          // A null binder becomes a null callback through asInterface. Otherwise the callback is
          // the local object, or a Proxy that calls back to the sender's stub.
          _arg4 = com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable.Stub.asInterface(data.readStrongBinder());
          this.addSurface(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeSurface:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          // removeSurface carries only the two ints; no Surface or callback travels with it.
          this.removeSurface(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.selvovel.glass3.sdk.camera.IUVCSlaveService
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
      @Override public boolean isSelected(int serviceID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceID);
          // Blocks until the remote isSelected has returned and written its reply.
          mRemote.transact(Stub.TRANSACTION_isSelected, _data, _reply, 0);
          _reply.readException();
          // Read only after readException has returned, because on a remote failure no result int
          // follows.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        // Returned outside the try, so a thrown exception leaves the result unset and the method
        // never returns it.
        return _result;
      }
      @Override public boolean isConnected(int serviceID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceID);
          mRemote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void addSurface(int serviceID, int id_surface, android.view.Surface surface, boolean isRecordable, com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceID);
          _data.writeInt(id_surface);
          // Mirrors the presence flag onTransact reads: 1 followed by the Surface, or 0 alone for
          // null.
          if ((surface!=null)) {
            _data.writeInt(1);
            surface.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // isRecordable goes as 1 or 0 after the Surface data, matching the read order in
          // onTransact.
          _data.writeInt(((isRecordable)?(1):(0)));
          // A null callback is sent as a null binder, which arrives as null on the receiving side.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // Blocks until the remote addSurface returns; nothing but the success marker comes back.
          mRemote.transact(Stub.TRANSACTION_addSurface, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeSurface(int serviceID, int id_surface) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceID);
          _data.writeInt(id_surface);
          // Blocks until the remote removeSurface returns.
          mRemote.transact(Stub.TRANSACTION_removeSurface, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes 0 to 3 from FIRST_CALL_TRANSACTION follow the method order. The onTransact switch and
     * the Proxy methods share these constants, so renumbering breaks any peer built with the old
     * order.
     */
    static final int TRANSACTION_isSelected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_isConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_addSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_removeSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  }
  /**
   * On a Proxy this may throw RemoteException when the remote process is gone, besides any
   * exception the implementation writes back.
   */
  public boolean isSelected(int serviceID) throws android.os.RemoteException;
  public boolean isConnected(int serviceID) throws android.os.RemoteException;
  /**
   * Both surface and callback may be null; a null surface travels as a 0 presence flag and a null
   * callback as a null binder.
   */
  public void addSurface(int serviceID, int id_surface, android.view.Surface surface, boolean isRecordable, com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable callback) throws android.os.RemoteException;
  public void removeSurface(int serviceID, int id_surface) throws android.os.RemoteException;
}
