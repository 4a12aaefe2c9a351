package com.ralnoren.khbnew.ui.meeting_all.event;

/**
 * 会议已修改或删除，刷新
 */
public class RefreshConfEvent {
}
