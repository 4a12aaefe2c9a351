/*
 * LitePal model for a locally stored meeting number. Each saved instance becomes a row with
 * confId, confName and userId columns, stored with the user id it belongs to.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import org.litepal.crud.DataSupport;

/**
 * 入过的会议号（本地 LitePal 表）
 */
public class ConfIdBean extends DataSupport {
    private String confId;
    private String confName;
    private String userId;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
