/*
 * Immutable event that carries the new name as a String.
 */
package com.ralnoren.khbnew.ui.home_all.event;

/**
 * 个人会议室的新名称
 */
public class PrivateConfNameEvent {
    private String name;

    public PrivateConfNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
