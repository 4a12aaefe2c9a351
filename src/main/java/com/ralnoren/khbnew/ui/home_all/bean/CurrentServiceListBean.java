/*
 * Holds the list of the user's current services. Each DataBean gives an id, a numeric service
 * type, a name, an order type and an end time. ServiceCurrentAdapter shows the name and end time
 * and picks its button label from the type.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 当前服务
 */
public class CurrentServiceListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id and orderType are strings, not numbers, so comparisons must use equals rather than
         * ==.
         */
        private String id;
        /**
         * A value of 5 switches ServiceCurrentAdapter's button to the close label. Every other
         * value, including 0 for a missing key, shows renew.
         */
        private int service_type;
        private String service_name;
        private String orderType;
        private String endTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getService_type() {
            return service_type;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
