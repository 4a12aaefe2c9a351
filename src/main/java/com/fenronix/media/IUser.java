/*
 * Contract for one participant as the UI sees it. It gives the participant's identity and
 * nickname, role flags and host or share types, app data as an object and as JSON, and the media
 * contents it owns, including the screen and the default audio and video.
 */
package com.fenronix.media;

import java.util.List;
import org.json.JSONObject;

public interface IUser {
    /**
     * Passing null only reads the flag; a non-null value stores it and returns it.
     */
    boolean uiIsOpened(Boolean isOpen);
    JSONObject getAppDataJson();
    void setPeerAppData(PeerAppData peerAppData);
    void setHostType(String host);
    void setShareType(String share);
    String getHostType();
    String getShareType();
    /**
     * Flags are read separately from the host and share type strings set by setHostType and
     * setShareType.
     */
    boolean isShare();
    boolean isHost();
    boolean isJointHost();
    boolean isOwner();
    String getID();
    /**
     * Null until setPeerAppData has been called.
     */
    PeerAppData getPeerAppData();
    String getINickname();
    List<IContent> getContents();
    IContent getScreen();
    IContent getDefaultVideoContent();
    IContent getDefaultAudioContent();
    List<IContent> getExtrasContents();
}
