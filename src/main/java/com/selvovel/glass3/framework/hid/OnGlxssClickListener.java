/*
 * Callback invoked with the key code of a click.
 */
package com.selvovel.glass3.framework.hid;

public interface OnGlxssClickListener {
    void onClick(int keyCode);
}
