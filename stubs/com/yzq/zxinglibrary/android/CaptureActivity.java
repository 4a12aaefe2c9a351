// Stands in for the yzq zxing library: CaptureActivity, the camera QR scanner. There is no camera under a host,
// so the scan ends at once as cancelled (no "codedContent"), as when the user backs out of the scanner.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
