/*
 * Wraps a remote sensor service. Each SensorListener gets one binder stub together with the
 * bitmask of sensor types it has been registered for, and the two are kept in a SensorEntry. Stub
 * callbacks carry a key and three axis values and are posted to the main thread. Registering a
 * known listener again merges the new mask into the stored one under fixed rules and sends the
 * same stub again with the merged mask. The attribute getters and the switch and FSR setters
 * forward to the service after a liveness check, and failure gives null or false. release()
 * unregisters the stubs and clears the map.
 */
package com.selvovel.glass3.framework.hid;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute;
import com.selvovel.glass3.sdk.hid.CompassAttribute;
import com.selvovel.glass3.sdk.hid.ISensorEventListener;
import com.selvovel.glass3.sdk.hid.ISensorServiceAIDL;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SensorClient implements ISensorClient {
    private ISensorServiceAIDL service;
    private ConcurrentMap<SensorListener, SensorEntry> listenerStubs = new ConcurrentHashMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A mutable pair: type is rewritten in place when a listener registers again, so the entry
     * holds the mask most recently passed to registerSensorLister for that listener.
     */
    private static class SensorEntry {
        public SensorEntry(ISensorEventListener.Stub stub, int type) {
            this.stub = stub;
            this.type = type;
        }

        ISensorEventListener.Stub stub;
        int type;
    }

    /**
     * Each type is a distinct bit (1, 2, 4 and 8), so several can be OR'd into one mask; for
     * example, COMPASS | GYROSCOPE is 5.
     */
    public static final int SENSOR_TYPE_COMPASS = 1;
    public static final int SENSOR_TYPE_ACCELERATOR = 1 << 1;
    public static final int SENSOR_TYPE_GYROSCOPE = 1 << 2;
    public static final int SENSOR_TYPE_TEMPERATURE = 1 << 3;

    public SensorClient(ISensorServiceAIDL service) {
        this.service = service;
    }

    @Override
    public boolean registerSensorLister(int type, final SensorListener listener) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        try {
            ISensorEventListener.Stub stub;
            if (!listenerStubs.containsKey(listener)) {
                stub = new ISensorEventListener.Stub() {
                    @Override
                    public void onSensorChanged(final int key, final int x, final int y, final int z) throws RemoteException {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null)
                                    listener.onSensorChanged(key, x, y, z);
                            }
                        });
                    }
                };
                // The first registration stores the caller's mask unchanged; merging applies only
                // on later calls.
                listenerStubs.put(listener, new SensorEntry(stub, type));
            } else {
                stub = listenerStubs.get(listener).stub;
                int local = listenerStubs.get(listener).type;
                // 温度位单独合并，不受下面运动传感器组合规则影响
                int temperature = (type | local) & SENSOR_TYPE_TEMPERATURE;
                // Example: a stored 9 (temperature | compass) and a new 2 give temperature 8, type
                // 2 and local 1. The COMPASS case then yields 3, and OR-ing the temperature back
                // in gives 11.
                type &= ~SENSOR_TYPE_TEMPERATURE;
                local &= ~SENSOR_TYPE_TEMPERATURE;
                // Merge the new type into the registered set where allowed, otherwise keep the registered one
                switch (local) {
                    // A single stored motion bit always takes the union: a stored 1 plus a new 2
                    // gives 3, and a stored 1 plus a new 6 gives 7.
                    case SENSOR_TYPE_ACCELERATOR:
                    case SENSOR_TYPE_COMPASS:
                    case SENSOR_TYPE_GYROSCOPE:
                        type |= local;
                        break;
                    // With exactly two motion bits stored, the new bits are merged only when the
                    // request is exactly the missing third bit. A stored 3 plus a new 4 gives 7,
                    // while a stored 3 plus 1, or plus 6, sends 3 unchanged and drops the new
                    // bits.
                    case SENSOR_TYPE_COMPASS | SENSOR_TYPE_ACCELERATOR:
                        if (type == SENSOR_TYPE_GYROSCOPE)
                            type |= local;
                        else
                            type = local;
                        break;
                    case SENSOR_TYPE_COMPASS | SENSOR_TYPE_GYROSCOPE:
                        if (type == SENSOR_TYPE_ACCELERATOR)
                            type |= local;
                        else
                            type = local;
                        break;
                    case SENSOR_TYPE_ACCELERATOR | SENSOR_TYPE_GYROSCOPE:
                        if (type == SENSOR_TYPE_COMPASS)
                            type |= local;
                        else
                            type = local;
                        break;
                    // For masks built from these constants, this case is reached when no motion
                    // bit is stored or all three are; OR-ing then adds any new bits.
                    default:
                        type |= local;
                        break;
                }
                type |= temperature;
                // The merged mask is stored before the remote call, so it stays recorded even if
                // that call throws.
                listenerStubs.get(listener).type = type;
            }
            // The same stub is sent every time, and the service receives the full merged mask
            // rather than only the newly requested bits.
            return service.registerSensorLister(type, stub);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean unregisterSensorListener(SensorListener listener) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        if (listenerStubs.containsKey(listener)) try {
            // Removing the entry ends every type the listener was registered for in one call.
            ISensorEventListener.Stub stub = listenerStubs.remove(listener).stub;
            return service.unregisterSensorListener(stub);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public CompassAttribute getCompassAttribute() {
        CompassAttribute compassAttribute = null;
        // Null when the service is unreachable or the remote call fails.
        if (service == null || !service.asBinder().isBinderAlive()) return compassAttribute;
        try {
            compassAttribute = service.getCompassAttribute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return compassAttribute;
    }

    @Override
    public AcceleratorGyroAttribute getAcceleratorGyroAttribute() {
        AcceleratorGyroAttribute acceleratorGyroAttribute = null;
        if (service == null || !service.asBinder().isBinderAlive()) return acceleratorGyroAttribute;
        try {
            acceleratorGyroAttribute = service.getAcceleratorGyroAttribute();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return acceleratorGyroAttribute;
    }

    @Override
    public boolean setCompassSwitch(boolean enable) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        try {
            // The switch setters count only a result of 0 as success; an unreachable service or a
            // RemoteException also gives false.
            return service.setCompassSwitch(enable) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setAcceleratorSwitch(boolean enable) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        try {
            return service.setAcceleratorSwitch(enable) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setAcceleratorFSR(int fsr) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        try {
            // fsr is forwarded without local validation, and only a result of 0 counts as success.
            return service.setAcceleratorFSR(fsr) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setGyroSwitch(boolean enable) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        try {
            return service.setGyroSwitch(enable) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setGyroFSR(int fsr) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        try {
            return service.setGyroFSR(fsr) == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each stub is unregistered only while the binder is alive, but the map is cleared regardless,
     * so later registrations start with fresh stubs and no stored masks.
     */
    public void release() {
        if (listenerStubs != null) {
            Iterator<Map.Entry<SensorListener, SensorEntry>> iterator = listenerStubs.entrySet().iterator();
            Map.Entry<SensorListener, SensorEntry> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                ISensorEventListener.Stub stub = entry.getValue().stub;
                try {
                    if (service != null && service.asBinder().isBinderAlive()) {
                        service.unregisterSensorListener(stub);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            listenerStubs.clear();
        }
    }
}
