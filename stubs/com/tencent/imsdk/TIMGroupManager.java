// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): group details from the backend's IM relay
// (api/im_group_info): a meeting's group is named after its meeting, a group without a name by its id.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() { return INSTANCE; }

    /** Locally cached details only: none are cached. */
    public TIMGroupDetailInfo queryGroupInfo(String groupId) { return null; }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> cb) {
        new Thread(() -> {
            try {
                JSONArray arr = (JSONArray) Relay.post("im_group_info", "groups", android.text.TextUtils.join(",", groupIds));
                List<TIMGroupDetailInfoResult> out = new ArrayList<>();
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    out.add(new TIMGroupDetailInfoResult(o.optString("group"), o.optString("name")));
                }
                TIMManager.MAIN.post(() -> cb.onSuccess(out));
            } catch (Exception e) {
                TIMManager.MAIN.post(() -> cb.onError(6017, String.valueOf(e.getMessage())));
            }
        }, "tim-group-info").start();
    }
}
