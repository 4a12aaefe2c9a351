// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): new messages, received or sent by this client.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
