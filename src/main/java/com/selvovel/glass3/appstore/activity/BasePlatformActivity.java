/*
 * Common parent for this app's platform screens; it only forwards onCreate and onDestroy to the
 * SDK BaseActivity and adds no behaviour of its own.
 */
package com.selvovel.glass3.appstore.activity;

import android.os.Bundle;

import com.selvovel.glass3.sdk.BaseActivity;

/**
 * Description: base activity of the app's platform screens.
 */
public class BasePlatformActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
    }
}
