/*
 * Holds wallet transaction records. Each entry has a double amount and text fields for time,
 * result, description, order type and button text, all null until set.
 */
package com.ralnoren.khbnew.ui.my_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 钱包记录
 */
public class RechargeListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * transaction_amount is a double, the type AppUtils.pointNum takes, so 12.5 can be shown
         * as "12.50"; an unset amount is 0.0.
         */
        private double transaction_amount;
        private String transaction_time;
        /**
         * transaction_result and order_type are strings, so checks on them use string comparison.
         */
        private String transaction_result;
        private String description;
        private String order_type;
        private String button_text;

        public double getTransaction_amount() {
            return transaction_amount;
        }

        public void setTransaction_amount(double transaction_amount) {
            this.transaction_amount = transaction_amount;
        }

        public String getTransaction_time() {
            return transaction_time;
        }

        public void setTransaction_time(String transaction_time) {
            this.transaction_time = transaction_time;
        }

        public String getTransaction_result() {
            return transaction_result;
        }

        public void setTransaction_result(String transaction_result) {
            this.transaction_result = transaction_result;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }
    }
}
