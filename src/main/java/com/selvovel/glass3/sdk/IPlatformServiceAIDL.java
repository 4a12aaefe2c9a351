/*
 * Defines a Binder IPC contract for a platform service that registers device listeners, reports
 * connection status, product info and a last state, resets the system, sets an indicator light,
 * switches debug and local log saving, and requests permission. Stub is the service-side base:
 * onTransact checks the interface token, reads arguments in the order Proxy wrote them, calls the
 * abstract method, then writes the exception header and the result. Proxy is the client side and
 * is handed out by asInterface when the binder is not local. Both sides share the transaction
 * codes, so the two ends must agree on the code, argument and result layout of every call.
 */
package com.selvovel.glass3.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.ProductInfo;

public interface IPlatformServiceAIDL extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IPlatformServiceAIDL {
        /**
         * Interface token that Proxy writes first in every request and that enforceInterface
         * checks; it is also the answer to INTERFACE_TRANSACTION, so changing it makes peers built
         * with the old string reject each other's calls.
         */
        private static final String DESCRIPTOR = "com.selvovel.glass3.sdk.IPlatformServiceAIDL";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface hand back the stub itself for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.selvovel.glass3.sdk.IPlatformServiceAIDL interface,
         * generating a proxy if needed.
         */
        public static IPlatformServiceAIDL asInterface(IBinder obj) {
            // A null binder yields a null interface, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder is a stub living in this process; calls then run as
            // plain Java calls with no parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPlatformServiceAIDL))) {
                return ((IPlatformServiceAIDL) iin);
            }
            // Otherwise the binder is wrapped in a fresh Proxy on every call to asInterface.
            return new IPlatformServiceAIDL.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case must read data in exactly the order Proxy wrote it and write the reply in
            // the order Proxy reads it: exception header first, then any result.
            switch (code) {
                // Answered without enforceInterface, since this request carries no token and only
                // asks which interface the binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerDeviceListener: {
                    // enforceInterface throws SecurityException when the leading token is not
                    // DESCRIPTOR, so the method below is never reached for a mismatched caller.
                    data.enforceInterface(DESCRIPTOR);
                    // Proxy writes a null binder for a null listener, so the implementation can
                    // receive null here.
                    IDeviceListener listener = IDeviceListener.Stub.asInterface(data.readStrongBinder());
                    this.registerDeviceListener(listener);
                    // Reached only after the method returned normally; the empty exception header
                    // is what lets Proxy's readException pass.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterDeviceListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IDeviceListener listener = IDeviceListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterDeviceListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getConnectStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int opcode = this.getConnectStatus();
                    reply.writeNoException();
                    reply.writeInt(opcode);
                    return true;
                }
                case TRANSACTION_setSystemReset: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.setSystemReset();
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0; Proxy turns any non-zero value back into
                    // true.
                    reply.writeInt((result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_getProductInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    ProductInfo result = this.getProductInfo();
                    reply.writeNoException();
                    // A presence marker precedes the object: 1 followed by the parcelled
                    // ProductInfo, or 0 alone for null, which Proxy checks before calling CREATOR.
                    if ((result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
                        // method result.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setIndicatorLight: {
                    data.enforceInterface(DESCRIPTOR);
                    // The opcode reaches the implementation unchecked; its valid range is up to
                    // that method.
                    int opcode = data.readInt();
                    boolean result = this.setIndicatorLight(opcode);
                    reply.writeNoException();
                    reply.writeInt((result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_getMoviLastState: {
                    data.enforceInterface(DESCRIPTOR);
                    int opcode = this.getMoviLastState();
                    reply.writeNoException();
                    reply.writeInt(opcode);
                    return true;
                }
                case TRANSACTION_setDebug: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int counts as true, matching the 1 or 0 that Proxy writes.
                    boolean isDebug = (0 != data.readInt());
                    this.setDebug(isDebug);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLogSaveLocal: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSaveLocal = (0 != data.readInt());
                    this.setLogSaveLocal(isSaveLocal);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    this.requestPermission();
                    reply.writeNoException();
                    return true;
                }
                // Codes not listed here, including any beyond FIRST_CALL_TRANSACTION + 9, are left
                // to Binder's own handling.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPlatformServiceAIDL {
            /**
             * Remote binder that every proxied call is sent through.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this proxy, so passing it on to another
                // process refers to the real service.
                return this.mRemote;
            }

            /**
             * Not part of the interface; it exposes the same token the calls write.
             */
            public String getInterfaceDescriptor() {
                return IPlatformServiceAIDL.Stub.DESCRIPTOR;
            }

            @Override
            public void registerDeviceListener(IDeviceListener listener) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPlatformServiceAIDL.Stub.DESCRIPTOR);
                    // A null listener is sent as a null binder rather than failing on the client
                    // side.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    // Flags 0 make this a two-way call: the thread blocks until the service's
                    // onTransact returns.
                    mRemote.transact(IPlatformServiceAIDL.Stub.TRANSACTION_registerDeviceListener, _data, _reply, 0);
                    // readException rethrows an exception recorded by the service and must come
                    // before reading any result.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterDeviceListener(IDeviceListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPlatformServiceAIDL.Stub.DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(IPlatformServiceAIDL.Stub.TRANSACTION_unregisterDeviceListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getConnectStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Assigned inside try; if transact or a read throws, the exception propagates and
                // the return below is skipped.
                int _result;
                try {
                    _data.writeInterfaceToken(IPlatformServiceAIDL.Stub.DESCRIPTOR);
                    mRemote.transact(IPlatformServiceAIDL.Stub.TRANSACTION_getConnectStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setSystemReset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(IPlatformServiceAIDL.Stub.DESCRIPTOR);
                    mRemote.transact(IPlatformServiceAIDL.Stub.TRANSACTION_setSystemReset, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero reply int becomes true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ProductInfo getProductInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Starts as null so that a 0 presence marker returns null without reading further.
                ProductInfo _result = null;
                try {
                    _data.writeInterfaceToken(IPlatformServiceAIDL.Stub.DESCRIPTOR);
                    mRemote.transact(IPlatformServiceAIDL.Stub.TRANSACTION_getProductInfo, _data, _reply, 0);
                    _reply.readException();
                    // The marker is read first; the ProductInfo fields follow only when it is
                    // non-zero.
                    if ((0 != _reply.readInt())) {
                        _result = com.selvovel.glass3.sdk.hid.ProductInfo.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setIndicatorLight(int opcode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(IPlatformServiceAIDL.Stub.DESCRIPTOR);
                    // Written after the token, matching the readInt that follows enforceInterface
                    // in the stub.
                    _data.writeInt(opcode);
                    mRemote.transact(IPlatformServiceAIDL.Stub.TRANSACTION_setIndicatorLight, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getMoviLastState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(IPlatformServiceAIDL.Stub.DESCRIPTOR);
                    mRemote.transact(IPlatformServiceAIDL.Stub.TRANSACTION_getMoviLastState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setDebug(boolean isDebug) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPlatformServiceAIDL.Stub.DESCRIPTOR);
                    // Encoded as 1 or 0 because the stub decodes with a non-zero test.
                    _data.writeInt(((isDebug) ? (1) : (0)));
                    mRemote.transact(IPlatformServiceAIDL.Stub.TRANSACTION_setDebug, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLogSaveLocal(boolean isSaveLocal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPlatformServiceAIDL.Stub.DESCRIPTOR);
                    _data.writeInt(((isSaveLocal) ? (1) : (0)));
                    mRemote.transact(IPlatformServiceAIDL.Stub.TRANSACTION_setLogSaveLocal, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestPermission() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IPlatformServiceAIDL.Stub.DESCRIPTOR);
                    // Even with no arguments or result, the call waits for the reply so a
                    // service-side exception still surfaces here.
                    mRemote.transact(IPlatformServiceAIDL.Stub.TRANSACTION_requestPermission, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION, e.g. requestPermission is
         * FIRST_CALL_TRANSACTION + 9; inserting one shifts every later code, so new calls belong
         * at the end.
         */
        static final int TRANSACTION_registerDeviceListener = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_unregisterDeviceListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getConnectStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setSystemReset = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getProductInfo = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setIndicatorLight = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getMoviLastState = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setDebug = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setLogSaveLocal = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_requestPermission = (IBinder.FIRST_CALL_TRANSACTION + 9);
    }

    /**
     * Through Proxy a null listener is allowed and arrives at the service as null.
     */
    public void registerDeviceListener(IDeviceListener listener) throws RemoteException;

    public void unregisterDeviceListener(IDeviceListener listener) throws RemoteException;

    public int getConnectStatus() throws RemoteException;

    /**
     * The boolean crosses the process boundary as int 1 or 0.
     */
    public boolean setSystemReset() throws RemoteException;

    /**
     * May return null; the reply carries a presence marker before the object.
     */
    public ProductInfo getProductInfo() throws RemoteException;

    /**
     * The opcode is passed through as a raw int in both directions of the call.
     */
    public boolean setIndicatorLight(int opcode) throws RemoteException;

    public int getMoviLastState() throws RemoteException;

    public void setDebug(boolean isDebug) throws RemoteException;

    public void setLogSaveLocal(boolean isSaveLocal) throws RemoteException;

    public void requestPermission() throws RemoteException;
}
