// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): its configuration (nothing to configure here).
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();

    public static TUIKitConfigs getConfigs() { return CONFIGS; }
}
