/*
 * Holds the shorthand entries of one meeting. Each entry pairs a speaker nickname and source text
 * in its source language with target text in its target language, plus a long ts.
 */
package com.ralnoren.khbnew.ui.my_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 一场会议的速记内容（会中 shorthandRecord 上传的记录）
 */
public class ShorthandContactBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String userNickname;
        /**
         * Both texts live in the same entry, so the source and target of one record stay together.
         */
        private String srcContent;
        private String srcLanguage;
        private String targetContent;
        private String targetLanguage;
        /**
         * ts is a primitive long, so an entry without one reports 0.
         */
        private long ts;

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getSrcContent() {
            return srcContent;
        }

        public void setSrcContent(String srcContent) {
            this.srcContent = srcContent;
        }

        public String getSrcLanguage() {
            return srcLanguage;
        }

        public void setSrcLanguage(String srcLanguage) {
            this.srcLanguage = srcLanguage;
        }

        public String getTargetContent() {
            return targetContent;
        }

        public void setTargetContent(String targetContent) {
            this.targetContent = targetContent;
        }

        public String getTargetLanguage() {
            return targetLanguage;
        }

        public void setTargetLanguage(String targetLanguage) {
            this.targetLanguage = targetLanguage;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }
    }
}
