/*
 * Holds a list of order records. Every DataBean field, the amounts and the start and end times
 * included, is a String. Any sum, comparison or formatting needs the caller to parse the value
 * first, and unset fields are null rather than 0.
 */
package com.ralnoren.khbnew.ui.my_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 订单记录
 */
public class OrderListData extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order entry. payStatus and payType are text, so a check against them has to use string
     * equality, not number comparison.
     */
    public static class DataBean {
        private String orderNum;
        private String planName;
        /**
         * amount and orderAmount are separate strings, and nothing here relates one to the other.
         */
        private String amount;
        private String orderAmount;
        private String payStatus;
        private String payType;
        private String payImg;
        /**
         * startTime and endTime stay in whatever form the reply used; DateUtil.getIntervalDays can
         * take two of them when they begin with yyyy-MM-dd.
         */
        private String startTime;
        private String endTime;

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayImg() {
            return payImg;
        }

        public void setPayImg(String payImg) {
            this.payImg = payImg;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
