/*
 * A single shared instance holds the current meeting's state: configuration, function switches,
 * local peer, host and sharer peer ids, and the multilingual status. The self checks all return
 * false while no local user is set. The mode checks read the conference mode from the config's
 * extras and return false when there is no config. clear puts every field back to its starting
 * value, so the next meeting starts as if from a fresh instance.
 */
package com.fenronix.khbuilib.ui;

import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.ui.bean.ConfExtraData;
import com.fenronix.khbuilib.ui.bean.ConfFunction;
import com.fenronix.media.LPeer;

import java.util.Map;

/**
 * 当前会议的状态：配置、功能开关、本地用户、主持人和共享人
 * （Kotlin 调用方既用 ConfRoom.instance 也用 ConfRoom.getInstance()，属性写法和 getter 写法都有）
 */
public class ConfRoom {

    /**
     * The one shared object; getInstance returns this same reference, so property-style and
     * getter-style callers read and write the same state.
     */
    public static final ConfRoom instance = new ConfRoom();

    public static ConfRoom getInstance() {
        return instance;
    }

    private KHBConfConfig confConfig;
    private ConfFunction confFunction;
    private LPeer localUser;
    /**
     * Starts empty rather than null and goes back to empty on clear; hasHost treats both null and
     * empty as no host.
     */
    private String currentHostPeerId = "";
    private String currentSharePeerId = "";
    private int multilingualStatus = 0;

    public KHBConfConfig getConfConfig() {
        return confConfig;
    }

    public void setConfConfig(KHBConfConfig confConfig) {
        this.confConfig = confConfig;
    }

    public void setConfFunction(ConfFunction confFunction) {
        this.confFunction = confFunction;
    }

    public ConfExtraData getConfConfigExtra() {
        // Null when no config is set; otherwise the config's extras, which can themselves be null,
        // as confModeIs allows for.
        return confConfig == null ? null : confConfig.getExtras();
    }

    public LPeer getLocalUser() {
        return localUser;
    }

    public void setLocalUser(LPeer localUser) {
        this.localUser = localUser;
    }

    public String getCurrentHostPeerId() {
        return currentHostPeerId;
    }

    public void setCurrentHostPeerId(String currentHostPeerId) {
        this.currentHostPeerId = currentHostPeerId;
    }

    public String getCurrentSharePeerId() {
        return currentSharePeerId;
    }

    public void setCurrentSharePeerId(String currentSharePeerId) {
        this.currentSharePeerId = currentSharePeerId;
    }

    /**
     * 0 无，1 多语同传，2 中文速记，3 识别翻译
     */
    public int getMultilingualStatus() {
        return multilingualStatus;
    }

    public void setMultilingualStatus(int multilingualStatus) {
        this.multilingualStatus = multilingualStatus;
    }

    public boolean isSelf(String peerId) {
        // False while no local user is set; otherwise the local user's id must equal peerId
        // exactly.
        return localUser != null && localUser.getID().equals(peerId);
    }

    public boolean selfIsShare() {
        return localUser != null && localUser.getID().equals(currentSharePeerId);
    }

    /**
     * The host and joint-host flags come from the local peer object itself, not from
     * currentHostPeerId.
     */
    public boolean seltIsHost() {
        return localUser != null && localUser.isHost();
    }

    public boolean seltIsJointHost() {
        return localUser != null && localUser.isJointHost();
    }

    public boolean seltIsOW() {
        return localUser != null && localUser.isOW();
    }

    public boolean hasHost() {
        return currentHostPeerId != null && !currentHostPeerId.isEmpty();
    }

    private boolean confModeIs(String mode) {
        ConfExtraData extra = getConfConfigExtra();
        // equals is called on the non-null mode constant, so a null conf mode in the extras gives
        // false rather than throwing.
        return extra != null && mode.equals(extra.getConfMode());
    }

    public boolean confIsBroadcastMode() {
        return confModeIs(ConfExtraData.CONF_MODE_BROADCAST);
    }

    public boolean confIsMainMode() {
        return confModeIs(ConfExtraData.CONF_MODE_MAIN);
    }

    public boolean confIsFreeMode() {
        return confModeIs(ConfExtraData.CONF_MODE_FREE);
    }

    public boolean confIsVoiceCallMode() {
        return confModeIs(ConfExtraData.CONF_MODE_VOICE_CALL);
    }

    public boolean confIsIntercomMode() {
        return confModeIs(ConfExtraData.CONF_MODE_INTERCOM);
    }

    /**
     * 功能开关（ConfFunction.KEY_*）；应用没有给出的功能视为关闭
     */
    public boolean functionSwitch(String key) {
        if (confFunction == null) return false;
        Map<String, Boolean> functions = confFunction.getFunctions();
        Boolean on = functions == null ? null : functions.get(key);
        // A missing map and a missing key both leave on as null, and the null check turns that
        // into false; a key mapped to false also gives false, so only an explicit true switches a
        // function on.
        return on != null && on;
    }

    /**
     * 会议结束时清空
     */
    public void clear() {
        // Resets each field to the value it had in a fresh instance, including empty peer ids and
        // status 0.
        confConfig = null;
        confFunction = null;
        localUser = null;
        currentHostPeerId = "";
        currentSharePeerId = "";
        multilingualStatus = 0;
    }
}
