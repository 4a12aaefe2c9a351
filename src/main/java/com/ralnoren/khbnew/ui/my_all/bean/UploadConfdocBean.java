/*
 * Holds the reply to a meeting document upload: the new docId and name, the same pair that
 * ConfDocListBean.DataBean carries; docId reads 0 and name null until set.
 */
package com.ralnoren.khbnew.ui.my_all.bean;

import com.ralnoren.khbnew.base.BaseBean;

/**
 * 上传会议文档的回复
 */
public class UploadConfdocBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int docId;
        private String name;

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
    }
}
