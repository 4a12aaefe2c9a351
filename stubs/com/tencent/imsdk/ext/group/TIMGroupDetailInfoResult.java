// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only).
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    public TIMGroupDetailInfoResult(String groupId, String groupName) {
        super(groupId, groupName);
    }
}
