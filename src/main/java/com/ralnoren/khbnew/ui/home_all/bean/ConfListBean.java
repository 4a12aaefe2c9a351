/*
 * Holds the meeting-list response. Each entry in data may carry a repeatList and a list, both of
 * ConfidBean items with the same shape: cid, name, startTime and time, all strings.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 会议列表：data[0].repeatList 周期会议，data[1].list 单次会议
 */
public class ConfListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both lists use ConfidBean, so recurring and one-off meetings can go through the same
         * code. Either list is null when its key is absent from that entry.
         */
        private List<ConfidBean> repeatList;
        private List<ConfidBean> list;

        public List<ConfidBean> getRepeatList() {
            return repeatList;
        }

        public void setRepeatList(List<ConfidBean> repeatList) {
            this.repeatList = repeatList;
        }

        public List<ConfidBean> getList() {
            return list;
        }

        public void setList(List<ConfidBean> list) {
            this.list = list;
        }
    }

    /**
     * Serializable, so a single meeting can be stored with Java serialization, for instance in a
     * Bundle. All of its fields are strings.
     */
    public static class ConfidBean implements Serializable {
        private String cid;
        private String name;
        private String startTime;
        private String time;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
