// Stand-in for MobTools' Strings: reads a string resource through the context given to MobSDK.init.
package com.mob.tools.utils;

import com.mob.MobSDK;

public class Strings {
    public static String getString(int resId) {
        return MobSDK.getContext().getString(resId);
    }
}
