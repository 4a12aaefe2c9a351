// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): login and a poller on the backend's IM relay.
// A login leaves a notice {"login":<session>} addressed to the user himself; a client that sees a newer notice
// of another session is forced offline.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile String loginUser, session;
    private volatile long logouts;
    /** Sessions opened by this client: their notices never force it offline. */
    private final java.util.Set<String> ownSessions = java.util.Collections.synchronizedSet(new java.util.HashSet<>());
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private TIMUserStatusListener statusListener;
    private TIMOfflinePushListener offlinePushListener;
    private boolean offlinePushEnabled;

    public static TIMManager getInstance() { return INSTANCE; }

    public String getLoginUser() { return loginUser; }

    /**
     * userSig is never checked here, unlike the IM SDK, whose server verifies the signature at
     * login.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        String mySession = UUID.randomUUID().toString();
        ownSessions.add(mySession);
        long myLogouts = logouts;
        new Thread(() -> {
            try {
                JSONObject sent = (JSONObject) Relay.post("im_send", "from", identifier, "to", identifier, "group", "0",
                        "elem", new JSONObject().put("login", mySession).toString());
                long mySeq = sent.optLong("seq");
                synchronized (this) {
                    // a logout while this login was on its way cancels it
                    if (logouts != myLogouts) {
                        MAIN.post(() -> cb.onError(6014, "logged out"));
                        return;
                    }
                    loginUser = identifier;
                    session = mySession;
                    conversations.clear();
                }
                MAIN.post(cb::onSuccess);
                poll(identifier, mySession, mySeq);
            } catch (Exception e) {
                MAIN.post(() -> cb.onError(6017, String.valueOf(e.getMessage())));
            }
        }, "tim-login").start();
    }

    public void logout(TIMCallBack cb) {
        synchronized (this) {
            logouts++;
            loginUser = null;
            session = null;
        }
        if (cb != null) MAIN.post(cb::onSuccess);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) conversations.put(key, c = new TIMConversation(type, peer));
        return c;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) { offlinePushEnabled = settings.isEnabled(); }

    public boolean isOfflinePushEnabled() { return offlinePushEnabled; }

    public void setOfflinePushListener(TIMOfflinePushListener l) { offlinePushListener = l; }

    public TIMOfflinePushListener getOfflinePushListener() { return offlinePushListener; }

    public void addMessageListener(TIMMessageListener l) { messageListeners.add(l); }

    public void setUserStatusListener(TIMUserStatusListener l) { statusListener = l; }

    private boolean current(String user, String mySession) { return user.equals(loginUser) && mySession.equals(session); }

    /** Messages sent before this login (up to its marker, mySeq) are the history (read, all shown); later ones are new. */
    private void poll(String user, String mySession, long mySeq) {
        long after = 0;
        while (current(user, mySession)) {
            try {
                JSONArray list = (JSONArray) Relay.post("im_poll", "user", user, "after", String.valueOf(after));
                List<TIMMessage> msgs = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    long seq = o.optLong("seq");
                    after = Math.max(after, seq);
                    String from = o.optString("from"), to = o.optString("to");
                    JSONObject elem = new JSONObject(o.optString("elem", "{}"));
                    if (elem.has("login")) {
                        if (seq > mySeq && from.equals(user) && !ownSessions.contains(elem.optString("login"))) {
                            forceOffline(user, mySession);
                            return;
                        }
                        continue;
                    }
                    boolean self = from.equals(user);
                    boolean history = seq <= mySeq;
                    if (self && !history) continue; // this client saw its own send already
                    boolean group = "1".equals(o.optString("group")) || o.optBoolean("group");
                    TIMMessage m = TIMMessage.fromJson(elem.toString());
                    m.seq = seq;
                    m.sender = from;
                    m.self = self;
                    m.read = history;
                    m.timestamp = o.optLong("time", m.timestamp);
                    m.conversation = getConversation(group ? TIMConversationType.Group : TIMConversationType.C2C, group || self ? to : from);
                    msgs.add(m);
                }
                if (!msgs.isEmpty()) dispatch(msgs);
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                Log.w("TIMManager", "poll: " + e);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private void forceOffline(String user, String mySession) {
        synchronized (this) {
            if (!current(user, mySession)) return;
            loginUser = null;
            session = null;
        }
        MAIN.post(() -> {
            if (statusListener != null) statusListener.onForceOffline();
        });
    }

    void dispatch(List<TIMMessage> msgs) {
        MAIN.post(() -> {
            for (TIMMessageListener l : messageListeners) l.onNewMessages(msgs);
        });
    }
}
