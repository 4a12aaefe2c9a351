// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): IM events for the app.
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {
    /** The account signed in elsewhere. */
    public void onForceOffline() {
    }
}
