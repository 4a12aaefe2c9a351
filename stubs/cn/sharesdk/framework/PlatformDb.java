// Stand-in for ShareSDK's PlatformDb: the authorised account of a platform (user id, token, expiry).
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, Object> data = new HashMap<>();

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public String exportData() {
        // Gives HashMap's toString form, not the JSON text ShareSDK's exportData returns.
        return data.toString();
    }

    public String getUserId() {
        return (String) data.get("userID");
    }

    public String getToken() {
        return (String) data.get("token");
    }

    public long getExpiresIn() {
        Object v = data.get("expiresIn");
        return v == null ? 0 : (Long) v;
    }
}
