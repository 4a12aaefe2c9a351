/*
 * Adapts a remote key-event service to local listeners. Each registered KeyEventListener gets its
 * own binder stub, which listenerStubs keeps so that repeat registration and later unregistration
 * pass the same stub to the service. Stubs forward each onKeyChanged to the main thread through
 * mainHandler. An internal keyListener turns the stream of key states into click and long-click
 * callbacks by tracking the previous state and a repeat count. It is registered lazily, the first
 * time either Fn listener setter runs while the service binder is alive. release() unregisters the
 * stubs and resets the click state so that the setters can register again.
 */
package com.selvovel.glass3.framework.hid;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.IKeyEventListener;
import com.selvovel.glass3.sdk.hid.IKeyEventServiceAIDL;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class KeyEventClient implements IKeyEventClient {
    private IKeyEventServiceAIDL service;
    /**
     * The key is the caller's listener and the value is the stub registered for it; every later
     * call with that listener reuses the same stub.
     */
    private ConcurrentMap<KeyEventListener, IKeyEventListener.Stub> listenerStubs = new ConcurrentHashMap<>();
    /**
     * -1 means no event has arrived yet, so the first event only sets a baseline and never counts
     * as a click or long press.
     */
    private int lastKeyCode = -1;
    /**
     * Counts how many times in a row the current key state has been reported again after its first
     * report; it goes back to 0 whenever the state changes.
     */
    private int clickCount;
    private OnGlxssClickListener fnClickListener;
    private OnGlxssLongClickListener fnLongClickListener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * longClickFired stops the release that ends a long press from also clicking. registered
     * records that keyListener has already been passed to registerKeyEventLister.
     */
    private boolean longClickFired, registered;
    private KeyEventListener keyListener = new KeyEventListener() {
        @Override
        public void onKeyChanged(int keyCode, int code) {
            boolean isFirst = (lastKeyCode == -1);
            if (lastKeyCode != keyCode) clickCount = 0;
            else clickCount++;
            // The same key state reported three times in a row counts as a long press
            boolean isLongClick = (clickCount == 3);
            // Trace for the states 0,1,1,1,1,0: the first 0 is the baseline. The first 1 resets
            // clickCount to 0, and the next three raise it to 3, so the fourth 1 posts a long
            // click and sets longClickFired. The final 0 posts no click and only clears the flag.
            // For 0,1,0 the last 0 arrives with clickCount 0 and no long press, so a click is
            // posted.
            switch (keyCode) {
                case 0:
                    if (!isFirst && !longClickFired) {
                        // clickCount is 0 only on the change into state 0, so repeated 0 reports
                        // do not click again.
                        if (clickCount == 0) mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The listener is read when the runnable runs, so a listener
                                // replaced or cleared by release() before then receives or skips
                                // the call accordingly.
                                if (fnClickListener != null) fnClickListener.onClick(code);
                            }
                        });
                    }
                    if (longClickFired) longClickFired = false;
                    break;
                case 1:
                    // Further 1 reports push clickCount past 3, so one held press gives only one
                    // long click.
                    if (!isFirst && isLongClick) {
                        longClickFired = true;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (fnLongClickListener != null) fnLongClickListener.onLongClick(code);
                            }
                        });
                    }
                    break;
            }
            lastKeyCode = keyCode;
        }
    };

    public KeyEventClient(IKeyEventServiceAIDL service) {
        this.service = service;
    }

    @Override
    public void setOnGlxssFnClickListener(OnGlxssClickListener listener) {
        // Registration runs before the assignment. If the service is absent or dead, the listener
        // is still stored but receives nothing until a later setter call manages to register.
        registerInternalListener();
        fnClickListener = listener;
    }

    @Override
    public void setOnGlxssFnLongClickListener(OnGlxssLongClickListener listener) {
        registerInternalListener();
        fnLongClickListener = listener;
    }

    private void registerInternalListener() {
        if (service == null || !service.asBinder().isBinderAlive()) return;
        if (keyListener != null && !registered) {
            // The flag is set before the remote call, so later setter calls skip registration
            // whatever that call returned; only release() clears it.
            registered = true;
            registerKeyEventLister(keyListener);
        }
    }

    @Override
    public boolean registerKeyEventLister(final KeyEventListener listener) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        try {
            IKeyEventListener.Stub stub;
            // A listener already in the map keeps its stub, so the service receives the same
            // binder again rather than a second one.
            if (!listenerStubs.containsKey(listener)) {
                stub = new IKeyEventListener.Stub() {
                    @Override
                    public void onKeyChanged(final int keyCode, final int code) throws RemoteException {
                        // Incoming binder calls run off the main thread; posting delivers the
                        // listener callback on the main looper.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onKeyChanged(keyCode, code);
                            }
                        });
                    }
                };
                listenerStubs.put(listener, stub);
            } else stub = listenerStubs.get(listener);
            // Returns the service's answer, or false when the binder is dead or a RemoteException
            // is thrown.
            return service.registerKeyEventLister(stub);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean unregisterKeyEventListener(KeyEventListener listener) {
        if (service == null || !service.asBinder().isBinderAlive()) return false;
        // The stub is removed before the remote call, so if that call throws, the listener is
        // already forgotten locally and false is returned.
        if (listenerStubs.containsKey(listener)) try {
            IKeyEventListener.Stub stub = listenerStubs.remove(listener);
            return service.unregisterKeyEventListener(stub);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stubs are unregistered only while the binder is alive, but the map is cleared either way.
     * Both Fn listeners are then dropped and registered is reset, so the next setter call
     * registers keyListener again.
     */
    public void release() {
        if (listenerStubs != null) {
            Iterator<Map.Entry<KeyEventListener, IKeyEventListener.Stub>> iterator = listenerStubs.entrySet().iterator();
            Map.Entry<KeyEventListener, IKeyEventListener.Stub> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                IKeyEventListener.Stub stub = entry.getValue();
                try {
                    if (service.asBinder().isBinderAlive()) {
                        service.unregisterKeyEventListener(stub);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            listenerStubs.clear();
        }
        fnClickListener = null;
        fnLongClickListener = null;
        registered = false;
        clickCount = 0;
    }
}
