// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): a group's details (the relay keeps no names: the id names it).
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
    private final String groupId, groupName;

    public TIMGroupDetailInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() { return groupId; }

    public String getGroupName() { return groupName; }
}
