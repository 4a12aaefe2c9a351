// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.glass3.sdk.lcd;
/**
 * Binder contract for the glasses display service. A client turns an IBinder into this type with
 * Stub.asInterface, and the service implements it by extending Stub. Every method may throw
 * RemoteException when the transaction fails, for example when the serving process has died.
 */
public interface ILCDServiceAIDL extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL
  {
    /**
     * Interface token shared by both sides: the Proxy writes it first in every request, and
     * onTransact checks it with enforceInterface before reading any argument.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface find it in its own
      // process, so asInterface can hand back the object itself instead of a proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null interface, so callers must check the result before using it.
      if ((obj==null)) {
        return null;
      }
      // In the same process the local object is returned directly, and calls become plain method
      // calls with no parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL))) {
        return ((com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL)iin);
      }
      // Otherwise each call goes through Proxy, which marshals arguments into Parcels and sends
      // them to the remote binder.
      return new com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Service-side dispatcher: each case checks the token, reads arguments in exactly the order
     * the matching Proxy method wrote them, calls the implementation, then writes the no-exception
     * header followed by any result. A case returns true to mark the code as handled.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers an interface query with the descriptor and needs no token check, because such a
        // request carries no interface token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_setLuminance:
        {
          // Rejects a request whose leading token is not DESCRIPTOR, so a Parcel meant for another
          // interface never reaches the implementation.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.setLuminance(_arg0);
          // The header must precede the result, because Proxy calls readException before readInt
          // and would otherwise misread the reply.
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setSwitch:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          // Booleans travel as ints: any nonzero value is true, so 1 gives true and 0 gives false.
          _arg0 = (0!=data.readInt());
          int _result = this.setSwitch(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setRoll:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.setRoll(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_setDisplayMode:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _result = this.setDisplayMode(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getCurrentScreenMode:
        {
          data.enforceInterface(descriptor);
          int _result = this.getCurrentScreenMode();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getLCDInfo:
        {
          data.enforceInterface(descriptor);
          com.selvovel.glass3.sdk.lcd.LCDInfo _result = this.getLCDInfo();
          reply.writeNoException();
          // Nullable Parcelable convention: a leading 1 means the object's fields follow, and a
          // lone 0 means null. Proxy.getLCDInfo reads the same marker.
          if ((_result!=null)) {
            reply.writeInt(1);
            // The return-value flag tells the Parcelable it is being written as a reply rather
            // than as an argument.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getSurface:
        {
          data.enforceInterface(descriptor);
          android.view.Surface _arg0;
          // The Surface argument uses the same 1/0 presence marker, so a null Surface from the
          // client reaches the implementation as null.
          if ((0!=data.readInt())) {
            _arg0 = android.view.Surface.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.view.Surface _result = this.getSurface(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_prepareCaptureWidget:
        {
          data.enforceInterface(descriptor);
          com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback _arg0;
          // The callback arrives as a strong binder, not as flattened data, so the service holds
          // something it can call back through rather than a copy.
          _arg0 = com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback.Stub.asInterface(data.readStrongBinder());
          this.prepareCaptureWidget(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_startCaptureScreen:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          // Void methods write only the no-exception header, which Proxy consumes with
          // readException.
          this.startCaptureScreen(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopCaptureScreen:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.stopCaptureScreen(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stopWorkingCaptureScreen:
        {
          data.enforceInterface(descriptor);
          this.stopWorkingCaptureScreen();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_mSyncScreenIsRunning:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.mSyncScreenIsRunning();
          reply.writeNoException();
          // A boolean result is encoded as 1 or 0 to match the Proxy's nonzero check.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_mOverlayScreenIsRunning:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.mOverlayScreenIsRunning();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getCurrentScreenStatus:
        {
          data.enforceInterface(descriptor);
          int _result = this.getCurrentScreenStatus();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getProductInfo:
        {
          data.enforceInterface(descriptor);
          com.selvovel.glass3.sdk.hid.ProductInfo _result = this.getProductInfo();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_writeCustomFields:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // Reads the string and then the int; the string can be null if the client passed null.
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.writeCustomFields(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        default:
        {
          // Codes this interface does not define fall back to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client-side marshaller. Each method obtains a request Parcel and a reply Parcel, writes the
     * token and its arguments, makes a blocking transact call, rethrows any reported exception,
     * reads the result, and recycles both Parcels in finally.
     */
    private static class Proxy implements com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        // Returns the remote binder, so passing this proxy into another call sends the original
        // binder on, not a wrapper.
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public int setLuminance(int luminance) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(luminance);
          // Flag 0 makes this an ordinary two-way call, so the caller blocks until the service's
          // onTransact returns.
          mRemote.transact(Stub.TRANSACTION_setLuminance, _data, _reply, 0);
          // Rethrows an exception reported by the service before any result is read. A result is
          // read only when the header says none occurred.
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          // Recycling in finally returns both Parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setSwitch(boolean enable) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The flag is sent as 1 or 0 because the stub decodes any nonzero int as true.
          _data.writeInt(((enable)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setSwitch, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setRoll(int roll) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(roll);
          mRemote.transact(Stub.TRANSACTION_setRoll, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int setDisplayMode(int mode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(mode);
          mRemote.transact(Stub.TRANSACTION_setDisplayMode, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getCurrentScreenMode() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCurrentScreenMode, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.selvovel.glass3.sdk.lcd.LCDInfo getLCDInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.selvovel.glass3.sdk.lcd.LCDInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLCDInfo, _data, _reply, 0);
          _reply.readException();
          // Mirrors the stub's presence marker: 0 means the service returned null, and nothing
          // more is read.
          if ((0!=_reply.readInt())) {
            _result = com.selvovel.glass3.sdk.lcd.LCDInfo.CREATOR.createFromParcel(_reply);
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
      @Override public android.view.Surface getSurface(android.view.Surface surface) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.view.Surface _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null Surface is sent as a single 0 so the stub knows not to unparcel one.
          if ((surface!=null)) {
            _data.writeInt(1);
            surface.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_getSurface, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.view.Surface.CREATOR.createFromParcel(_reply);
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
      @Override public void prepareCaptureWidget(com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The callback is sent as its binder so the service can call back into this process; a
          // null callback goes as a null binder.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_prepareCaptureWidget, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void startCaptureScreen(int screenType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(screenType);
          mRemote.transact(Stub.TRANSACTION_startCaptureScreen, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void stopCaptureScreen(int screenType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(screenType);
          mRemote.transact(Stub.TRANSACTION_stopCaptureScreen, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void stopWorkingCaptureScreen() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_stopWorkingCaptureScreen, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean mSyncScreenIsRunning() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_mSyncScreenIsRunning, _data, _reply, 0);
          _reply.readException();
          // Any nonzero reply int counts as true.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean mOverlayScreenIsRunning() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_mOverlayScreenIsRunning, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int getCurrentScreenStatus() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCurrentScreenStatus, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.selvovel.glass3.sdk.hid.ProductInfo getProductInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.selvovel.glass3.sdk.hid.ProductInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getProductInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = com.selvovel.glass3.sdk.hid.ProductInfo.CREATOR.createFromParcel(_reply);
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
      @Override public int writeCustomFields(java.lang.String fields, int length) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The string is written before the int, the order the stub reads them in.
          _data.writeString(fields);
          _data.writeInt(length);
          mRemote.transact(Stub.TRANSACTION_writeCustomFields, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Transaction codes are numbered consecutively from FIRST_CALL_TRANSACTION, and both sides
     * must use the same numbering. Inserting or reordering a method renumbers every code after it,
     * so a peer built with the previous numbering would run the wrong method.
     */
    static final int TRANSACTION_setLuminance = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setSwitch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setRoll = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_setDisplayMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getCurrentScreenMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getLCDInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    /**
     * getSurface is code FIRST_CALL_TRANSACTION + 6; the stub and the Proxy both refer to this
     * constant rather than to a literal.
     */
    static final int TRANSACTION_getSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_prepareCaptureWidget = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_startCaptureScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_stopCaptureScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_stopWorkingCaptureScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_mSyncScreenIsRunning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_mOverlayScreenIsRunning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_getCurrentScreenStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_getProductInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    /**
     * writeCustomFields holds the last code, FIRST_CALL_TRANSACTION + 15; a new method appended
     * after it would take + 16 and leave existing codes unchanged.
     */
    static final int TRANSACTION_writeCustomFields = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
  }
  /**
   * The methods are declared in the same order as their transaction codes, setLuminance through
   * writeCustomFields.
   */
  public int setLuminance(int luminance) throws android.os.RemoteException;
  public int setSwitch(boolean enable) throws android.os.RemoteException;
  public int setRoll(int roll) throws android.os.RemoteException;
  public int setDisplayMode(int mode) throws android.os.RemoteException;
  public int getCurrentScreenMode() throws android.os.RemoteException;
  /**
   * Can return null; the presence marker in the reply keeps null distinct from an empty LCDInfo.
   */
  public com.selvovel.glass3.sdk.lcd.LCDInfo getLCDInfo() throws android.os.RemoteException;
  /**
   * Takes a Surface and returns one, each crossing the boundary as a nullable Parcelable with the
   * 1/0 marker.
   */
  public android.view.Surface getSurface(android.view.Surface surface) throws android.os.RemoteException;
  /**
   * The callback is passed as a binder object, so the service can invoke it across processes.
   */
  public void prepareCaptureWidget(com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback callback) throws android.os.RemoteException;
  public void startCaptureScreen(int screenType) throws android.os.RemoteException;
  public void stopCaptureScreen(int screenType) throws android.os.RemoteException;
  public void stopWorkingCaptureScreen() throws android.os.RemoteException;
  /**
   * The boolean result travels as an int and is decoded as nonzero means true.
   */
  public boolean mSyncScreenIsRunning() throws android.os.RemoteException;
  public boolean mOverlayScreenIsRunning() throws android.os.RemoteException;
  public int getCurrentScreenStatus() throws android.os.RemoteException;
  /**
   * Can return null, which reaches the client as null through the 0 marker.
   */
  public com.selvovel.glass3.sdk.hid.ProductInfo getProductInfo() throws android.os.RemoteException;
  /**
   * Both arguments are sent in order, fields first and then length, and the int result is returned
   * as the service wrote it.
   */
  public int writeCustomFields(java.lang.String fields, int length) throws android.os.RemoteException;
}
