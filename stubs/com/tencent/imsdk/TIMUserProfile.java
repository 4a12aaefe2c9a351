// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): a user's IM profile.
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier, nickName, faceUrl;

    public TIMUserProfile(String identifier, String nickName, String faceUrl) {
        this.identifier = identifier;
        this.nickName = nickName == null ? "" : nickName;
        this.faceUrl = faceUrl == null ? "" : faceUrl;
    }

    public String getIdentifier() { return identifier; }

    public String getNickName() { return nickName; }

    public String getFaceUrl() { return faceUrl; }
}
