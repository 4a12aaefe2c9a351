// Stand-in for ShareSDK's entry point: hands out one Platform per name.
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) platforms.put(name, p = new Platform(name));
        return p;
    }

    /**
     * Does nothing; ShareSDK keeps the activity for authorisation.
     */
    public static void setActivity(Activity activity) {
    }
}
