package com.ralnoren.khbnew.ui.message_all.event;

/**
 * 聊天“更多”里点了位置：打开选点页面
 */
public class JumpLocationEvent {
}
