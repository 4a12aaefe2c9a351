// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.glass3.sdk.camera;
/**
 * Camera service contract exposed over Binder. select is the only call that takes a callback and
 * returns an int, releaseAll takes nothing, and every other call starts with an int serviceId.
 * Every method can throw RemoteException, so callers must handle a dead or failing remote process.
 * Results are ints, booleans, nullable Parcelables or typed lists, each encoded as the Stub's
 * onTransact cases show.
 */
public interface IUVCService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.glass3.sdk.camera.IUVCService
  {
    /**
     * Interface token. Proxy writes it at the front of every request, and each onTransact case
     * checks it with enforceInterface, which throws SecurityException on a mismatch. It is also
     * the key for attachInterface and queryLocalInterface, so both processes must carry the
     * identical string.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR, so within the same process queryLocalInterface
      // hands back the Stub itself and asInterface skips the Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.glass3.sdk.camera.IUVCService interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.glass3.sdk.camera.IUVCService asInterface(android.os.IBinder obj)
    {
      // A null binder maps to a null interface, never to a Proxy wrapping nothing.
      if ((obj==null)) {
        return null;
      }
      // Non-null only when the binder lives in this process and was attached with this same
      // descriptor.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.selvovel.glass3.sdk.camera.IUVCService))) {
        // Same-process case: calls go straight to the implementation, and arguments are passed as
        // Java references instead of being copied through a Parcel.
        return ((com.selvovel.glass3.sdk.camera.IUVCService)iin);
      }
      // Cross-process case: every call makes a new Proxy, each one wrapping the same remote
      // binder.
      return new com.selvovel.glass3.sdk.camera.IUVCService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      // The Stub is its own binder; Proxy instead returns the remote binder it wraps.
      return this;
    }
    /**
     * Server-side dispatch. Each case checks the interface token, unpacks arguments in the exact
     * order the matching Proxy method wrote them, and invokes the implementation. It then writes
     * writeNoException before any result, so the Proxy's readException sees a clean header.
     * Returning true marks the code as handled; an exception thrown by the implementation
     * propagates out of this method.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Replies with the descriptor alone and skips enforceInterface, because this query
          // carries no token.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_select:
        {
          // Reads the token Proxy wrote first; a different descriptor throws before any argument
          // is read.
          data.enforceInterface(descriptor);
          com.selvovel.glass3.sdk.camera.IUVCServiceCallback _arg0;
          // The caller's callback binder becomes an interface here. It is a Proxy back into the
          // caller's process, the local object itself when both ends share a process, or null when
          // the caller sent none.
          _arg0 = com.selvovel.glass3.sdk.camera.IUVCServiceCallback.Stub.asInterface(data.readStrongBinder());
          int _result = this.select(_arg0);
          reply.writeNoException();
          // The int result follows the no-exception header; Proxy.select reads them in the same
          // order.
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_release:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          // One int, the serviceId, is the whole argument list for release.
          _arg0 = data.readInt();
          this.release(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isSelected:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _result = this.isSelected(_arg0);
          reply.writeNoException();
          // Booleans cross the wire as ints, 1 for true and 0 for false; Proxy treats any non-zero
          // value as true.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_releaseAll:
        {
          data.enforceInterface(descriptor);
          // releaseAll is the only call with nothing after the token.
          this.releaseAll();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPreviewSize:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          // Five ints in fixed order: serviceId, width, height, minFps, maxFps. Reading them in a
          // different order would silently swap values, for example width and height.
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          this.setPreviewSize(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_resize:
        {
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
          // resize reads the same five-int layout as setPreviewSize; only the transaction code and
          // the method it reaches differ.
          this.resize(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_connect:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          // connect and disconnect share one shape: a serviceId in, and nothing but the exception
          // header out.
          this.connect(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_disconnect:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.disconnect(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isConnected:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _result = this.isConnected(_arg0);
          reply.writeNoException();
          // isConnected answers with the same 1-or-0 encoding as isSelected.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_addSurface:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          android.view.Surface _arg2;
          // Nullable Parcelable argument: a leading int flag, where 0 means null and anything else
          // means a Surface body follows. Proxy writes 1 or 0 here, so the flag must be consumed
          // before the next field is read.
          if ((0!=data.readInt())) {
            _arg2 = android.view.Surface.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          boolean _arg3;
          // isRecordable was written as 1 or 0 after the surface, so it is read last.
          _arg3 = (0!=data.readInt());
          this.addSurface(_arg0, _arg1, _arg2, _arg3);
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
          // removeSurface carries the serviceId and id_surface pair with no Surface object.
          this.removeSurface(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isRecording:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _result = this.isRecording(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_startRecording:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          // startRecording and stopRecording each take only a serviceId and return no value.
          this.startRecording(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopRecording:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.stopRecording(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_captureStillImage:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          // readString returns null if the caller passed a null path, so the implementation
          // receives null in that case.
          _arg1 = data.readString();
          this.captureStillImage(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_takePicture:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.IUVCServicePictureCallback _arg1;
          // The picture callback arrives as a binder and is converted the same way as select's
          // callback, giving null if none was sent.
          _arg1 = com.selvovel.glass3.sdk.camera.IUVCServicePictureCallback.Stub.asInterface(data.readStrongBinder());
          this.takePicture(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setFrameCallback:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable _arg1;
          _arg1 = com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable.Stub.asInterface(data.readStrongBinder());
          int _arg2;
          // pixelFormat comes after the callback binder, mirroring the Proxy's write order.
          _arg2 = data.readInt();
          this.setFrameCallback(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setRecordStatusCallback:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback _arg1;
          // The record-status callback is decoded like the other callbacks; a null binder becomes
          // a null callback.
          _arg1 = com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback.Stub.asInterface(data.readStrongBinder());
          this.setRecordStatusCallback(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getPreviewSize:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.Size _result = this.getPreviewSize(_arg0);
          reply.writeNoException();
          // Nullable Parcelable result: flag 1 followed by the Size body, or 0 for null.
          // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a return value,
          // and Proxy reads the flag before calling Size.CREATOR.
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getSupportedPictureSizeList:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.util.List<com.selvovel.glass3.sdk.camera.Size> _result = this.getSupportedPictureSizeList(_arg0);
          reply.writeNoException();
          // writeTypedList puts the element count first and writes -1 for a null list, so the
          // caller's createTypedArrayList yields null instead of an empty list.
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_getSupportedVideoSizeList:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          // The video size list uses the same count-prefixed encoding as the picture size list.
          java.util.List<com.selvovel.glass3.sdk.camera.Size> _result = this.getSupportedVideoSizeList(_arg0);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_getCameraCapability:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.CameraCapability _result = this.getCameraCapability(_arg0);
          reply.writeNoException();
          // CameraCapability uses the same flag-then-body encoding as getPreviewSize.
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_setAutoExposure:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.CameraAeData _arg1;
          if ((0!=data.readInt())) {
            // CameraAeData is rebuilt through its CREATOR, which reads left, top, right, bottom
            // and ae_mode in that order; a 0 flag passes null to the implementation.
            _arg1 = com.selvovel.glass3.sdk.camera.CameraAeData.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          int _result = this.setAutoExposure(_arg0, _arg1);
          reply.writeNoException();
          // The int status is passed back unchanged; this layer gives it no meaning.
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getAutoExposure:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.CameraAeData _result = this.getAutoExposure(_arg0);
          reply.writeNoException();
          // The same nullable encoding as the setAutoExposure argument, now on the reply side.
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_setConfigCaf:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.CameraAfData _arg1;
          if ((0!=data.readInt())) {
            // CameraAfData arrives as four edges and then af_area_mode, and is rebuilt only when
            // the flag is non-zero.
            _arg1 = com.selvovel.glass3.sdk.camera.CameraAfData.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          int _result = this.setConfigCaf(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_startSaf:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.CameraAfData _arg1;
          if ((0!=data.readInt())) {
            // startSaf reads its CameraAfData exactly as setConfigCaf does.
            _arg1 = com.selvovel.glass3.sdk.camera.CameraAfData.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          int _result = this.startSaf(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_startCaf:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          // startCaf takes a plain int mode instead of a CameraAfData.
          int _result = this.startCaf(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_stopCaf:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          // stopCaf and stopAf each carry only the serviceId and return an int status.
          int _result = this.stopCaf(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_stopAf:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.stopAf(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getAntibanding:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          // The get and set pairs that follow share one pattern: getters send a serviceId and get
          // one int back, while setters add one int value and also return an int.
          int _result = this.getAntibanding(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setAntibanding:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.setAntibanding(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getAeLock:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.getAeLock(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setAeLock:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.setAeLock(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getAfLock:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.getAfLock(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setAfLock:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.setAfLock(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getEvBias:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.getEvBias(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setEvBias:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          // setEvBias passes bias as a raw int; no range check happens at this layer.
          int _result = this.setEvBias(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setFov:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          // setFov and setBitRate follow the same serviceId-plus-int shape as the other setters.
          int _result = this.setFov(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setBitRate:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.setBitRate(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setVideoPath:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          // The video path string is read after the serviceId and may be null.
          _arg1 = data.readString();
          int _result = this.setVideoPath(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getExif:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.CameraExif _result = this.getExif(_arg0);
          reply.writeNoException();
          // CameraExif result: a flag plus the body, with a 0 flag when the implementation
          // returned null.
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_startCamera:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          // startCamera and stopCamera each send a serviceId and return an int status.
          int _result = this.startCamera(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_stopCamera:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.stopCamera(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_captureScreen:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          // captureScreen carries a serviceId and a path string and sends back only the exception
          // header.
          this.captureScreen(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPreviewDisplay:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          android.view.Surface _arg1;
          // The same nullable Surface encoding as addSurface; a 0 flag passes null.
          if ((0!=data.readInt())) {
            _arg1 = android.view.Surface.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.setPreviewDisplay(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setAutoFocusCallback:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback _arg1;
          _arg1 = com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback.Stub.asInterface(data.readStrongBinder());
          boolean _result = this.setAutoFocusCallback(_arg0, _arg1);
          reply.writeNoException();
          // The boolean result is encoded as 1 or 0.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        default:
        {
          // Codes not listed here go to Binder's default handling, which returns false for codes
          // it does not know.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client-side implementation used for cross-process binders. Each method obtains two Parcels,
     * writes the token and then the arguments, and calls transact with flags 0, which is a
     * blocking two-way call. It then calls readException, reads any result, and recycles both
     * Parcels in finally, so they go back to the pool even when an exception is thrown.
     */
    private static class Proxy implements com.selvovel.glass3.sdk.camera.IUVCService
    {
      /**
       * The remote binder; every call goes through its transact.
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
      /**
       * Not part of IUVCService; returns the same token that is written before each request.
       */
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public int select(com.selvovel.glass3.sdk.camera.IUVCServiceCallback callback) throws android.os.RemoteException
      {
        // Parcels come from a shared pool; the finally block below must return both of them.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null callback is written as a null binder, which the Stub turns back into null.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // Blocks the calling thread until the remote side replies, so calling from the UI thread
          // stalls it for that long. Throws RemoteException, for example when the service process
          // has died.
          mRemote.transact(Stub.TRANSACTION_select, _data, _reply, 0);
          // Rethrows any exception the Stub side recorded; it must come before reading the result,
          // which follows the header.
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          // Both Parcels are recycled after the result has been copied out; nothing touches them
          // afterwards.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void release(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the serviceId follows the token.
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isSelected(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_isSelected, _data, _reply, 0);
          _reply.readException();
          // Any non-zero int counts as true.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void releaseAll() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the token is sent; there are no arguments.
          mRemote.transact(Stub.TRANSACTION_releaseAll, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setPreviewSize(int serviceId, int width, int height, int minFps, int maxFps) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // This write order is the wire contract that the Stub's setPreviewSize case reads back.
          _data.writeInt(serviceId);
          _data.writeInt(width);
          _data.writeInt(height);
          _data.writeInt(minFps);
          _data.writeInt(maxFps);
          mRemote.transact(Stub.TRANSACTION_setPreviewSize, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void resize(int serviceId, int width, int height, int minFps, int maxFps) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Same write sequence as setPreviewSize; only the transaction code differs.
          _data.writeInt(serviceId);
          _data.writeInt(width);
          _data.writeInt(height);
          _data.writeInt(minFps);
          _data.writeInt(maxFps);
          mRemote.transact(Stub.TRANSACTION_resize, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void connect(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void disconnect(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isConnected(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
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
      @Override public void addSurface(int serviceId, int id_surface, android.view.Surface surface, boolean isRecordable) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          _data.writeInt(id_surface);
          // The presence flag is written before the surface body; flags 0 on Surface.writeToParcel
          // marks it as an argument, not a return value.
          if ((surface!=null)) {
            _data.writeInt(1);
            surface.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // The boolean goes after the surface as 1 or 0.
          _data.writeInt(((isRecordable)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_addSurface, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeSurface(int serviceId, int id_surface) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          // id_surface follows the serviceId, with no Surface written.
          _data.writeInt(id_surface);
          mRemote.transact(Stub.TRANSACTION_removeSurface, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isRecording(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_isRecording, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void startRecording(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_startRecording, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void stopRecording(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_stopRecording, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void captureStillImage(int serviceId, java.lang.String path) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          // The path travels as a string; null is allowed and arrives as null.
          _data.writeString(path);
          mRemote.transact(Stub.TRANSACTION_captureStillImage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void takePicture(int serviceId, com.selvovel.glass3.sdk.camera.IUVCServicePictureCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          // A null picture callback is sent as a null binder.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_takePicture, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setFrameCallback(int serviceId, com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable callback, int pixelFormat) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // pixelFormat is written after the binder, matching the Stub's read order.
          _data.writeInt(pixelFormat);
          mRemote.transact(Stub.TRANSACTION_setFrameCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setRecordStatusCallback(int serviceId, com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          // The record callback is sent as a binder, so the service calls back into this process
          // across Binder.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_setRecordStatusCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public com.selvovel.glass3.sdk.camera.Size getPreviewSize(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.selvovel.glass3.sdk.camera.Size _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_getPreviewSize, _data, _reply, 0);
          _reply.readException();
          // A 0 flag means the service returned null; otherwise Size.CREATOR rebuilds the value
          // from the reply.
          if ((0!=_reply.readInt())) {
            _result = com.selvovel.glass3.sdk.camera.Size.CREATOR.createFromParcel(_reply);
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
      @Override public java.util.List<com.selvovel.glass3.sdk.camera.Size> getSupportedPictureSizeList(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<com.selvovel.glass3.sdk.camera.Size> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_getSupportedPictureSizeList, _data, _reply, 0);
          _reply.readException();
          // The list is count-prefixed, and a count of -1 yields null.
          _result = _reply.createTypedArrayList(com.selvovel.glass3.sdk.camera.Size.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.util.List<com.selvovel.glass3.sdk.camera.Size> getSupportedVideoSizeList(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<com.selvovel.glass3.sdk.camera.Size> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_getSupportedVideoSizeList, _data, _reply, 0);
          _reply.readException();
          // Decodes the video size list the same way as the picture size list.
          _result = _reply.createTypedArrayList(com.selvovel.glass3.sdk.camera.Size.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.selvovel.glass3.sdk.camera.CameraCapability getCameraCapability(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.selvovel.glass3.sdk.camera.CameraCapability _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_getCameraCapability, _data, _reply, 0);
          _reply.readException();
          // Same flag check as getPreviewSize, this time using CameraCapability.CREATOR.
          if ((0!=_reply.readInt())) {
            _result = com.selvovel.glass3.sdk.camera.CameraCapability.CREATOR.createFromParcel(_reply);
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
      @Override public int setAutoExposure(int serviceId, com.selvovel.glass3.sdk.camera.CameraAeData data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          // A null CameraAeData is sent as a lone 0 flag; a non-null one is sent as 1 followed by
          // its five ints.
          if ((data!=null)) {
            _data.writeInt(1);
            data.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_setAutoExposure, _data, _reply, 0);
          _reply.readException();
          // The status int is read only after readException has passed.
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.selvovel.glass3.sdk.camera.CameraAeData getAutoExposure(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.selvovel.glass3.sdk.camera.CameraAeData _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_getAutoExposure, _data, _reply, 0);
          _reply.readException();
          // The CameraAeData from the reply is rebuilt with its CREATOR, or left null on a 0 flag.
          if ((0!=_reply.readInt())) {
            _result = com.selvovel.glass3.sdk.camera.CameraAeData.CREATOR.createFromParcel(_reply);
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
      @Override public int setConfigCaf(int serviceId, com.selvovel.glass3.sdk.camera.CameraAfData data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          // CameraAfData uses the same presence-flag convention; startSaf below writes the
          // identical layout.
          if ((data!=null)) {
            _data.writeInt(1);
            data.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_setConfigCaf, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int startSaf(int serviceId, com.selvovel.glass3.sdk.camera.CameraAfData data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          if ((data!=null)) {
            _data.writeInt(1);
            data.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_startSaf, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int startCaf(int serviceId, int mode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          // mode is a raw int passed through unchanged.
          _data.writeInt(mode);
          mRemote.transact(Stub.TRANSACTION_startCaf, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int stopCaf(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_stopCaf, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int stopAf(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the serviceId is sent; the service answers with one int.
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_stopAf, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getAntibanding(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_getAntibanding, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setAntibanding(int serviceId, int mode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          // setAntibanding, like the other setters below, sends the serviceId and then one int
          // value, and reads one int back.
          _data.writeInt(mode);
          mRemote.transact(Stub.TRANSACTION_setAntibanding, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getAeLock(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_getAeLock, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setAeLock(int serviceId, int lock) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          _data.writeInt(lock);
          mRemote.transact(Stub.TRANSACTION_setAeLock, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getAfLock(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_getAfLock, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setAfLock(int serviceId, int lock) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          _data.writeInt(lock);
          mRemote.transact(Stub.TRANSACTION_setAfLock, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getEvBias(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_getEvBias, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setEvBias(int serviceId, int bias) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          _data.writeInt(bias);
          mRemote.transact(Stub.TRANSACTION_setEvBias, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setFov(int serviceId, int fov) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          _data.writeInt(fov);
          mRemote.transact(Stub.TRANSACTION_setFov, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setBitRate(int serviceId, int bitRate) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          _data.writeInt(bitRate);
          mRemote.transact(Stub.TRANSACTION_setBitRate, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setVideoPath(int serviceId, java.lang.String path) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          // The string is written directly, so a null path stays null on the Stub side.
          _data.writeString(path);
          mRemote.transact(Stub.TRANSACTION_setVideoPath, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.selvovel.glass3.sdk.camera.CameraExif getExif(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.selvovel.glass3.sdk.camera.CameraExif _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_getExif, _data, _reply, 0);
          _reply.readException();
          // CameraExif is rebuilt from the reply only when its flag is non-zero.
          if ((0!=_reply.readInt())) {
            _result = com.selvovel.glass3.sdk.camera.CameraExif.CREATOR.createFromParcel(_reply);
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
      @Override public int startCamera(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_startCamera, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int stopCamera(int serviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          mRemote.transact(Stub.TRANSACTION_stopCamera, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void captureScreen(int serviceId, java.lang.String path) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          _data.writeString(path);
          // No result comes back beyond the exception header.
          mRemote.transact(Stub.TRANSACTION_captureScreen, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setPreviewDisplay(int serviceId, android.view.Surface surface) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          // Nullable Surface: a 0 flag for null, otherwise 1 followed by the surface.
          if ((surface!=null)) {
            _data.writeInt(1);
            surface.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_setPreviewDisplay, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean setAutoFocusCallback(int serviceId, com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(serviceId);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_setAutoFocusCallback, _data, _reply, 0);
          _reply.readException();
          // The boolean result is decoded from 1 or 0.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Transaction codes are assigned in sequence from FIRST_CALL_TRANSACTION (1), so select is 1
     * and setAutoFocusCallback is 46. Both processes must use identical numbering: inserting or
     * reordering an entry shifts every later code and routes calls to the wrong case.
     */
    static final int TRANSACTION_select = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_release = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_isSelected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_releaseAll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_setPreviewSize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_resize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_disconnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_isConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_addSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_removeSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_isRecording = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_startRecording = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_stopRecording = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_captureStillImage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_takePicture = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_setFrameCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_setRecordStatusCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_getPreviewSize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_getSupportedPictureSizeList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_getSupportedVideoSizeList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_getCameraCapability = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_setAutoExposure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_getAutoExposure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_setConfigCaf = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_startSaf = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_startCaf = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_stopCaf = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_stopAf = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_getAntibanding = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_setAntibanding = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_getAeLock = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_setAeLock = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_getAfLock = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
    static final int TRANSACTION_setAfLock = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
    static final int TRANSACTION_getEvBias = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
    static final int TRANSACTION_setEvBias = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
    static final int TRANSACTION_setFov = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
    static final int TRANSACTION_setBitRate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
    static final int TRANSACTION_setVideoPath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
    static final int TRANSACTION_getExif = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
    static final int TRANSACTION_startCamera = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
    static final int TRANSACTION_stopCamera = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
    static final int TRANSACTION_captureScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
    static final int TRANSACTION_setPreviewDisplay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
    static final int TRANSACTION_setAutoFocusCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
  }
  /**
   * The callback may be null; it travels as a binder, so the service can call back across
   * processes.
   */
  public int select(com.selvovel.glass3.sdk.camera.IUVCServiceCallback callback) throws android.os.RemoteException;
  public void release(int serviceId) throws android.os.RemoteException;
  public boolean isSelected(int serviceId) throws android.os.RemoteException;
  /**
   * The only method with no parameters.
   */
  public void releaseAll() throws android.os.RemoteException;
  public void setPreviewSize(int serviceId, int width, int height, int minFps, int maxFps) throws android.os.RemoteException;
  public void resize(int serviceId, int width, int height, int minFps, int maxFps) throws android.os.RemoteException;
  public void connect(int serviceId) throws android.os.RemoteException;
  public void disconnect(int serviceId) throws android.os.RemoteException;
  public boolean isConnected(int serviceId) throws android.os.RemoteException;
  /**
   * surface may be null, because it is encoded behind a presence flag.
   */
  public void addSurface(int serviceId, int id_surface, android.view.Surface surface, boolean isRecordable) throws android.os.RemoteException;
  public void removeSurface(int serviceId, int id_surface) throws android.os.RemoteException;
  public boolean isRecording(int serviceId) throws android.os.RemoteException;
  public void startRecording(int serviceId) throws android.os.RemoteException;
  public void stopRecording(int serviceId) throws android.os.RemoteException;
  public void captureStillImage(int serviceId, java.lang.String path) throws android.os.RemoteException;
  public void takePicture(int serviceId, com.selvovel.glass3.sdk.camera.IUVCServicePictureCallback callback) throws android.os.RemoteException;
  /**
   * callback may be null; pixelFormat is passed through unchanged.
   */
  public void setFrameCallback(int serviceId, com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable callback, int pixelFormat) throws android.os.RemoteException;
  public void setRecordStatusCallback(int serviceId, com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback callback) throws android.os.RemoteException;
  /**
   * May return null, since the reply carries a presence flag.
   */
  public com.selvovel.glass3.sdk.camera.Size getPreviewSize(int serviceId) throws android.os.RemoteException;
  /**
   * May return null as well as an empty list.
   */
  public java.util.List<com.selvovel.glass3.sdk.camera.Size> getSupportedPictureSizeList(int serviceId) throws android.os.RemoteException;
  public java.util.List<com.selvovel.glass3.sdk.camera.Size> getSupportedVideoSizeList(int serviceId) throws android.os.RemoteException;
  public com.selvovel.glass3.sdk.camera.CameraCapability getCameraCapability(int serviceId) throws android.os.RemoteException;
  /**
   * data may be null; it is sent as a lone 0 flag.
   */
  public int setAutoExposure(int serviceId, com.selvovel.glass3.sdk.camera.CameraAeData data) throws android.os.RemoteException;
  public com.selvovel.glass3.sdk.camera.CameraAeData getAutoExposure(int serviceId) throws android.os.RemoteException;
  /**
   * data may be null, as with setAutoExposure.
   */
  public int setConfigCaf(int serviceId, com.selvovel.glass3.sdk.camera.CameraAfData data) throws android.os.RemoteException;
  public int startSaf(int serviceId, com.selvovel.glass3.sdk.camera.CameraAfData data) throws android.os.RemoteException;
  public int startCaf(int serviceId, int mode) throws android.os.RemoteException;
  public int stopCaf(int serviceId) throws android.os.RemoteException;
  public int stopAf(int serviceId) throws android.os.RemoteException;
  public int getAntibanding(int serviceId) throws android.os.RemoteException;
  public int setAntibanding(int serviceId, int mode) throws android.os.RemoteException;
  public int getAeLock(int serviceId) throws android.os.RemoteException;
  public int setAeLock(int serviceId, int lock) throws android.os.RemoteException;
  public int getAfLock(int serviceId) throws android.os.RemoteException;
  public int setAfLock(int serviceId, int lock) throws android.os.RemoteException;
  public int getEvBias(int serviceId) throws android.os.RemoteException;
  public int setEvBias(int serviceId, int bias) throws android.os.RemoteException;
  public int setFov(int serviceId, int fov) throws android.os.RemoteException;
  public int setBitRate(int serviceId, int bitRate) throws android.os.RemoteException;
  public int setVideoPath(int serviceId, java.lang.String path) throws android.os.RemoteException;
  /**
   * May return null when the reply's flag is 0.
   */
  public com.selvovel.glass3.sdk.camera.CameraExif getExif(int serviceId) throws android.os.RemoteException;
  public int startCamera(int serviceId) throws android.os.RemoteException;
  public int stopCamera(int serviceId) throws android.os.RemoteException;
  public void captureScreen(int serviceId, java.lang.String path) throws android.os.RemoteException;
  /**
   * surface may be null; it is encoded behind a presence flag.
   */
  public void setPreviewDisplay(int serviceId, android.view.Surface surface) throws android.os.RemoteException;
  public boolean setAutoFocusCallback(int serviceId, com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback callback) throws android.os.RemoteException;
}
