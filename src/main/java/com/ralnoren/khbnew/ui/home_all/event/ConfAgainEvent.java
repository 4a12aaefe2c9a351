/*
 * Immutable event that carries the index of the chosen repeat option.
 */
package com.ralnoren.khbnew.ui.home_all.event;

/**
 * 重复周期选择结果（0..4 = 不重复/每天/每周/每两周/每月）
 */
public class ConfAgainEvent {
    /**
     * There is no range check, so any int passes through unchanged.
     */
    private int option;

    public ConfAgainEvent(int option) {
        this.option = option;
    }

    public int getOption() {
        return option;
    }
}
