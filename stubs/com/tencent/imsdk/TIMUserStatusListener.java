// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();
}
