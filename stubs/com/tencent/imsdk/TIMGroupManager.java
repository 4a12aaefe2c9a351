// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): group details. The relay keeps members only,
// so a group is named by its id (a meeting's group is its room id).
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() { return INSTANCE; }

    /** Locally cached details only: none are cached. */
    public TIMGroupDetailInfo queryGroupInfo(String groupId) { return null; }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> cb) {
        List<TIMGroupDetailInfoResult> out = new ArrayList<>();
        for (String id : groupIds) out.add(new TIMGroupDetailInfoResult(id, id));
        TIMManager.MAIN.post(() -> cb.onSuccess(out));
    }
}
