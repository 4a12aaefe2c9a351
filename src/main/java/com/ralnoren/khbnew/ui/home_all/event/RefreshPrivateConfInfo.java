package com.ralnoren.khbnew.ui.home_all.event;

/**
 * 个人会议室信息已修改，刷新
 */
public class RefreshPrivateConfInfo {
}
