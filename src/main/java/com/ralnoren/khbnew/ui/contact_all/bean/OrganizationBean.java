/*
 * Holds one organization level: child departments in dp_list and this level's members in
 * user_list. Each department carries an id, a name and userCount, and implements MultiItemEntity
 * so it can sit in a multi-type list. Both lists are null until set.
 */
package com.ralnoren.khbnew.ui.contact_all.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 组织架构：下级部门与本部门成员
 */
public class OrganizationBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DPBean> dp_list;
        private List<MemberListBean> user_list;

        public List<DPBean> getDp_list() {
            return dp_list;
        }

        public void setDp_list(List<DPBean> dp_list) {
            this.dp_list = dp_list;
        }

        public List<MemberListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<MemberListBean> user_list) {
            this.user_list = user_list;
        }

        /**
         * getItemType returns 0, the same value as Level0Item, so a multi-type adapter cannot tell
         * the two apart by type alone.
         */
        public static class DPBean implements MultiItemEntity {
            private String id;
            private String name;
            /**
             * This is an int, so an absent count reads as 0.
             */
            private int userCount;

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

            public int getUserCount() {
                return userCount;
            }

            public void setUserCount(int userCount) {
                this.userCount = userCount;
            }
            @Override
            public int getItemType() {
            return 0;
            }
        }
    }
}
