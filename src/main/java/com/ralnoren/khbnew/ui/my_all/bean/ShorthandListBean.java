/*
 * Holds the list of meetings that have shorthand records, with conf_id, conf_name, name and time
 * kept as strings for each entry. The holder and DataBean implement Serializable so they can be
 * put into a Bundle or Intent as Serializable extras.
 */
package com.ralnoren.khbnew.ui.my_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 会议速记列表
 */
public class ShorthandListBean extends BaseBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * conf_id is a String here, unlike the int docId in the document beans.
         */
        private String conf_id;
        private String conf_name;
        private String name;
        private String time;

        public String getConf_id() {
            return conf_id;
        }

        public void setConf_id(String conf_id) {
            this.conf_id = conf_id;
        }

        public String getConf_name() {
            return conf_name;
        }

        public void setConf_name(String conf_name) {
            this.conf_name = conf_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
