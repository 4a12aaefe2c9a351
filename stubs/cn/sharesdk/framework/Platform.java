// Stand-in for ShareSDK's Platform. With no QQ app on this host, showUser signs in as the
// stand-in account (standInUserId, token "qq_token") and reports it to the listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    /** The account a stand-in sign-in authorises; a run may set another one. */
    public static String standInUserId = "qq_openid_1";

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /**
     * Ignores account and reports at once with an empty map; ShareSDK authorises first and passes
     * the user profile.
     */
    public void showUser(String account) {
        db.put("userID", standInUserId);
        db.put("token", "qq_token");
        db.put("expiresIn", 7776000L);
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>());
    }
}
