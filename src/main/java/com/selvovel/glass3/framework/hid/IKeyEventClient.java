/*
 * Key input client: click and long-click each take one listener, while raw key listeners are
 * registered and unregistered, each call reporting a boolean result.
 */
package com.selvovel.glass3.framework.hid;

/**
 * 眼镜按键客户端
 */
public interface IKeyEventClient {
    void setOnGlxssFnClickListener(OnGlxssClickListener listener);

    void setOnGlxssFnLongClickListener(OnGlxssLongClickListener listener);

    boolean registerKeyEventLister(KeyEventListener listener);

    boolean unregisterKeyEventListener(KeyEventListener listener);
}
