// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): voice clip element (path of a local file, seconds).
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;

    public void setPath(String path) { this.path = path; }

    public String getPath() { return path; }

    public void setDuration(long duration) { this.duration = duration; }

    public long getDuration() { return duration; }
}
