/*
 * Response model for the message list: the data list holds one DataBean per message, alongside the
 * fields inherited from BaseBean.
 */
package com.ralnoren.khbnew.ui.message_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 消息列表
 */
public class MessageBean extends BaseBean {
    /**
     * Null until set, so callers must handle both a null list and an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One message entry with id, title, description, image and url, all kept as plain strings with
     * no parsing or checks.
     */
    public static class DataBean {
        /**
         * A string here, unlike the int classification_id in MessageListBean.
         */
        private String message_id;
        private String title;
        private String description;
        private String image;
        private String url;

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
