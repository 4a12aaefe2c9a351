// Binder interface (AIDL layout) of the glasses SDK.
package com.selvovel.usb.host;
/**
 * Declares no methods, so the only transaction either side handles is the descriptor query.
 */
public interface IApplicationLifecycleCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.selvovel.usb.host.IApplicationLifecycleCallback
  {
    /**
     * Must equal the token a caller writes and the string queried in asInterface, or the lookup
     * and descriptor check fail.
     */
    private static final java.lang.String DESCRIPTOR = "com.selvovel.usb.host.IApplicationLifecycleCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so queryLocalInterface in the same process returns
      // it directly instead of a proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.selvovel.usb.host.IApplicationLifecycleCallback interface,
     * generating a proxy if needed.
     */
    public static com.selvovel.usb.host.IApplicationLifecycleCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A local hit means caller and object share a process, so calls go straight to the object
      // without parceling.
      if (((iin!=null)&&(iin instanceof com.selvovel.usb.host.IApplicationLifecycleCallback))) {
        return ((com.selvovel.usb.host.IApplicationLifecycleCallback)iin);
      }
      // Otherwise the binder belongs to another process and is wrapped in a Proxy.
      return new com.selvovel.usb.host.IApplicationLifecycleCallback.Stub.Proxy(obj);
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
        default:
        {
          // Every other code goes to Binder.onTransact, which handles the framework's built-in
          // codes and returns false for unknown ones.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.selvovel.usb.host.IApplicationLifecycleCallback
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
    }
  }
}
