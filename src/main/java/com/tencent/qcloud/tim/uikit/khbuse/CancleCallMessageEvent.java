package com.tencent.qcloud.tim.uikit.khbuse;

/**
 * 呼叫方取消了视频通话（mainCancel）
 */
public class CancleCallMessageEvent {
}
