/*
 * Models the cloud-space categories. The data list holds one DataBean per category, and each
 * category carries its display fields plus a list of ButtonsInfoBean entries. Both nested types
 * implement Serializable, so a category can be serialized together with its buttons.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 云空间分类；image 为图片资源 id（本地）或地址（服务器）
 */
public class SpaceclassBean extends BaseBean {
    /**
     * Null until setData is called. It is the only payload this class adds to BaseBean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable covers the whole object graph. That is why ButtonsInfoBean must implement it
     * too, and why image must hold a serializable value at runtime even though it is declared as
     * Object.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String description;
        /**
         * Because the type is Object, every reader must check which kind it holds before use. A
         * resource id and an address need different loading paths, and a wrong cast fails at
         * runtime.
         */
        private Object image;
        private String space_type;
        /**
         * One entry per button of the category. Each entry pairs button_type with the button_name
         * to show, and the list is null until set.
         */
        private List<ButtonsInfoBean> buttons_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Object getImage() {
            return image;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public String getSpace_type() {
            return space_type;
        }

        public void setSpace_type(String space_type) {
            this.space_type = space_type;
        }

        public List<ButtonsInfoBean> getButtons_info() {
            return buttons_info;
        }

        public void setButtons_info(List<ButtonsInfoBean> buttons_info) {
            this.buttons_info = buttons_info;
        }

        /**
         * Nested inside DataBean so it travels with its category when the category is serialized.
         */
        public static class ButtonsInfoBean implements Serializable {
            private String button_type;
            private String button_name;

            public String getButton_type() {
                return button_type;
            }

            public void setButton_type(String button_type) {
                this.button_type = button_type;
            }

            public String getButton_name() {
                return button_name;
            }

            public void setButton_name(String button_name) {
                this.button_name = button_name;
            }
        }
    }
}
