/*
 * Event holding an int type, which is set in the constructor.
 */
package com.ralnoren.khbnew.ui.home_all.event;

/**
 * 预约成功后关闭来源页
 */
public class FinishEvent {
    private int type;

    public FinishEvent(int type) {
        this.type = type;
    }
}
