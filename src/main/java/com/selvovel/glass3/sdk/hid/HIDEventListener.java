/*
 * Callback that receives each HIDInfo report.
 */
package com.selvovel.glass3.sdk.hid;

public interface HIDEventListener {
    void onHidInfoCallback(HIDInfo hidInfo);
}
