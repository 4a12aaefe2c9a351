/*
 * Response model for message categories: the data list holds one id-and-name pair per DataBean.
 */
package com.ralnoren.khbnew.ui.message_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 消息分类
 */
public class MessageListBean extends BaseBean {
    /**
     * Null until set, so a missing list and an empty one are different cases for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive int, so an unset id reads as 0.
         */
        private int classification_id;
        private String classification_name;

        public int getClassification_id() {
            return classification_id;
        }

        public void setClassification_id(int classification_id) {
            this.classification_id = classification_id;
        }

        public String getClassification_name() {
            return classification_name;
        }

        public void setClassification_name(String classification_name) {
            this.classification_name = classification_name;
        }
    }
}
