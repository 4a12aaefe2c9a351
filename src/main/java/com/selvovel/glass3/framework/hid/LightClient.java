/*
 * Wraps a remote light service. Registering a LightListener creates one binder stub per listener,
 * stored in listenerStubs and reused on repeat registration, and the stub's onLightChanged
 * callbacks are posted to the main thread. Queries and the light switch go straight to the service
 * after a check that it exists and that its binder is alive. A failed check or a RemoteException
 * gives null or false instead of an exception. release() unregisters all stored stubs and empties
 * the map.
 */
package com.selvovel.glass3.framework.hid;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.ILightEventListener;
import com.selvovel.glass3.sdk.hid.ILightServiceAIDL;
import com.selvovel.glass3.sdk.hid.LightAttribute;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class LightClient implements ILightClient {
    private ILightServiceAIDL service;
    private ConcurrentMap<LightListener, ILightEventListener.Stub> listenerStubs = new ConcurrentHashMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public LightClient(ILightServiceAIDL service) {
        this.service = service;
    }

    @Override
    public boolean registerLightLister(final LightListener listener) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        try {
            ILightEventListener.Stub stub;
            // Registering the same listener twice reuses its stub, so the service sees one binder
            // per listener.
            if (!listenerStubs.containsKey(listener)) {
                stub = new ILightEventListener.Stub() {
                    @Override
                    public void onLightChanged(final int state) throws RemoteException {
                        // The state is captured as a final parameter and delivered on the main
                        // looper rather than on the binder thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null)
                                    listener.onLightChanged(state);
                            }
                        });
                    }
                };
                listenerStubs.put(listener, stub);
            } else stub = listenerStubs.get(listener);
            return service.registerLightLister(stub);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean unregisterLightListener(LightListener listener) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        // Unknown listeners return false without contacting the service. The entry is removed
        // before the remote call, so a RemoteException leaves it removed locally and returns
        // false.
        if (listenerStubs.containsKey(listener)) try {
            ILightEventListener.Stub stub = listenerStubs.remove(listener);
            return service.unregisterLightListener(stub);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public LightAttribute getLightAttribute() {
        LightAttribute lightAttribute = null;
        // Null covers both an unreachable service and a failed remote call, so the result alone
        // does not tell them apart.
        if (service == null || !service.asBinder().isBinderAlive()) return lightAttribute;
        try {
            lightAttribute = service.getLightAttribute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return lightAttribute;
    }

    @Override
    public boolean setLightSwitch(boolean enable) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        try {
            // Only a service result of 0 counts as success; any other code gives false, and so
            // does a RemoteException.
            return service.setLightSwitch(enable) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }


    public void release() {
        if (listenerStubs != null) {
            Iterator<Map.Entry<LightListener, ILightEventListener.Stub>> iterator = listenerStubs.entrySet().iterator();
            Map.Entry<LightListener, ILightEventListener.Stub> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                ILightEventListener.Stub stub = entry.getValue();
                try {
                    // An absent or dead service skips the remote unregister, but the map is still
                    // cleared below.
                    if (service != null && service.asBinder().isBinderAlive()) {
                        service.unregisterLightListener(stub);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            listenerStubs.clear();
        }
    }
}
