// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
