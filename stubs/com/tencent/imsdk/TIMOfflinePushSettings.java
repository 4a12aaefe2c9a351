// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): the account's offline-push switch.
package com.tencent.imsdk;

import android.net.Uri;

public class TIMOfflinePushSettings {
    private boolean enabled;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    /**
     * Both remind sounds are ignored here, unlike the IM SDK.
     */
    public void setC2cMsgRemindSound(Uri uri) { }

    public void setGroupMsgRemindSound(Uri uri) { }
}
