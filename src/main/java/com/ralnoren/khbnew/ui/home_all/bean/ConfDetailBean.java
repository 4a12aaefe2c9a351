/*
 * Holds a conference's detail response: its identity (cid, room URL, name, detail), schedule
 * strings, mode, two passwords, four int audio/video settings and its attached documents. The
 * inner types implement Serializable, so a ConfdetailBean and its document list can be written as
 * one Java-serialized object. Every value is a plain Gson-filled field with a getter and setter,
 * and nothing is parsed or checked here.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import com.google.gson.annotations.SerializedName;
import com.ralnoren.khbnew.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 会议详情
 */
public class ConfDetailBean extends BaseBean {
    private ConfdetailBean data;

    public ConfdetailBean getData() {
        return data;
    }

    public void setData(ConfdetailBean data) {
        this.data = data;
    }

    /**
     * Serialization works because every field is a String, an int or a List of ConfdocListBean,
     * which is Serializable too. A new field of a non-serializable type would make serialization
     * throw NotSerializableException.
     */
    public static class ConfdetailBean implements Serializable {
        private String cid;
        private String roomUrl;
        private String name;
        private String detail;
        /**
         * startTime, stopTime and createTime stay strings exactly as received, so any date
         * arithmetic has to parse them first.
         */
        private String startTime;
        private String stopTime;
        private String repeat;
        private String createTime;
        private String confMode;
        private String mainPassword;
        private String normalPassword;
        /**
         * The four audio and video values are ints, so a key missing from the JSON leaves 0, which
         * cannot be told apart from an explicit 0.
         */
        private int mainAudio;
        private int mainVideo;
        private int participantAudio;
        private int participantVideo;
        /**
         * Null when the response has no confdocList key, so code that iterates it needs a null
         * check.
         */
        private List<ConfdocListBean> confdocList;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getRoomUrl() {
            return roomUrl;
        }

        public void setRoomUrl(String roomUrl) {
            this.roomUrl = roomUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getConfMode() {
            return confMode;
        }

        public void setConfMode(String confMode) {
            this.confMode = confMode;
        }

        public String getMainPassword() {
            return mainPassword;
        }

        public void setMainPassword(String mainPassword) {
            this.mainPassword = mainPassword;
        }

        public String getNormalPassword() {
            return normalPassword;
        }

        public void setNormalPassword(String normalPassword) {
            this.normalPassword = normalPassword;
        }

        public int getMainAudio() {
            return mainAudio;
        }

        public void setMainAudio(int mainAudio) {
            this.mainAudio = mainAudio;
        }

        public int getMainVideo() {
            return mainVideo;
        }

        public void setMainVideo(int mainVideo) {
            this.mainVideo = mainVideo;
        }

        public int getParticipantAudio() {
            return participantAudio;
        }

        public void setParticipantAudio(int participantAudio) {
            this.participantAudio = participantAudio;
        }

        public int getParticipantVideo() {
            return participantVideo;
        }

        public void setParticipantVideo(int participantVideo) {
            this.participantVideo = participantVideo;
        }

        public List<ConfdocListBean> getConfdocList() {
            return confdocList;
        }

        public void setConfdocList(List<ConfdocListBean> confdocList) {
            this.confdocList = confdocList;
        }

        /**
         * One attached document. It is Serializable because it sits inside ConfdetailBean's
         * serialized list.
         */
        public static class ConfdocListBean implements Serializable {
            private int docId;
            @SerializedName("name")
            private String nameX;

            public int getDocId() {
                return docId;
            }

            public void setDocId(int docId) {
                this.docId = docId;
            }

            public String getNameX() {
                return nameX;
            }

            public void setNameX(String nameX) {
                this.nameX = nameX;
            }
        }
    }
}
