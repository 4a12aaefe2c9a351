/*
 * Immutable event for a single selection change. It carries the document id, its name and whether
 * the document was added.
 */
package com.ralnoren.khbnew.ui.home_all.event;

/**
 * 搜索页里选中或取消一个会议文档
 */
public class BackConfDocSelEvent {
    private String condDocId;
    private String name;
    /**
     * true means the document was selected, false means it was deselected. Receivers must use this
     * flag to decide whether to add or remove condDocId.
     */
    private boolean add;

    public BackConfDocSelEvent(String condDocId, String name, boolean add) {
        this.condDocId = condDocId;
        this.name = name;
        this.add = add;
    }

    public String getCondDocId() {
        return condDocId;
    }

    public String getName() {
        return name;
    }

    public boolean isAdd() {
        return add;
    }
}
