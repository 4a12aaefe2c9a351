package com.tencent.qcloud.tim.uikit.khbuse;

/**
 * 对方拒绝了视频通话（calledCancel）
 */
public class CancleMessageEvent {
}
