// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served).
package com.tencent.qcloud.tim.uikit.base;

public interface ITitleBarLayout {
    enum POSITION { LEFT, MIDDLE, RIGHT }

    void setTitle(String title, POSITION position);
}
