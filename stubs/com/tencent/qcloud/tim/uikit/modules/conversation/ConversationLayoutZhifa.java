// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): the ZHIFA build's conversation screen, the same layout.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;

public class ConversationLayoutZhifa extends ConversationLayout {
    public ConversationLayoutZhifa(Context context) { super(context); }

    public ConversationLayoutZhifa(Context context, AttributeSet attrs) { super(context, attrs); }
}
