// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): one message; it travels through the
// backend's IM relay as the JSON text {"elems":[...], "descr":...}.
package com.tencent.imsdk;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private TIMMessageOfflinePushSettings pushSettings;
    String sender = "";
    long seq, timestamp = System.currentTimeMillis() / 1000;
    boolean self = true, read = true;
    TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) { return elems.get(i); }

    public int getElementCount() { return elems.size(); }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) { pushSettings = settings; }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() { return pushSettings; }

    public String getSender() { return sender; }

    public boolean isSelf() { return self; }

    /** Messages fetched as history at login count as read; those arriving later do not. */
    public boolean isRead() { return read; }

    public long timestamp() { return timestamp; }

    public long getSeq() { return seq; }

    public TIMConversation getConversation() { return conversation; }

    String toJson() throws Exception {
        JSONArray arr = new JSONArray();
        for (TIMElem e : elems) {
            JSONObject o = new JSONObject();
            if (e instanceof TIMTextElem) {
                o.put("type", "text").put("text", ((TIMTextElem) e).getText());
            } else if (e instanceof TIMSoundElem) {
                TIMSoundElem s = (TIMSoundElem) e;
                o.put("type", "sound").put("duration", s.getDuration());
                File f = new File(s.getPath());
                // Unlike the Tencent IM SDK, which uploads a voice clip to its storage, this stub
                // inlines the file's bytes as Base64 in the message, and a missing file sends no
                // data.
                if (f.isFile()) o.put("data", Base64.encodeToString(Files.readAllBytes(f.toPath()), Base64.NO_WRAP));
            } else if (e instanceof TIMLocationElem) {
                TIMLocationElem l = (TIMLocationElem) e;
                o.put("type", "location").put("lat", l.getLatitude()).put("lng", l.getLongitude()).put("desc", l.getDesc());
            } else if (e instanceof TIMCustomElem) {
                // Unlike the SDK, which carries custom data as raw bytes, this stub sends them as
                // a UTF-8 string.
                o.put("type", "custom").put("data", new String(((TIMCustomElem) e).getData(), "UTF-8"));
            }
            arr.put(o);
        }
        JSONObject m = new JSONObject().put("elems", arr);
        if (pushSettings != null && pushSettings.getDescr() != null) m.put("descr", pushSettings.getDescr());
        return m.toString();
    }

    static TIMMessage fromJson(String json) throws Exception {
        TIMMessage m = new TIMMessage();
        JSONObject o = new JSONObject(json);
        JSONArray arr = o.optJSONArray("elems");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject e = arr.getJSONObject(i);
            switch (e.optString("type")) {
                case "text":
                    TIMTextElem t = new TIMTextElem();
                    t.setText(e.optString("text"));
                    m.addElement(t);
                    break;
                case "sound":
                    TIMSoundElem s = new TIMSoundElem();
                    s.setDuration(e.optLong("duration"));
                    if (e.has("data")) {
                        // A received clip is written to a temporary .amr file at once, so getPath
                        // works without the separate download step the SDK needs.
                        File f = File.createTempFile("tim_sound", ".amr");
                        try (FileOutputStream out = new FileOutputStream(f)) {
                            out.write(Base64.decode(e.getString("data"), Base64.NO_WRAP));
                        }
                        s.setPath(f.getAbsolutePath());
                    }
                    m.addElement(s);
                    break;
                case "location":
                    TIMLocationElem l = new TIMLocationElem();
                    l.setLatitude(e.optDouble("lat"));
                    l.setLongitude(e.optDouble("lng"));
                    l.setDesc(e.optString("desc"));
                    m.addElement(l);
                    break;
                case "custom":
                    TIMCustomElem c = new TIMCustomElem();
                    c.setData(e.optString("data").getBytes("UTF-8"));
                    m.addElement(c);
                    break;
            }
        }
        if (o.has("descr")) {
            TIMMessageOfflinePushSettings p = new TIMMessageOfflinePushSettings();
            p.setDescr(o.getString("descr"));
            m.setOfflinePushSettings(p);
        }
        return m;
    }
}
