/*
 * Models the content list of a cloud space. Each DataBean is one entry holding a title,
 * description, image address and url, all kept as Strings with no parsing or checks.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 云空间内容列表
 */
public class SpacelistBean extends BaseBean {
    /**
     * Null until setData is called. It holds the entries in the order they were set.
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
         * space_id is a String, the same type as SpaceclassBean.DataBean.id.
         */
        private String space_id;
        private String title;
        private String description;
        /**
         * This image is always a String, unlike the Object-typed image in SpaceclassBean.DataBean.
         */
        private String image;
        private String url;

        public String getSpace_id() {
            return space_id;
        }

        public void setSpace_id(String space_id) {
            this.space_id = space_id;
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
