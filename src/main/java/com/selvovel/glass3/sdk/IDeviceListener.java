/*
 * Defines callbacks for boot progress and USB device events that can be invoked across processes
 * through Binder. Stub is the receiving side: an implementation extends it, and onTransact decodes
 * each incoming Parcel by transaction code and calls the matching method. Proxy is the sending
 * side: each method writes the descriptor token and its arguments into a Parcel, transacts
 * synchronously and rethrows any exception carried in the reply. asInterface chooses between the
 * local Stub and a Proxy. Stub and Proxy must agree on the codes and on the write order, where
 * each UsbDevice is preceded by a presence flag of 1 or 0.
 */
package com.selvovel.glass3.sdk;

import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 機器の状態を通知するリスナー
 */
public interface IDeviceListener extends IInterface {
    /**
     * Each callback may throw RemoteException when it is called through a Proxy and the
     * transaction to the remote process fails.
     */
    void onBootStart() throws RemoteException;
    void onBootSuccess() throws RemoteException;
    void onBootFail() throws RemoteException;

    void onAttach(UsbDevice device) throws RemoteException;
    void onDettach(UsbDevice device) throws RemoteException;
    void onConnect(UsbDevice device) throws RemoteException;
    void onDisconnect(UsbDevice device) throws RemoteException;
    void onCancel(UsbDevice device) throws RemoteException;
    /**
     * The int travels after the device in the Parcel and reaches the receiver unchanged.
     */
    void onFail(UsbDevice device, int i) throws RemoteException;

    /**
     * An implementation subclasses this and supplies the callbacks; the same instance then serves
     * callers in its own process directly and callers in other processes through onTransact.
     */
    public abstract class Stub extends Binder implements IDeviceListener {
        /**
         * Proxy writes this token first in every call and Stub checks it; it is also the key for
         * the local lookup in asInterface.
         */
        private static final String DESCRIPTOR = "com.selvovel.glass3.sdk.IDeviceListener";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and must stay identical
         * in onTransact and Proxy; renumbering one side would dispatch calls to the wrong method.
         */
        static final int TRANSACTION_onBootStart = 1;
        static final int TRANSACTION_onBootSuccess = 2;
        static final int TRANSACTION_onBootFail = 3;
        static final int TRANSACTION_onAttach = 4;
        static final int TRANSACTION_onDettach = 5;
        static final int TRANSACTION_onConnect = 6;
        static final int TRANSACTION_onDisconnect = 7;
        static final int TRANSACTION_onCancel = 8;
        static final int TRANSACTION_onFail = 9;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
            // binder is used in its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceListener asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy.
            if (binder == null) {
                return null;
            } else {
                // In the same process the Stub itself is returned and calls skip parceling; from
                // another process queryLocalInterface returns null and a Proxy wraps the binder.
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (iInterface != null && iInterface instanceof IDeviceListener) ? (IDeviceListener) iInterface : new Proxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so passing it to another process hands over this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads arguments in the exact order the matching Proxy method wrote them,
            // then returns true to mark the code as handled.
            switch (code) {
                case TRANSACTION_onBootStart:
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException when it is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.onBootStart();
                    // Writing no exception marks success, so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onBootSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    this.onBootSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onBootFail:
                    data.enforceInterface(DESCRIPTOR);
                    this.onBootFail();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onAttach:
                    data.enforceInterface(DESCRIPTOR);
                    UsbDevice usbDevice;
                    // Reads the presence flag written by the Proxy: nonzero means UsbDevice fields
                    // follow, zero delivers null to the callback.
                    if(0 != data.readInt()){
                        // createFromParcel consumes the fields that UsbDevice.writeToParcel wrote
                        // on the sending side.
                        usbDevice = UsbDevice.CREATOR.createFromParcel(data);
                    } else{
                        usbDevice = null;
                    }
                    this.onAttach(usbDevice);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDettach:
                    data.enforceInterface(DESCRIPTOR);
                    UsbDevice usbDevice1;
                    if(0 != data.readInt()){
                        usbDevice1 = UsbDevice.CREATOR.createFromParcel(data);
                    }else{
                        usbDevice1 = null;
                    }
                    this.onDettach(usbDevice1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onConnect:
                    data.enforceInterface(DESCRIPTOR);
                    UsbDevice usbDevice2;
                    if(0 != data.readInt()){
                        usbDevice2 = UsbDevice.CREATOR.createFromParcel(data);
                    }else{
                        usbDevice2 = null;
                    }
                    this.onConnect(usbDevice2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDisconnect:
                    data.enforceInterface(DESCRIPTOR);
                    UsbDevice usbDevice3;
                    if(0 != data.readInt()){
                        usbDevice3 = UsbDevice.CREATOR.createFromParcel(data);
                    }else{
                        usbDevice3 = null;
                    }
                    this.onDisconnect(usbDevice3);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCancel:
                    data.enforceInterface(DESCRIPTOR);
                    UsbDevice usbDevice4;
                    if(0 != data.readInt()){
                        usbDevice4 = UsbDevice.CREATOR.createFromParcel(data);
                    }else{
                        usbDevice4 = null;
                    }
                    this.onCancel(usbDevice4);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFail:
                    data.enforceInterface(DESCRIPTOR);
                    UsbDevice usbDevice5;
                    if(0 != data.readInt()){
                        usbDevice5 = UsbDevice.CREATOR.createFromParcel(data);
                    }else{
                        usbDevice5 = null;
                    }
                    // Reading order matches Proxy.onFail: for onFail(null, 3) the Parcel holds the
                    // token, 0 and 3, so the flag yields null and the next readInt yields 3.
                    this.onFail(usbDevice5, data.readInt());
                    reply.writeNoException();
                    return true;
                // Answers Binder's descriptor query with DESCRIPTOR without calling any callback.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder, which handles its own system
                    // transactions and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sends each callback as a transaction on mRemote; every method follows the same obtain,
         * write, transact, read, recycle sequence.
         */
        private static class Proxy implements IDeviceListener{
            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the Proxy, so it can be passed on or compared
                // with other references to the same remote object.
                return this.mRemote;
            }

            /**
             * Returns the same DESCRIPTOR that the Stub enforces.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onBootStart() throws RemoteException {
                // Fresh Parcels come from the pool for each call: _data carries the arguments and
                // _reply carries the result status.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call two-way: the caller blocks until the remote method
                    // returns and its reply is written.
                    mRemote.transact(TRANSACTION_onBootStart, _data, _reply, 0);
                    // Rethrows an exception the remote side reported in the reply; after
                    // writeNoException on the remote side it returns without effect.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBootSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onBootSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBootFail() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onBootFail, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAttach(UsbDevice usbDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the device's fields, or 0 alone for null, matching the
                    // flag test in onTransact.
                    if(usbDevice != null){
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    }else{
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onAttach, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDettach(UsbDevice usbDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(usbDevice != null) {
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    }else{
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onDettach, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConnect(UsbDevice usbDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(usbDevice != null) {
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    }else{
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisconnect(UsbDevice usbDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(usbDevice != null) {
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    }else{
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onDisconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCancel(UsbDevice usbDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(usbDevice != null) {
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    }else{
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onCancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFail(UsbDevice usbDevice, int i) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(usbDevice != null) {
                        _data.writeInt(1);
                        usbDevice.writeToParcel(_data, 0);
                    }else{
                        _data.writeInt(0);
                    }
                    // Written after the device block, which is where onTransact reads it.
                    _data.writeInt(i);
                    mRemote.transact(TRANSACTION_onFail, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
