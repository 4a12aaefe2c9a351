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
        // 应用在后台时收到的消息推送：由应用自己发通知（会议群的推送点开后进入该会议）
        TIMManager.getInstance().setOfflinePushListener(notification -> KHBNotification.Companion.getINSTANCE()
                .sendBackServiceNotification(TUIKit.getAppContext(), notification, R.drawable.icon_launcher));
        return TUIKitConfigs.getConfigs();
    }
}
