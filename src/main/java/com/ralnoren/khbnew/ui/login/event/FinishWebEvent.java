package com.ralnoren.khbnew.ui.login.event;

/**
 * 入会未成功（取消或被拒），关闭等待入会的页面
 */
public class FinishWebEvent {
}
