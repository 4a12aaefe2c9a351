/*
 * Immutable event that carries the meeting description text as a single String.
 */
package com.ralnoren.khbnew.ui.home_all.event;

/**
 * 会议详情文字
 */
public class ConfIntroduceEvent {
    private String introduce;

    public ConfIntroduceEvent(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduce() {
        return introduce;
    }
}
