/*
 * Holds a response with two option lists for adding a member: departments, each with an id and a
 * name, and roles, each with an rid and a name. The getters return whatever was set, so a missing
 * list stays null and callers must check before iterating.
 */
package com.ralnoren.khbnew.ui.contact_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 部门与角色（添加成员时选择）
 */
public class AddInputBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Departments are keyed by id while roles use rid, so code that turns both into options
         * must read different getters.
         */
        private List<DpListBean> dp_list;
        private List<RoleListBean> role_list;

        public List<DpListBean> getDp_list() {
            return dp_list;
        }

        public void setDp_list(List<DpListBean> dp_list) {
            this.dp_list = dp_list;
        }

        public List<RoleListBean> getRole_list() {
            return role_list;
        }

        public void setRole_list(List<RoleListBean> role_list) {
            this.role_list = role_list;
        }

        public static class DpListBean {
            private String id;
            private String name;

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
        }

        public static class RoleListBean {
            /**
             * rid is the role's only key; roles have no id field.
             */
            private String rid;
            private String name;

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
