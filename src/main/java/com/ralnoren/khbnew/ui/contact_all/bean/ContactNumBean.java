/*
 * Carries three counts for the contacts screen, nested under data, each a plain int.
 */
package com.ralnoren.khbnew.ui.contact_all.bean;

import com.ralnoren.khbnew.base.BaseBean;

/**
 * 通讯录各项人数
 */
public class ContactNumBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The fields are primitive ints, so a count that is never set reads as 0, not null. A real
         * zero cannot be told apart from a missing value.
         */
        private int addrCount;
        private int contactCount;
        private int departmentCount;

        public int getAddrCount() {
            return addrCount;
        }

        public void setAddrCount(int addrCount) {
            this.addrCount = addrCount;
        }

        public int getContactCount() {
            return contactCount;
        }

        public void setContactCount(int contactCount) {
            this.contactCount = contactCount;
        }

        public int getDepartmentCount() {
            return departmentCount;
        }

        public void setDepartmentCount(int departmentCount) {
            this.departmentCount = departmentCount;
        }
    }
}
