/*
 * Receives each raw key change as a status value plus a key code.
 */
package com.selvovel.glass3.framework.hid;

public interface KeyEventListener {
    void onKeyChanged(int keyStatus, int keyCode);
}
