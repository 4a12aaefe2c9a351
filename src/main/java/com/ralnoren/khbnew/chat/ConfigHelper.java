/*
 * Builds the IM UI kit configuration, first routing offline push messages into the app's own
 * notification helper with the launcher icon.
 */
package com.ralnoren.khbnew.chat;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBNotification;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * IM（TUIKit）初始化配置
 */
public class ConfigHelper {
    public TUIKitConfigs getConfigs() {
        // 后台收到的 IM 消息交给应用自己的通知
        TIMManager.getInstance().setOfflinePushListener(n -> KHBNotification.Companion.getINSTANCE().sendBackServiceNotification(TUIKit.getAppContext(), n, R.drawable.icon_launcher));
        // Returns the kit's shared config object without changing it; the push listener is the
        // only thing set here.
        return TUIKitConfigs.getConfigs();
    }
}
