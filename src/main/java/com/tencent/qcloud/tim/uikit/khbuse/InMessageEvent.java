package com.tencent.qcloud.tim.uikit.khbuse;

/**
 * 对方接听了视频通话（calledCall）
 */
public class InMessageEvent {
}
