// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.glass3.sdk.hid;
/**
 * Gives a client nine calls on the sensor service across Binder. They register and unregister an
 * ISensorEventListener, fetch the compass and accelerometer/gyroscope attribute objects, and
 * switch the compass, accelerometer and gyroscope on or off or set their full-scale range. Each
 * Proxy method writes the token and its arguments, blocks on transact, rethrows any remote
 * exception, then reads back a boolean, an int, or a Parcelable that may be null. Stub.onTransact
 * does the reverse: it checks the token, reads the arguments in the same order, calls the
 * implementation and writes the result after the no-exception marker. Listeners travel as binders,
 * so the receiving side holds a handle into the client's ISensorEventListener stub.
 */
public interface ISensorServiceAIDL extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.glass3.sdk.hid.ISensorServiceAIDL
  {
    /**
     * Written as the token by every Proxy method and checked by enforceInterface in every case. It
     * is also the queryLocalInterface key, so the string must be identical on both sides.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.sdk.hid.ISensorServiceAIDL";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering the descriptor lets asInterface hand same-process callers this object, so
      // their calls skip parcelling entirely.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.glass3.sdk.hid.ISensorServiceAIDL interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.glass3.sdk.hid.ISensorServiceAIDL asInterface(android.os.IBinder obj)
    {
      // A null binder gives null rather than a Proxy.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same process the implementation is returned as is.
      if (((iin!=null)&&(iin instanceof com.selvovel.glass3.sdk.hid.ISensorServiceAIDL))) {
        return ((com.selvovel.glass3.sdk.hid.ISensorServiceAIDL)iin);
      }
      // A remote binder is wrapped in a new Proxy on each call.
      return new com.selvovel.glass3.sdk.hid.ISensorServiceAIDL.Stub.Proxy(obj);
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
          // Answers interface queries with the descriptor; no token check applies here.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_registerSensorLister:
        {
          // Every case starts with this check, which throws SecurityException on a token mismatch
          // before any argument is read.
          data.enforceInterface(descriptor);
          int _arg0;
          // mask is read first and the listener binder second, matching the Proxy's write order.
          _arg0 = data.readInt();
          com.selvovel.glass3.sdk.hid.ISensorEventListener _arg1;
          // A null binder becomes a null listener. In the same process the original listener
          // object arrives; otherwise a Proxy wraps the caller's listener binder.
          _arg1 = com.selvovel.glass3.sdk.hid.ISensorEventListener.Stub.asInterface(data.readStrongBinder());
          boolean _result = this.registerSensorLister(_arg0, _arg1);
          reply.writeNoException();
          // The boolean result follows the no-exception marker as 1 or 0.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_unregisterSensorListener:
        {
          data.enforceInterface(descriptor);
          com.selvovel.glass3.sdk.hid.ISensorEventListener _arg0;
          // asInterface builds a fresh Proxy for each remote binder, so this object is not the one
          // passed at registration; only the binder from asBinder can tie the two together.
          _arg0 = com.selvovel.glass3.sdk.hid.ISensorEventListener.Stub.asInterface(data.readStrongBinder());
          boolean _result = this.unregisterSensorListener(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getCompassAttribute:
        {
          data.enforceInterface(descriptor);
          com.selvovel.glass3.sdk.hid.CompassAttribute _result = this.getCompassAttribute();
          reply.writeNoException();
          // A presence int comes first so the Proxy can tell a null result from an object.
          if ((_result!=null)) {
            reply.writeInt(1);
            // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, but
            // CompassAttribute.writeToParcel ignores flags, so the bytes are the same.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            // A null result is sent as the 0 flag alone, and the Proxy then returns null.
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getAcceleratorGyroAttribute:
        {
          data.enforceInterface(descriptor);
          com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute _result = this.getAcceleratorGyroAttribute();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            // AcceleratorGyroAttribute.writeToParcel also ignores the flag and writes its four
            // ints.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_setCompassSwitch:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          // The switch value arrives as an int, and any nonzero value means enable.
          _arg0 = (0!=data.readInt());
          int _result = this.setCompassSwitch(_arg0);
          reply.writeNoException();
          // The implementation's int result is sent back unchanged; this layer gives it no
          // meaning.
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setAcceleratorSwitch:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          int _result = this.setAcceleratorSwitch(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setAcceleratorFSR:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          // The FSR value is passed through raw, with no range check at this layer.
          _arg0 = data.readInt();
          int _result = this.setAcceleratorFSR(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setGyroSwitch:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          int _result = this.setGyroSwitch(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setGyroFSR:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.setGyroFSR(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        default:
        {
          // Codes outside the nine above are left to android.os.Binder.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.selvovel.glass3.sdk.hid.ISensorServiceAIDL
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
      @Override public boolean registerSensorLister(int mask, com.selvovel.glass3.sdk.hid.ISensorEventListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // mask is written before the listener, the order onTransact reads them in.
          _data.writeInt(mask);
          // A null listener is sent as a null binder and arrives as a null listener.
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          // Blocks until the remote registerSensorLister has returned its result.
          mRemote.transact(Stub.TRANSACTION_registerSensorLister, _data, _reply, 0);
          _reply.readException();
          // Read only after readException has returned, because a remote failure leaves no result
          // int in the reply.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean unregisterSensorListener(com.selvovel.glass3.sdk.hid.ISensorEventListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A listener's binder is the only thing sent, so the service can match it against one
          // given at registration.
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_unregisterSensorListener, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.selvovel.glass3.sdk.hid.CompassAttribute getCompassAttribute() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.selvovel.glass3.sdk.hid.CompassAttribute _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCompassAttribute, _data, _reply, 0);
          _reply.readException();
          // A 0 flag means the implementation returned null; CREATOR is then never called.
          if ((0!=_reply.readInt())) {
            // CompassAttribute's CREATOR reads exactly one int from the reply.
            _result = com.selvovel.glass3.sdk.hid.CompassAttribute.CREATOR.createFromParcel(_reply);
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
      @Override public com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute getAcceleratorGyroAttribute() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getAcceleratorGyroAttribute, _data, _reply, 0);
          _reply.readException();
          // The same presence-flag rule as getCompassAttribute: 0 gives null.
          if ((0!=_reply.readInt())) {
            // Reads four ints in the order AcceleratorGyroAttribute.writeToParcel wrote them.
            _result = com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute.CREATOR.createFromParcel(_reply);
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
      @Override public int setCompassSwitch(boolean enable) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The boolean goes as 1 or 0; the stub reads any nonzero value as true.
          _data.writeInt(((enable)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setCompassSwitch, _data, _reply, 0);
          _reply.readException();
          // Returns the raw int the implementation produced.
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setAcceleratorSwitch(boolean enable) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enable)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setAcceleratorSwitch, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setAcceleratorFSR(int fsrSettings) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The FSR value is sent as a plain int; the stub passes it on unchanged.
          _data.writeInt(fsrSettings);
          mRemote.transact(Stub.TRANSACTION_setAcceleratorFSR, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setGyroSwitch(boolean enable) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The gyroscope switch uses the same 1 or 0 encoding as the compass and accelerometer
          // switches.
          _data.writeInt(((enable)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setGyroSwitch, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setGyroFSR(int fsrSettings) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(fsrSettings);
          mRemote.transact(Stub.TRANSACTION_setGyroFSR, _data, _reply, 0);
          _reply.readException();
          // Read only after readException, like every other result here.
          _result = _reply.readInt();
        }
        finally {
          // Every Proxy method recycles both parcels in finally, so a failed transact does not
          // leak them.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Codes 0 to 8 from FIRST_CALL_TRANSACTION follow the method order. The onTransact switch and
     * the Proxy methods share these constants, so reordering breaks any peer built with the old
     * numbering.
     */
    static final int TRANSACTION_registerSensorLister = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterSensorListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getCompassAttribute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getAcceleratorGyroAttribute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_setCompassSwitch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_setAcceleratorSwitch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_setAcceleratorFSR = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_setGyroSwitch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_setGyroFSR = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
  }
  /**
   * mask reaches the implementation as a raw int; this layer does not interpret its bits. A null
   * listener arrives as null.
   */
  public boolean registerSensorLister(int mask, com.selvovel.glass3.sdk.hid.ISensorEventListener listener) throws android.os.RemoteException;
  /**
   * The listener is identified on the receiving side by its binder, not by the Proxy object
   * asInterface creates there.
   */
  public boolean unregisterSensorListener(com.selvovel.glass3.sdk.hid.ISensorEventListener listener) throws android.os.RemoteException;
  /**
   * May return null, sent as a 0 presence flag; a Proxy caller then gets null.
   */
  public com.selvovel.glass3.sdk.hid.CompassAttribute getCompassAttribute() throws android.os.RemoteException;
  public com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute getAcceleratorGyroAttribute() throws android.os.RemoteException;
  /**
   * The int result is whatever the implementation returns, passed back without change.
   */
  public int setCompassSwitch(boolean enable) throws android.os.RemoteException;
  public int setAcceleratorSwitch(boolean enable) throws android.os.RemoteException;
  /**
   * fsrSettings is passed through unchanged to the implementation, which decides what values it
   * accepts.
   */
  public int setAcceleratorFSR(int fsrSettings) throws android.os.RemoteException;
  public int setGyroSwitch(boolean enable) throws android.os.RemoteException;
  public int setGyroFSR(int fsrSettings) throws android.os.RemoteException;
}
