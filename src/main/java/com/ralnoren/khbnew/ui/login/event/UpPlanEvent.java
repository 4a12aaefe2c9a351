package com.ralnoren.khbnew.ui.login.event;

/**
 * 套餐页回到第一个标签（会议套餐）
 */
public class UpPlanEvent {
}
