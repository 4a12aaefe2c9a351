// Stand-in for Tencent Connect's (QQ sign-in) Tencent: no QQ app answers here, so a result intent
// carries no QQ response and nothing is reported.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    /**
     * Always false and the listener is never called, while the SDK passes a QQ sign-in result to
     * the listener's callbacks.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
