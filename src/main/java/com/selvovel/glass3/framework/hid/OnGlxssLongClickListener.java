/*
 * Callback invoked with the key code of a long click.
 */
package com.selvovel.glass3.framework.hid;

public interface OnGlxssLongClickListener {
    void onLongClick(int keyCode);
}
