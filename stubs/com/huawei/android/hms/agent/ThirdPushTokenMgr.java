// Stand-in for the IM vendor's sample push-token manager (hands a vendor push token to the IM SDK): it keeps the
// token and marks it handed over.
package com.huawei.android.hms.agent;

public class ThirdPushTokenMgr {
    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
    public boolean mIsTokenSet;
    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public void setThirdPushToken(String token) {
        thirdPushToken = token;
    }

    public void setPushTokenToTIM() {
        mIsTokenSet = thirdPushToken != null;
    }
}
