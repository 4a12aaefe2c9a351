/*
 * Single callback reporting the overall connection state as one boolean.
 */
package com.selvovel.glass3.framework;

/**
 * SDK 与全部眼镜服务的连接状态（全部服务绑定才为 true）
 */
public interface ConnectionStatusListener {
    void onStatusChange(boolean connected);
}
