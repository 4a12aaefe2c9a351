package com.ralnoren.khbnew.chat;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * IM（TUIKit）初始化配置
 */
public class ConfigHelper {
    public TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }
}
