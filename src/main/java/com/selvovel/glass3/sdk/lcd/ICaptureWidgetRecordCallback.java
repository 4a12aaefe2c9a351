/*
 * Defines the callback sent to a capture client and the Binder code that carries it across
 * processes, in the usual AIDL shape. Stub is the receiving side: onTransact checks the
 * descriptor, unmarshals the arguments and calls the local method. Proxy is the sending side: each
 * method writes the descriptor and arguments into a Parcel, calls transact with a fixed code and
 * rethrows any remote exception. asInterface returns the local object when the binder lives in the
 * same process and a Proxy otherwise. A Surface argument travels as a presence flag followed by
 * its parcel, and is written back in the reply and read back into the caller's Surface.
 */
package com.selvovel.glass3.sdk.lcd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Surface;

public interface ICaptureWidgetRecordCallback extends IInterface{

    abstract class Stub extends Binder implements ICaptureWidgetRecordCallback{
        /**
         * The proxy writes this as the interface token and the stub checks it with
         * enforceInterface, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback";


        /**
         * Transaction codes must match between Proxy and Stub; they start at 1, the first code
         * Binder leaves for user calls.
         */
        static final  int TRANSACTION_onPrepareCaptureWidgetRecordSuccessed = 1;
        static final  int TRANSACTION_onPrepareCaptureWidgetRecordFailed = 2;
        static final  int TRANSACTION_onBeginCaptured = 3;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object, which is how
            // asInterface detects a same-process caller.
            this.attachInterface(this, DESCRIPTOR);
        }
        public static ICaptureWidgetRecordCallback asInterface(IBinder obj){
            if(obj == null) return null;
            // A local match is returned directly, so same-process calls skip parceling entirely.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if ((iInterface!=null)  && (iInterface instanceof ICaptureWidgetRecordCallback)){
                return (ICaptureWidgetRecordCallback) iInterface;
            }
            return new ICaptureWidgetRecordCallback.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code){
                case TRANSACTION_onPrepareCaptureWidgetRecordSuccessed:
                    data.enforceInterface(DESCRIPTOR);
                    Surface surface;
                    // A leading 0 means the caller passed null; otherwise a Surface parcel
                    // follows.
                    if (0 != data.readInt()) {
                        //创建一个指定类型的对象
                        surface = (Surface)Surface.CREATOR.createFromParcel(data);
                    } else {
                        surface= null;
                    }
                    this.onPrepareCaptureWidgetRecordSuccessed(surface);
                    reply.writeNoException();

                    // The Surface is written back so the proxy can refresh the caller's object;
                    // the flag lets a null argument round-trip as null.
                    if (surface != null) {
                        reply.writeInt(1);
                        surface.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_onPrepareCaptureWidgetRecordFailed:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPrepareCaptureWidgetRecordFailed();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onBeginCaptured:
                    data.enforceInterface(DESCRIPTOR);
                    this.onBeginCaptured();
                    reply.writeNoException();
                    return true;

                // Answers the standard descriptor query without running any callback method.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }

        private static class Proxy implements ICaptureWidgetRecordCallback {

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
            public void onPrepareCaptureWidgetRecordSuccessed(Surface surface) throws RemoteException {
                Parcel _data  = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    // The int flag tells the stub whether a Surface parcel follows.
                    if(surface != null){
                        _data.writeInt(1);
                        surface.writeToParcel(_data, 0);
                    }else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call, so it blocks until the stub has run the
                    // method and replied.
                    mRemote.transact(TRANSACTION_onPrepareCaptureWidgetRecordSuccessed,_data,_reply,0);
                    // Rethrows any exception the stub side wrote into the reply.
                    _reply.readException();
                    // The stub writes 1 only for a non-null Surface, which is non-null only if one
                    // was sent, so readFromParcel here updates the caller's own object.
                    if(0 != _reply.readInt()){
                        surface.readFromParcel(_reply);
                    }

                }finally {
                    // Recycled in finally so both Parcels go back to the pool even when transact
                    // or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrepareCaptureWidgetRecordFailed() throws RemoteException {
                Parcel _data  = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onPrepareCaptureWidgetRecordFailed,_data,_reply,0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBeginCaptured() throws RemoteException {
                Parcel _data  = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onBeginCaptured,_data,_reply,0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onPrepareCaptureWidgetRecordSuccessed(Surface surface) throws RemoteException;
    void onPrepareCaptureWidgetRecordFailed() throws RemoteException;
    void onBeginCaptured() throws RemoteException;

}
