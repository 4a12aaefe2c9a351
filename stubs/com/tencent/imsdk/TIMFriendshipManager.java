// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): profiles kept by the relay (api/im_profile(s)).
package com.tencent.imsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TIMFriendshipManager {
    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACEURL = "Tag_Profile_IM_Image";
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() { return INSTANCE; }

    /**
     * Only the nick and face URL entries reach the relay; other profile keys the SDK accepts are
     * dropped.
     */
    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack cb) {
        String me = TIMManager.getInstance().getLoginUser();
        new Thread(() -> {
            try {
                if (me == null) throw new IllegalStateException("not logged in");
                Object nick = profile.get(TIM_PROFILE_TYPE_KEY_NICK), face = profile.get(TIM_PROFILE_TYPE_KEY_FACEURL);
                Relay.post("im_profile", "user", me, "nickname", nick == null ? null : nick.toString(),
                        "faceUrl", face == null ? null : face.toString());
                TIMManager.MAIN.post(cb::onSuccess);
            } catch (Exception e) {
                TIMManager.MAIN.post(() -> cb.onError(6017, String.valueOf(e.getMessage())));
            }
        }, "tim-profile").start();
    }

    /**
     * forceUpdate is ignored and the relay is always asked; the SDK may answer from its cache when
     * it is false.
     */
    public void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        new Thread(() -> {
            try {
                JSONArray arr = (JSONArray) Relay.post("im_profiles", "users", android.text.TextUtils.join(",", users));
                List<TIMUserProfile> out = new ArrayList<>();
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    out.add(new TIMUserProfile(o.optString("user"), o.optString("nickname"), o.optString("faceUrl")));
                }
                TIMManager.MAIN.post(() -> cb.onSuccess(out));
            } catch (Exception e) {
                TIMManager.MAIN.post(() -> cb.onError(6017, String.valueOf(e.getMessage())));
            }
        }, "tim-profiles").start();
    }
}
