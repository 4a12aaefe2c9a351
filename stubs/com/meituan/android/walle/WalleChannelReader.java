// Stands in for Walle (Meituan channel reader, not on Maven Central): the channel written into a signed APK.
// Under a host there is no signed APK, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
