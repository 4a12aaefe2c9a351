/*
 * Models the reply to opening a plan. Its data holds a single entery_data object, which reuses the
 * entry type nested in ConfDeploy instead of defining its own fields.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.bean.ConfDeploy;

/**
 * 开通套餐的回复
 */
public class TimePlanBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Typed as ConfDeploy.DataBean.EnteryDataBean, so this reply carries the same shape
         * ConfDeploy uses, and any change to that type also changes this reply.
         */
        private ConfDeploy.DataBean.EnteryDataBean entery_data;

        public ConfDeploy.DataBean.EnteryDataBean getEntery_data() {
            return entery_data;
        }

        public void setEntery_data(ConfDeploy.DataBean.EnteryDataBean entery_data) {
            this.entery_data = entery_data;
        }
    }
}
