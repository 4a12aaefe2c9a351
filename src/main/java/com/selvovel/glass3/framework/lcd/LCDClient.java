/*
 * Wraps a remote LCD service binder for the glasses display. The setters report success only when
 * the service answers 0, and a missing service or a RemoteException becomes false, null or
 * ScreenStatus.NONE instead of an exception. Screen capture goes to the nested CaptureController.
 * It asks the service for a Surface, builds a virtual display on it, shows the caller's view there
 * as a presentation on the main thread, and only then tells the service to start capturing. A
 * session counter shared by the start, stop and callback paths lets a stop or a newer start
 * discard callbacks from an earlier request.
 */
package com.selvovel.glass3.framework.lcd;

import android.content.Context;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.framework.lcd.utils.DisplayUtils;
import com.selvovel.glass3.framework.lcd.widget.GlxssPresentation;
import com.selvovel.glass3.sdk.hid.ProductInfo;
import com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback;
import com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL;
import com.selvovel.glass3.sdk.lcd.LCDInfo;

public class LCDClient implements ILCDClient {

    private static final String TAG = "LCDClient";
    public static final int MODE_DISPLAY_EXTEND = 1;
    public static final int MODE_DISPLAY_SAME_SCREEN = 2;
    private ILCDServiceAIDL service;
    private CaptureController captureController;


    /**
     * The same binder is shared with the capture controller. If it is null, the queries below
     * return false, null, -1 or NONE, and the capture paths return early.
     */
    public LCDClient(ILCDServiceAIDL service) {
        this.service = service;
        captureController = new CaptureController(service);
    }

    @Override
    public boolean setLuminance(int percent) {
        try {
            if (service == null) {
                return false;
            }
            if (service.setLuminance(percent) == 0) {
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setSwitch(boolean enable) {
        try {
            if (service == null) {
                return false;
            }
            if (service.setSwitch(enable) == 0) {
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setRoll(int duration) {

        try {
            if (service == null) {
                return false;
            }
            if (service.setRoll(duration) == 0) {
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public LCDInfo getLCDInfo() {

        try {
            if (service == null) {
                return null;
            }
            return service.getLCDInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ProductInfo getProductInfo() {
        try {
            if (service == null) {
                return null;
            }
            return service.getProductInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 when there is no service and the service's own code otherwise; if the call throws
     * RemoteException the result is 0.
     */
    public int setCustomFields(String key, int type) {
        try {
            if (service == null) {
                return -1;
            }
            return service.writeCustomFields(key, type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public synchronized void createCaptureScreen(Context context, View contentView, IOnRequestCaptureListener listener) throws Exception {
        if (captureController != null) {
            captureController.startCaptureWithListener(context, contentView, listener);
        }
    }

    @Override
    public synchronized void createCaptureScreen(Context context, View contentView) throws Exception {
        if (captureController != null) {
            captureController.startCapture(context, contentView);
        }
    }

    @Override
    public synchronized void createCaptureScreen(Context context) throws RemoteException {
        if (captureController != null) {
            captureController.startCaptureWithContext(context);
        }
    }

    @Override
    public synchronized void stopCaptureScreen() throws RemoteException {
        if (captureController != null) {
            captureController.stopCapture();
        }
    }

    @Override
    public synchronized boolean syncScreenIsRunning() {
        try {
            if (service == null) {
                return false;
            }
            return service.mSyncScreenIsRunning();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean overlayScreenIsRunning() {
        try {
            if (service == null) {
                return false;
            }
            return service.mOverlayScreenIsRunning();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public ScreenStatus getCurrentScreenStatus() {
        try {
            if (service == null) {
                return ScreenStatus.NONE;
            }
            // Codes -1, 0 and 1 match the ScreenStatus values; any other code leaves the switch
            // and falls through to NONE.
            switch (service.getCurrentScreenStatus()) {
                case -1:
                    return ScreenStatus.NONE;
                case 0:
                    return ScreenStatus.SYNC_SCREEN;
                case 1:
                    return ScreenStatus.OVERLAY_SCREEN;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ScreenStatus.NONE;
    }

    /**
     * Dismisses the presentation and releases the virtual display without advancing the session or
     * asking the service to stop.
     */
    public synchronized void release() {
        if (captureController != null) {
            captureController.releaseResources();
        }
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    /**
     * Holds the virtual display and presentation of the current capture. Binder callbacks and
     * main-thread runnables touch them under the instance lock and first check the session token.
     */
    private final static class CaptureController {
        private Context context;
        private VirtualDisplay virtualDisplay;
        private GlxssPresentation presentation;
        /**
         * This mode is sent to startCaptureScreen once the presentation is shown. The widget path
         * resets it to MODE_DISPLAY_EXTEND and the sync path sets it to 0.
         */
        private int mode = MODE_DISPLAY_EXTEND;
        /**
         * Listener calls and presentation work are posted here so they run on the main thread,
         * since binder callbacks may arrive on other threads.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private IOnRequestCaptureListener listener;
        private ILCDServiceAIDL aidlService;
        /**
         * Bumped by each prepare and each stop; a callback whose captured token no longer equals
         * it belongs to a superseded request and does nothing.
         */
        private volatile int session;


        public CaptureController(ILCDServiceAIDL aidlService) {
            this.aidlService = aidlService;
        }

        private void startCapture(Context context, View contentView) throws Exception {
            startCaptureWithListener(context, contentView, null);
        }

        private void startCaptureWithListener(Context context, View contentView, IOnRequestCaptureListener listener) throws Exception {
            if (context == null) {
                return;
            }
            if (contentView == null) {
                return;
            }
            // The listener and application context are stored before the binder checks, so even a
            // dead service replaces the previous listener.
            this.listener = listener;
            this.context = context.getApplicationContext();
            mode = MODE_DISPLAY_EXTEND;
            if (aidlService == null) {
                return;
            }
            if (!aidlService.asBinder().isBinderAlive()) {
                return;
            }
            // Holds the class-wide lock while the old resources are released and the new request
            // is sent.
            synchronized (CaptureController.class) {
                prepareCapture(contentView, listener);

            }
        }

        public void startCaptureWithContext(Context context) throws RemoteException {
            this.context = context.getApplicationContext();
            startSyncCapture();
        }

        /**
         * Mode 0 goes straight to the service; no surface, virtual display or presentation is
         * prepared on this path.
         */
        private final void startSyncCapture() throws RemoteException {
            mode = 0;
            if (aidlService == null) {
                return;
            }
            if (!aidlService.asBinder().isBinderAlive()) {
                return;
            }
            aidlService.startCaptureScreen(0);
        }


        public void stopCapture() throws RemoteException {
            // Advancing session under the lock before releasing means a callback that later checks
            // its token, for example token 1 against session 2, skips building a display.
            synchronized (this) {
                session++;
                releaseResources();
            }
            // The stop request is sent outside the lock. If it throws RemoteException, the error
            // is logged and the listener is still notified.
            if (aidlService != null && aidlService.asBinder().isBinderAlive()) {
                try {
                    aidlService.stopWorkingCaptureScreen();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // The listener field is read when the runnable runs, so it is whichever listener the
            // last widget start stored.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStopCapturedWidget();
                    }
                }
            });
        }

        private void releaseResources() {
            // The presentation is dismissed before the display it is shown on is released. Both
            // fields are nulled, so a second call does nothing.
            if (presentation != null) {
                presentation.dismiss();
                Log.d("---tag---", "Presentation dismiss()" );
                presentation = null;
            }
            try {
                if (virtualDisplay != null) {
                    Log.d("---tag---", "release virtual display" );
                    virtualDisplay.release();
                    virtualDisplay = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void prepareCapture(final View view, final IOnRequestCaptureListener listener) throws RemoteException {
            // The old display and presentation are dropped before the token is taken, so at most
            // one pair exists at a time.
            releaseResources();
            // Each request gets a fresh token: with session at 3 this one is 4, and any later stop
            // or prepare moves session past it.
            final int token = ++session;
            if (aidlService != null) {
                if (!aidlService.asBinder().isBinderAlive()) {
                    return;
                }
                aidlService.prepareCaptureWidget(new ICaptureWidgetRecordCallback.Stub() {
                    @Override
                    public void onPrepareCaptureWidgetRecordSuccessed(final Surface surface) throws RemoteException {
                        // A null surface reports failure without a token check, so even a
                        // superseded request can call onRequestCaptureFailed.
                        if (surface == null) {
                            Log.d("---tag---", "prepare capture failed " );
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onRequestCaptureFailed();
                                    }
                                }
                            });
                            return;
                        }
                        if (token != session) {
                            return;
                        }
                        // Success is reported to the listener before the virtual display exists.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onRequestCaptureSuccess();
                                }
                            }
                        });

                        Log.d("---tag---", "prepare capture successed ,create display" );
                        // The display is created on the callback thread under the instance lock.
                        // The token is checked again so that a stop which ran in the meantime
                        // wins.
                        synchronized (CaptureController.this) {
                            if (token != session) {
                                return;
                            }
                            virtualDisplay = DisplayUtils.getVirtualDisplay(context, surface, listener);
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The token is checked again on the main thread because a stop may
                                // have run between the post and now. If no display exists,
                                // createPresentation returns null and capture is not started.
                                synchronized (CaptureController.this) {
                                    if (token != session) {
                                        return;
                                    }
                                    presentation = DisplayUtils.createPresentation(context, view, virtualDisplay);
                                    if (presentation != null) {
                                        Log.d("---tag---", "show presentation dialog" );
                                        presentation.show();
                                        if (aidlService == null) {
                                            return;
                                        }
                                        if (!aidlService.asBinder().isBinderAlive()) {
                                            return;
                                        }
                                        Log.d("---tag---", "call lcdClient#startCaptureScreen.......end " );
                                        try {
                                            // The service starts capturing only after the
                                            // presentation is shown, using the mode current at
                                            // this moment.
                                            aidlService.startCaptureScreen(mode);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onPrepareCaptureWidgetRecordFailed() throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the success path, the failure and begin callbacks use the
                                // listener field rather than the listener passed to this request.
                                if (CaptureController.this.listener != null) {
                                    CaptureController.this.listener.onRequestCaptureFailed();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBeginCaptured() {
                        Log.d("---tag---", "begin capture screen.......end " );
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (CaptureController.this.listener != null) {
                                    CaptureController.this.listener.onBeginCaptured();
                                }
                            }
                        });

                    }
                });
            }
        }
    }
}
