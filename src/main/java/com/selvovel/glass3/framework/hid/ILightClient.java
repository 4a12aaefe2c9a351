/*
 * Light client: listeners are registered and unregistered with boolean results, attributes are
 * read as a LightAttribute, and a boolean switch turns the sensor on or off.
 */
package com.selvovel.glass3.framework.hid;

import com.selvovel.glass3.sdk.hid.LightAttribute;

/**
 * 眼镜环境光客户端
 */
public interface ILightClient {
    boolean registerLightLister(LightListener listener);

    boolean unregisterLightListener(LightListener listener);

    LightAttribute getLightAttribute();

    boolean setLightSwitch(boolean enable);
}
