// Stand-in for vivo push's PushClient: turning push on succeeds (state 0) with a local reg id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;
    private boolean initialized;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(initialized ? 0 : 1);
    }

    public String getRegId() {
        // A fixed id, not one issued by vivo's push server.
        return initialized ? "vivo_regid_local" : null;
    }
}
