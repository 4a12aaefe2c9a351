/*
 * Reply to the version check. The data object says whether an update exists and whether it is
 * enforced, and carries the release text and a download address.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

/**
 * 版本更新检查
 */
public class UpdateAppBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both flags are ints rather than booleans, and an unset field stays 0. This class does
         * not decide which nonzero values mean yes; the caller does.
         */
        private int needUpdate;
        private int enforce;
        private String content;
        private String downloadurl;

        public int getNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(int needUpdate) {
            this.needUpdate = needUpdate;
        }

        public int getEnforce() {
            return enforce;
        }

        public void setEnforce(int enforce) {
            this.enforce = enforce;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }
    }
}
