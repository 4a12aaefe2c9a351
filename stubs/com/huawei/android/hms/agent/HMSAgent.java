// Stand-in for Huawei's HMS Agent push kit (a push service; the HMS core app and Huawei's repository are absent):
// init and connect succeed, a token request is accepted (a real token would arrive later through the push receiver).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

public final class HMSAgent {
    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface GetTokenHandler {
        void onResult(int rst);
    }

    public static int init(Application application) {
        return 0;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) handler.onConnect(0);
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) handler.onResult(0);
        }
    }
}
