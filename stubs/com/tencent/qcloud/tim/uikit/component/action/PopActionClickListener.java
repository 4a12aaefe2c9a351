// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served).
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
