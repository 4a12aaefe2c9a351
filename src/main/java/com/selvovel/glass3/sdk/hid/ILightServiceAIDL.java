/*
 * Hand-written Binder interface for a light service. Across processes, clients can register and
 * remove ILightEventListener callbacks, read a LightAttribute and switch the light on or off. Stub
 * decodes each transaction code in onTransact and calls the implementing subclass. Proxy builds
 * the matching request Parcel, calls transact and decodes the reply. Booleans travel as int 1 or
 * 0, and a LightAttribute is preceded by an int flag that is 0 when the result is null.
 */
package com.selvovel.glass3.sdk.hid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ILightServiceAIDL extends IInterface {

    //灯服务
    boolean registerLightLister(ILightEventListener listener) throws RemoteException;

    boolean unregisterLightListener(ILightEventListener listener) throws RemoteException;

    LightAttribute getLightAttribute() throws RemoteException;

    int setLightSwitch(boolean enable) throws RemoteException;

    abstract class Stub extends Binder implements ILightServiceAIDL {

        private static final String DESCRIPTOR = "com.selvovel.glass3.sdk.hid.ILightServiceAIDL";

        /**
         * Four consecutive codes starting at FIRST_CALL_TRANSACTION. Stub and Proxy both use these
         * constants, so each must stay unique and the two sides must stay in sync.
         */
        static final int TRANSACTION_registerLightLister = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterLightListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getLightAttribute = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setLightSwitch = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from the same process is returned as the local object, so calls skip parceling.
         * Any other binder is wrapped in a Proxy, and null gives null.
         */
        public static ILightServiceAIDL asInterface(IBinder obj) {
            if (obj == null ) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILightServiceAIDL) {
                return (ILightServiceAIDL) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerLightLister: {
                    data.enforceInterface(DESCRIPTOR);
                    // Converted with ILightEventListener.Stub.asInterface from the binder the
                    // Proxy wrote.
                    ILightEventListener listener = ILightEventListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.registerLightLister(listener);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return  true;
                }
                case TRANSACTION_unregisterLightListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ILightEventListener listener = ILightEventListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.unregisterLightListener(listener);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_getLightAttribute: {
                    data.enforceInterface(DESCRIPTOR);
                    LightAttribute _result = this.getLightAttribute();
                    reply.writeNoException();
                    // A leading 1 or 0 tells the Proxy whether a LightAttribute follows. Without
                    // it, a null result could not be told apart from an object.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setLightSwitch: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int means true, matching the 1 or 0 the Proxy writes.
                    boolean enable = data.readInt() != 0;
                    int _result = this.setLightSwitch(enable);
                    reply.writeNoException();
                    // The service's int result is passed back unchanged.
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ILightServiceAIDL {
            /**
             * The remote binder that every call is sent through.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean registerLightLister(ILightEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    _data.writeStrongBinder((listener != null ? listener.asBinder(): null));
                    mRemote.transact(TRANSACTION_registerLightLister, _data, _reply, 0);
                    // readException rethrows any exception the service reported, before the result
                    // is read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean unregisterLightListener(ILightEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((listener != null ? listener.asBinder(): null));
                    mRemote.transact(TRANSACTION_unregisterLightListener, _data, _reply, 0);
                    _reply.readException();
                    // A nonzero reply int means the service returned true.
                    _result = (0 != _reply.readInt());

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public LightAttribute getLightAttribute() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                LightAttribute _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the interface token for this call.
                    mRemote.transact(TRANSACTION_getLightAttribute, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag first. LightAttribute.CREATOR parses the fields that
                    // follow only when the flag is nonzero.
                    if ((0 != _reply.readInt())) {
                        _result = LightAttribute.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even if transact or
                    // parsing throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setLightSwitch(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0, which Stub decodes with readInt() != 0.
                    _data.writeInt((enable ? 1 : 0));
                    mRemote.transact(TRANSACTION_setLightSwitch, _data, _reply, 0);
                    _reply.readException();
                    // Unlike the boolean calls, this int result is returned without conversion.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
