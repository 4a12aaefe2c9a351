/*
 * Holds the list of companies the user belongs to. Each entry has an int id, a name and a select
 * flag that starts false.
 */
package com.ralnoren.khbnew.ui.my_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 我所在的公司；select 只在本地用
 */
public class QueryCompanyBean extends BaseBean {
    private List<CompanyListBean> data;

    public List<CompanyListBean> getData() {
        return data;
    }

    public void setData(List<CompanyListBean> data) {
        this.data = data;
    }

    public static class CompanyListBean {
        /**
         * company_id is a primitive int, so an entry without an id reports 0.
         */
        private int company_id;
        private String company_name;
        private boolean select;

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
