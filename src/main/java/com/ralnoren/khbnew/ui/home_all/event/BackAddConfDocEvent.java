/*
 * Immutable event that carries the chosen document ids together with a display string of their
 * names. Both values are set once in the constructor.
 */
package com.ralnoren.khbnew.ui.home_all.event;

import java.util.ArrayList;

/**
 * 选好的会议文档：id 列表与名称串
 */
public class BackAddConfDocEvent {
    /**
     * The caller's ArrayList is stored as given, not copied, so later changes to that list show
     * through getList.
     */
    private ArrayList<String> list;
    private String name;

    public BackAddConfDocEvent(ArrayList<String> list, String name) {
        this.list = list;
        this.name = name;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public String getName() {
        return name;
    }
}
