/*
 * Models the list of plans and services returned by the server. It extends BaseBean and adds a
 * data list, where each DataBean is a plain getter/setter record with no checks or conversions.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 套餐、服务列表
 */
public class PlanListData extends BaseBean {
    /**
     * Holds one DataBean per plan or service. It stays null until setData is called, so callers
     * must check for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String detail;
        /**
         * The price is kept as a String, so it is shown exactly as received, and any arithmetic on
         * it needs parsing first.
         */
        private String price;
        /**
         * isClick and orderType are plain ints with no range check. If never set they keep Java's
         * default of 0, just as the String fields default to null.
         */
        private int isClick;
        private int orderType;
        private String contact_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getIsClick() {
            return isClick;
        }

        public void setIsClick(int isClick) {
            this.isClick = isClick;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getContact_url() {
            return contact_url;
        }

        public void setContact_url(String contact_url) {
            this.contact_url = contact_url;
        }
    }
}
