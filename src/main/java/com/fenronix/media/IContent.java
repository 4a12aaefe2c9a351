/*
 * Contract through which UI and user code read one media content: its track, its local and remote
 * pause state, its app data, and whether it is closed. Consumer implements it for received media.
 */
package com.fenronix.media;

import com.google.gson.JsonElement;
import org.webrtc.MediaStreamTrack;

/**
 * * MediaContent 属性应该有
 * 1. 内容 ID
 * 2. 本地是否静音
 * 3. 远端是否静音
 * 4. 本地是否 paused
 * 5. 远端是否 paused
 * 6. 上行是否可用
 * 7. 当前内容的 track
 * 8. 源
 * 9. kind
 * 10. app data
 * 11. 关闭情况
 */
public interface IContent {
    /**
     * 本端是否设置了静音
     */
    boolean localPaused();

    /**
     * The appData argument may be null; the Boolean result is decided by each implementation.
     */
    boolean resume(Object appData);
    /**
     * Same appData rule as resume; Consumer returns false only when it is already closed, and
     * otherwise returns whether the content is now paused.
     */
    boolean pause(Object appData);

    /**
     * 远端是否设置了静音
     */
    boolean remotePaused();

    /**
     * 本端/远端是否设置了静音
     */
    boolean paused();

    boolean closed();

    /**
     * In Consumer this is exactly the negation of paused().
     */
    boolean remoteEnable();

    boolean broadcast();


    /**
     * webrtc 使用的 Track
     */
    MediaStreamTrack getMediaTrack();


    // 是否需要翻转

    boolean mirror();
    /**
     * source + appData
     */
    JsonElement getAppDataValue(String key);

    /**
     * 一些内容的扩展信息
     */
    ConsumerAppData getContentAppData();

    String getID();

    /**
     * May be null, so callers must handle content that has no owning user.
     */
    IUser user();

    /**
     * For Consumer this is the kind read from its WebRTC track, such as "audio" or "video".
     */
    String getIKind();

    /**
     * Mutable so the UI can record whether this content is currently shown.
     */
    boolean isMediaUIOpen();
    void setMediaUIOpen(boolean isOpen);

    boolean isMainDevice();


}
