/*
 * Holds a list of meeting document entries. The holder and DataBean both implement Serializable,
 * so they can go into a Bundle or Intent as Serializable extras as long as the list and BaseBean
 * serialize too. String fields are null until set.
 */
package com.ralnoren.khbnew.ui.my_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 我的会议文档
 */
public class ConfDocListBean extends BaseBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * docId is a primitive int, so an entry whose id was never set reports 0, not null.
         */
        private int docId;
        private String name;
        private String conf_name;
        private String file_type;
        private String time;
        private String url;
        /**
         * sel starts false for every entry until setSel changes it; nothing else in this class
         * reads or sets it.
         */
        private boolean sel;

        public int getDocId() {
            return docId;
        }

        public void setDocId(int docId) {
            this.docId = docId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getConf_name() {
            return conf_name;
        }

        public void setConf_name(String conf_name) {
            this.conf_name = conf_name;
        }

        public String getFile_type() {
            return file_type;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
