// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): receives pushes while the app is in the background.
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
