/*
 * Android bound service that relays readings from the glasses' HID sensor stream to remote clients
 * over AIDL. Clients register an ISensorEventListener with a sensor-type bit mask, and each
 * HIDInfo callback from the shared HID instance is fanned out through a RemoteCallbackList,
 * delivering only the sensors whose bits are set. onCreate attaches the HID listener, creates the
 * callback list and starts a USB DeviceMonitor, and onDestroy undoes all three. listenerLock
 * guards the callback list; hidLock guards adding and removing the HID listener, which is also
 * re-added when the glasses' HID device connects and removed when it disconnects.
 */
package com.selvovel.glass3.sdk.service;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.selvovel.glass3.movidius.sdk.R;
import com.selvovel.glass3.sdk.BaseService;
import com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute;
import com.selvovel.glass3.sdk.hid.CompassAttribute;
import com.selvovel.glass3.sdk.hid.HID;
import com.selvovel.glass3.sdk.hid.HIDEventListener;
import com.selvovel.glass3.sdk.hid.HIDInfo;
import com.selvovel.glass3.sdk.hid.ISensorEventListener;
import com.selvovel.glass3.sdk.hid.ISensorServiceAIDL;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.usb.UsbDeviceFilterParser;
import com.selvovel.glass3.sdk.util.LogUtil;

/**
 * Sensor Service
 */
public class SensorService extends BaseService {
	private static final String TAG = SensorService.class.getSimpleName();

	private final Object listenerLock = new Object();
	/**
	 * Null before onCreate and after onDestroy; every access takes listenerLock and checks for
	 * null, so binder calls arriving then return false and broadcasts are dropped.
	 */
	private RemoteCallbackList<ISensorEventListener> sensorListeners;
	private final Object hidLock = new Object();
	private HID hid;
	private DeviceMonitor usbMonitor;

	/**
	 * A RemoteException from the broadcast is logged here rather than passed back into the HID
	 * callback.
	 */
	private HIDEventListener hidInfoListener = new HIDEventListener() {
		@Override
		public void onHidInfoCallback(HIDInfo hidInfo) {
			try {
				broadcastHidInfo(hidInfo);
			} catch (RemoteException e) {
				LogUtil.e(TAG, "", e);
			}
		}
	};

	private ISensorServiceAIDL.Stub binder = new ISensorServiceAIDL.Stub() {
		@Override
		public boolean registerSensorLister(int sensorType, ISensorEventListener listener)
				throws RemoteException {
			// Negative masks are rejected, but zero is accepted and then receives nothing, since
			// no bit matches in broadcastHidInfo.
			if (listener == null || sensorType < 0) {
				LogUtil.e(TAG, "register Sensor Listener is null");
				return false;
			}
			synchronized (listenerLock) {
				if (sensorListeners == null) {
					LogUtil.e(TAG, "sensor event Listener is null");
					return false;
				} else {
					// The cookie is kept alongside the listener and handed back by
					// getBroadcastCookie, so the broadcast reads each client's mask without a
					// separate map.
					ListenerCookie cookie = new ListenerCookie();
					cookie.sensorType = sensorType;
					sensorListeners.register(listener, cookie);
					return true;
				}
			}

		}

		@Override
		public boolean unregisterSensorListener(ISensorEventListener listener) throws RemoteException {
			if (listener == null) {
				LogUtil.e(TAG, "unregister Sensor Listener is null");
				return false;
			}

			synchronized (listenerLock) {
				if (sensorListeners == null) {
					LogUtil.e(TAG, "sensor event Listener is null");
					return false;
				}
				// unregister returns false when this binder was never registered or the list has
				// been killed.
				if (sensorListeners.unregister(listener)) {
					return true;
				}
				LogUtil.e(TAG, "unregister sensor Listener is not contains");
				return false;
			}

		}

		@Override
		public CompassAttribute getCompassAttribute() throws RemoteException {
			// hid is assigned in onCreate; this and the following methods pass the HID result
			// straight back to the client.
			return hid.getCompassAttribute();
		}

		@Override
		public AcceleratorGyroAttribute getAcceleratorGyroAttribute() throws RemoteException {
			return hid.getAcceleratorGyroAttribute();
		}

		@Override
		public int setCompassSwitch(boolean state) throws RemoteException {
			return hid.setCompassSwitch(state);
		}

		@Override
		public int setAcceleratorSwitch(boolean state) throws RemoteException {
			return hid.setAcceleratorSwitch(state);
		}

		@Override
		public int setAcceleratorFSR(int fsr) throws RemoteException {
			return hid.setAcceleratorFSR(fsr);
		}

		@Override
		public int setGyroSwitch(boolean state) throws RemoteException {
			return hid.setGyroSwitch(state);
		}

		@Override
		public int setGyroFSR(int fsr) throws RemoteException {
			return hid.setGyroFSR(fsr);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private void broadcastHidInfo(HIDInfo hidInfo) throws RemoteException {
		synchronized (listenerLock) {
			if (sensorListeners == null) {
				LogUtil.e(TAG, "sensor service is destroyed.");
				return;
			}
			// beginBroadcast takes a snapshot of the registered listeners; finishBroadcast must
			// run afterwards, so the per-item catch keeps one failing client from skipping it or
			// the rest.
			int n = sensorListeners.beginBroadcast();
			for (int i = 0; i < n; i++) {
				try {
					ISensorEventListener listenerItem = sensorListeners.getBroadcastItem(i);
					ListenerCookie cookie = (ListenerCookie) sensorListeners.getBroadcastCookie(i);
					// sensorType is a bit mask: 1 compass, 2 accelerometer, 4 gyroscope, 8 temperature
					if ((cookie.sensorType & 8) != 0) {
						// Temperature is sent scaled by 10000 and truncated to int with y and z as
						// zero, e.g. 36.52 becomes 365200, and always before any motion sensor.
						listenerItem.onSensorChanged(8, (int) (hidInfo.temperature * 10000), 0, 0);
					}
					// The low three bits select compass, accelerometer and gyroscope; e.g. mask 13
					// (8+4+1) yields temperature, then case 5: gyroscope followed by compass.
					// Combined cases always send gyroscope first, then compass, then
					// accelerometer.
					switch (cookie.sensorType & 7) {
						case 1:
							listenerItem.onSensorChanged(1, hidInfo.compass_x, hidInfo.compass_y, hidInfo.compass_z);
							break;
						case 2:
							listenerItem.onSensorChanged(2, hidInfo.acc_x, hidInfo.acc_y, hidInfo.acc_z);
							break;
						case 3:
							listenerItem.onSensorChanged(1, hidInfo.compass_x, hidInfo.compass_y, hidInfo.compass_z);
							listenerItem.onSensorChanged(2, hidInfo.acc_x, hidInfo.acc_y, hidInfo.acc_z);
							break;
						case 4:
							listenerItem.onSensorChanged(4, hidInfo.gyro_x, hidInfo.gyro_y, hidInfo.gyro_z);
							break;
						case 5:
							listenerItem.onSensorChanged(4, hidInfo.gyro_x, hidInfo.gyro_y, hidInfo.gyro_z);
							listenerItem.onSensorChanged(1, hidInfo.compass_x, hidInfo.compass_y, hidInfo.compass_z);
							break;
						case 6:
							listenerItem.onSensorChanged(4, hidInfo.gyro_x, hidInfo.gyro_y, hidInfo.gyro_z);
							listenerItem.onSensorChanged(2, hidInfo.acc_x, hidInfo.acc_y, hidInfo.acc_z);
							break;
						case 7:
							listenerItem.onSensorChanged(4, hidInfo.gyro_x, hidInfo.gyro_y, hidInfo.gyro_z);
							listenerItem.onSensorChanged(1, hidInfo.compass_x, hidInfo.compass_y, hidInfo.compass_z);
							listenerItem.onSensorChanged(2, hidInfo.acc_x, hidInfo.acc_y, hidInfo.acc_z);
							break;
						default:
							break;
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "failed to call ISensorEventListener#onSensorChanged");
				}
			}
			sensorListeners.finishBroadcast();
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The listener is attached here as well as on USB connect, so readings flow if the glasses
		// were already connected when the service started.
		hid = HID.getInstance();
		synchronized (hidLock) {
			hid.addHIDInfoListener(hidInfoListener);
		}
		// Created after the HID listener is attached; a reading arriving in between finds the list
		// null and is only logged.
		sensorListeners = new RemoteCallbackList<>();
		if (usbMonitor == null) {
			usbMonitor = new DeviceMonitor(getApplicationContext(), usbListener);
			// The XML device filter limits which USB devices the monitor reports to usbListener.
			usbMonitor.setDeviceFilter(UsbDeviceFilterParser.getDeviceFilters(this, R.xml.device_filter));
			usbMonitor.register();
		}
	}

	/**
	 * kill drops every registered client and refuses later registrations; nulling the field then
	 * makes binder calls return false.
	 */
	@Override
	public synchronized void onDestroy() {
		super.onDestroy();
		synchronized (hidLock) {
			hid.removeHIDInfoListener(hidInfoListener);
		}
		synchronized (listenerLock) {
			if (sensorListeners != null) {
				sensorListeners.kill();
			}
			sensorListeners = null;
		}
		if (usbMonitor != null) {
			usbMonitor.unregister();
			usbMonitor.destroy();
			usbMonitor = null;
		}

	}

	/**
	 * Per-listener state stored as the RemoteCallbackList cookie; sensorType holds the bit mask
	 * given at registration.
	 */
	private static class ListenerCookie {
		int sensorType;
	}

	private final DeviceMonitor.DeviceListener2 usbListener = new DeviceMonitor.DeviceListener2() {
		@Override
		public void onAttach(UsbDevice device) {
			LogUtil.i(TAG, "SensorService#onAttach:");
			// Permission is requested on attach; onConnect follows once the monitor has access to
			// the device.
			if (usbMonitor != null && device != null) {
				usbMonitor.requestPermission(device);
			}
		}

		@Override
		public void onConnect(UsbDevice device, DeviceMonitor.DeviceInfo deviceInfo, boolean createNew) {
			LogUtil.i(TAG, "SensorService#onConnect: " + device.getVendorId() + " " + device.getProductId());
			// only the glasses' HID device
			if (device.getVendorId() == SelvoVelPlatformService.LLV_VID && device.getProductId() == SelvoVelPlatformService.LLV_PID) {
				// Re-attaching on connect lets readings resume after the glasses are unplugged and
				// plugged back in, since onDisconnect removes the listener.
				synchronized (hidLock) {
					hid.addHIDInfoListener(hidInfoListener);
				}
			}
		}

		@Override
		public void onDettach(UsbDevice device) {
			LogUtil.i(TAG, "SensorService#onDettach:");
		}

		@Override
		public void onDisconnect(UsbDevice device, DeviceMonitor.DeviceInfo deviceInfo) {
			LogUtil.i(TAG, "SensorService#onDisconnect: " + device.getVendorId() + " " + device.getProductId());
			// Other devices passing the filter are only logged and leave the HID listener
			// untouched.
			if (device.getVendorId() == SelvoVelPlatformService.LLV_VID && device.getProductId() == SelvoVelPlatformService.LLV_PID) {
				synchronized (hidLock) {
					hid.removeHIDInfoListener(hidInfoListener);
				}
			}
		}

		@Override
		public void onCancel(UsbDevice device) {
			LogUtil.i(TAG, "SensorService#onCancel:");
		}
	};
}
