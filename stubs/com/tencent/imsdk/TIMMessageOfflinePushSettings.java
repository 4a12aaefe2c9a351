// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): push text of one message.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private String descr;

    public void setDescr(String descr) { this.descr = descr; }

    public String getDescr() { return descr; }

    /**
     * Ignored here, unlike the IM SDK, which applies these to the push.
     */
    public void setAndroidSettings(AndroidSettings settings) { }

    public enum NotifyMode { Normal, Custom }

    public static class AndroidSettings {
        public void setNotifyMode(NotifyMode mode) { }
    }
}
