/*
 * Immutable event that carries the chosen meeting mode as a String.
 */
package com.ralnoren.khbnew.ui.home_all.event;

/**
 * 选中的会议模式
 */
public class ConfModeEvent {
    private String confMode;

    public ConfModeEvent(String confMode) {
        this.confMode = confMode;
    }

    public String getConfMode() {
        return confMode;
    }
}
