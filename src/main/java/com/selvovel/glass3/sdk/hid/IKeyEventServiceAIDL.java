/*
 * Hand-written Binder interface for registering and removing IKeyEventListener callbacks across
 * processes. Stub is the service side: onTransact decodes incoming transactions and calls the
 * subclass's implementation. Proxy is the client side: it marshals each call into a Parcel and
 * sends it through transact. Both sides must agree on the descriptor string and the transaction
 * codes, and each call's boolean result travels as an int 1 or 0.
 */
package com.selvovel.glass3.sdk.hid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKeyEventServiceAIDL extends IInterface{


    boolean registerKeyEventLister(IKeyEventListener listener) throws RemoteException;

    boolean unregisterKeyEventListener(IKeyEventListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IKeyEventServiceAIDL{

        /**
         * Proxy writes this as the interface token and Stub checks it with enforceInterface, so a
         * mismatch makes the call fail.
         */
        private static final String DESCRIPTOR = "com.selvovel.glass3.sdk.hid.IKeyEventServiceAIDL";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and must match between Stub and Proxy. Reordering
         * them would route calls to the wrong method.
         */
        static final int TRANSACTION_registerKeyEventLister = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterKeyEventListener = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub(){
            this.attachInterface(this,DESCRIPTOR);
        }

        /**
         * A binder from the same process is returned as the local object, so calls skip parceling.
         * Any other binder is wrapped in a Proxy, and a null binder gives null.
         */
        public static IKeyEventServiceAIDL asInterface(IBinder obj){
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if((iin != null) && (iin instanceof IKeyEventServiceAIDL))
                return (IKeyEventServiceAIDL) iin;

            return new IKeyEventServiceAIDL.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                case INTERFACE_TRANSACTION:{
                    // Answers the framework's descriptor query with this interface's name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerKeyEventLister:{
                    data.enforceInterface(DESCRIPTOR);
                    // The listener's binder is converted back with
                    // IKeyEventListener.Stub.asInterface.
                    IKeyEventListener listener = IKeyEventListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.registerKeyEventLister(listener);
                    // writeNoException must come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_unregisterKeyEventListener:{
                    data.enforceInterface(DESCRIPTOR);
                    IKeyEventListener listener = IKeyEventListener.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.unregisterKeyEventListener(listener);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1: 0));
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

        private static class Proxy implements IKeyEventServiceAIDL{
            private IBinder mRemote;

            Proxy(IBinder obj){
                mRemote = obj;
            }


            @Override
            public IBinder asBinder() {
                return mRemote;
            }


            public String getInterfaceDescriptor(){
                return DESCRIPTOR;
            }

            @Override
            public boolean registerKeyEventLister(IKeyEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try{
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    _data.writeStrongBinder((listener != null ? listener.asBinder() : null));
                    mRemote.transact(TRANSACTION_registerKeyEventLister, _data, _reply,0 );
                    // Rethrows any exception the service reported. After that, a nonzero int means
                    // true.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Parcels are recycled in finally, so they return to the pool even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean unregisterKeyEventListener(IKeyEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try{
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((listener != null ? listener.asBinder() : null));
                    mRemote.transact(TRANSACTION_unregisterKeyEventListener, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
