/*
 * Shows a payment result screen as a narrowed window and, when its confirm view is tapped, opens
 * one of three main screens. onCreate sets the layout, binds the click handler and then shrinks
 * the window width to 70% of the display width. The handler picks the destination from two global
 * flags. It checks KHBApplication.ISZHIFA first and reads CommonDataUrl.ISPAD only when that flag
 * is false.
 */
package com.ralnoren.khbnew.ui.home_all.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

public class WXPayActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_new_result);
        // Binding must follow setContentView so that tv_sure exists when the click handler is
        // attached.
        ButterKnife.bind(this);
        Display d = this.getWindowManager().getDefaultDisplay();// 为获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a display 1080 pixels wide gives a window 756 pixels wide, and the int cast
        // drops any fraction. The height is left as it was.
        p.width = (int) (metrics.widthPixels * 0.7);
        getWindow().setAttributes(p);     //设置生效
    }

    @OnClick(R.id.tv_sure)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                {
                  // With both flags false, the phone main screen is opened.
                  if (KHBApplication.ISZHIFA) {
                    Intent intent = new Intent(WXPayActivity.this, ZhifaMainActivity.class);
                    startActivity(intent);
                  } else {
                    if (CommonDataUrl.ISPAD) {
                      Intent intent = new Intent(WXPayActivity.this, PadMainActivity.class);
                      startActivity(intent);
                    } else {
                      Intent intent = new Intent(WXPayActivity.this, MainActivity.class);
                      startActivity(intent);
                    }
                  }
                }
                break;
        }
    }
}
