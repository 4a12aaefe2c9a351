package com.selvovel.glass3.framework.lcd.widget;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;

/**
 * 显示在眼镜虚拟屏上的 Presentation
 */
public class GlxssPresentation extends Presentation {
    public GlxssPresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }
}
