package com.fenronix.media

/**
 *  功能: 表示 item 数据
 * @param peerDevice PeerDevice -- 参与者音视频信息
 * @param user IUser -- 参与者基本信息
 */
class ItemPeerDevice(var peerDevice: PeerDevice? = null, var user: IUser? = null)
