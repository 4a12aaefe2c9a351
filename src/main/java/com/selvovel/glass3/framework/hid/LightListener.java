/*
 * Receives each ambient light change as one integer lux value.
 */
package com.selvovel.glass3.framework.hid;

public interface LightListener {
    void onLightChanged(int lux);
}
