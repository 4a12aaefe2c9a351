/*
 * Builds what the capture path draws into. It creates a 640×400 presentation-type virtual display
 * that renders onto a Surface the caller supplies. It also builds a presentation window on that
 * display holding a given view. A dismiss helper logs and swallows any exception.
 */
package com.selvovel.glass3.framework.lcd.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.framework.lcd.widget.GlxssPresentation;

public class DisplayUtils {

    public static VirtualDisplay getVirtualDisplay(Context context, Surface surface, IOnRequestCaptureListener listener) {
        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // The current time in milliseconds makes each display name differ. The 640×400 size at
        // density 1, with the presentation flag, lets a Presentation be shown on it; the callback
        // methods only call the base class.
        return mDisplayManager.createVirtualDisplay("Display"
                        + System.currentTimeMillis(), 640, 400, 1,
                surface, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, new VirtualDisplay.Callback() {

                    @Override
                    public void onPaused() {
                        super.onPaused();
                    }

                    @Override
                    public void onResumed() {
                        super.onResumed();
                    }

                    @Override
                    public void onStopped() {
                        super.onStopped();
                    }
                }, null);
    }


    public static GlxssPresentation createPresentation(Context context, View contentView, VirtualDisplay display) {
        // Returns null when the virtual display is null or has no Display.
        Display presentationDisplay = display != null ? display.getDisplay() : null;
        GlxssPresentation presentation = null;
        if (presentationDisplay != null) {
            try {
                presentation = new GlxssPresentation(context, presentationDisplay);
                // A view can have only one parent, so it is first detached from any earlier
                // parent, such as a previous presentation, before setContentView.
                if (contentView.getParent() != null) {
                    ((ViewGroup) (contentView.getParent())).removeView(contentView);
                }
                presentation.setContentView(contentView);
                // API 26 and up need TYPE_APPLICATION_OVERLAY for overlay windows; older levels
                // use TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= 26) {
                    presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
                }
                WindowManager.LayoutParams lp = presentation.getWindow().getAttributes();
                lp.width = 640;
                lp.height = 400;
                // Assigning flags replaces every existing flag with only FLAG_NOT_FOCUSABLE, so
                // the window does not take input focus.
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                presentation.getWindow().setAttributes(lp);

            } catch (WindowManager.InvalidDisplayException ex) {
                Log.e("---tag---", "Couldn't show presentation!  Display was removed in the meantime.", ex);
            }
        }
        return presentation;
    }

    public static void destoryPresentation(GlxssPresentation presentation) {
            if (presentation != null) {
                Log.d("---tag---", "Dismissing presentation because the current route no longer has a presentation display.");
                try {
                    presentation.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }
}
