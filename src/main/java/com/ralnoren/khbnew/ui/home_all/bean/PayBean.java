/*
 * Holds the WeChat order response: an order number plus the fields of a prepay order, which
 * toPayReq copies one-for-one into an SDK PayReq.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import com.google.gson.annotations.SerializedName;
import com.ralnoren.khbnew.base.BaseBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信下单的回复
 */
public class PayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * orderNum is not copied into the PayReq, so it has to be read from this bean directly.
         */
        private String orderNum;
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a string and copied unchanged into PayReq.timeStamp, which is also a String.
         */
        private String timestamp;
        /**
         * sign is passed through as received; nothing in this class computes or checks it.
         */
        private String sign;

        /** 按下单回复组微信支付请求；extData 标明来源（"pay" 下单，"recharge" 充值），支付结果页据此区分 */
        public PayReq toPayReq(String extData) {
            // Each call builds a fresh PayReq. Null fields from the response are copied as null,
            // and the request is not validated here.
            PayReq req = new PayReq();
            req.appId = appid;
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.packageValue = packageX;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.sign = sign;
            req.extData = extData;
            return req;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
