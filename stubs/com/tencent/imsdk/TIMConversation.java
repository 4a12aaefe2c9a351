// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): a conversation; sending goes through the relay.
package com.tencent.imsdk;

import java.util.Collections;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() { return type; }

    public String getPeer() { return peer; }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me == null) {
            TIMManager.MAIN.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        // Unlike the Tencent IM SDK, which sends through Tencent's cloud, this stub posts the
        // message's JSON to the app's relay on a fresh thread.
        new Thread(() -> {
            try {
                org.json.JSONObject r = (org.json.JSONObject) Relay.post("im_send", "from", me, "to", peer,
                        "group", type == TIMConversationType.Group ? "1" : "0", "elem", msg.toJson());
                msg.seq = r.optLong("seq");
                msg.timestamp = r.optLong("time", msg.timestamp);
                msg.sender = me;
                msg.self = true;
                msg.read = true;
                msg.conversation = this;
                TIMManager.getInstance().dispatch(Collections.singletonList(msg));
                TIMManager.MAIN.post(() -> cb.onSuccess(msg));
            } catch (Exception e) {
                TIMManager.MAIN.post(() -> cb.onError(6008, String.valueOf(e.getMessage())));
            }
        }, "tim-send").start();
    }
}
