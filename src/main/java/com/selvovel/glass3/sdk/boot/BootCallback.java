/*
 * Receives a boot download's outcome: success, or failure code with message.
 */
package com.selvovel.glass3.sdk.boot;

public interface BootCallback {
    void onSuccess();
    void onFail(int code, String msg);
}
