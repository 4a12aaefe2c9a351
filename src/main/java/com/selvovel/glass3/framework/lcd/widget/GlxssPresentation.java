/*
 * Presentation subclass whose only change is the window type: it always passes theme 0 and
 * TYPE_APPLICATION_OVERLAY to the four-argument Presentation constructor.
 */
package com.selvovel.glass3.framework.lcd.widget;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 显示在眼镜虚拟屏上的悬浮 Presentation
 * 窗口类型须在构造时给出（API 30 起窗口上下文的类型在构造时确定，DisplayUtils 之后设的类型须与之相同）
 */
public class GlxssPresentation extends Presentation {
    public GlxssPresentation(Context outerContext, Display display) {
        // Theme 0 selects the default theme; an overlay window type requires the app to hold the
        // draw-over-other-apps permission.
        super(outerContext, display, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    }
}
