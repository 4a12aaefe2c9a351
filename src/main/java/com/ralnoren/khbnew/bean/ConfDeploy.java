/*
 * Carries the settings for joining a meeting: the common envelope plus a DataBean with the
 * meeting's address, id, times, mode, web link, audio, video and lock flags, password
 * requirements, and an optional entry prompt with buttons. It is a plain data holder with no
 * logic. Field names, including the snake_case ones and their spelling, are the JSON keys, so
 * renaming one changes what is read. Because the copy to ConfExtraData also matches by name, a
 * field renamed or retyped here must change the same way there.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 入会配置；DataBean 经 Gson 复制为 ConfExtraData，同名字段须一致
 */
public class ConfDeploy extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is bound by name. A key absent from the reply leaves the field at its Java
     * default: null for objects and 0 for ints.
     */
    public static class DataBean {
        private String address;
        private String name;
        /**
         * The id is kept as a String, so leading zeros or non-numeric ids pass through unchanged.
         */
        private String conf_id;
        /**
         * Start and stop times stay as raw strings; no parsing or time zone handling happens here.
         */
        private String startTime;
        private String stopTime;
        private String confMode;
        private String userId;
        private String webUrl;
        /**
         * The audio, video, lock, creator and password fields are ints, not booleans, so numeric
         * JSON values bind directly. Their meanings are not interpreted in this class.
         */
        private int participantVideo;
        private int participantAudio;
        private int mainAudio;
        private int mainVideo;
        private int lock;
        private int isCreateUser;
        private int neednormalPassword;
        private int needmainPassword;
        /**
         * The entery spelling of these three fields is kept because it is the reply's key.
         * Correcting it would leave the fields unfilled.
         */
        private String entery_msg;
        private String entery_txt;
        /**
         * Null when the reply has no prompt, so callers must check it before reading the title,
         * text or buttons.
         */
        private EnteryDataBean entery_data;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getConf_id() {
            return conf_id;
        }

        public void setConf_id(String conf_id) {
            this.conf_id = conf_id;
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

        public String getConfMode() {
            return confMode;
        }

        public void setConfMode(String confMode) {
            this.confMode = confMode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public int getParticipantVideo() {
            return participantVideo;
        }

        public void setParticipantVideo(int participantVideo) {
            this.participantVideo = participantVideo;
        }

        public int getParticipantAudio() {
            return participantAudio;
        }

        public void setParticipantAudio(int participantAudio) {
            this.participantAudio = participantAudio;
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

        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public int getIsCreateUser() {
            return isCreateUser;
        }

        public void setIsCreateUser(int isCreateUser) {
            this.isCreateUser = isCreateUser;
        }

        public int getNeednormalPassword() {
            return neednormalPassword;
        }

        public void setNeednormalPassword(int neednormalPassword) {
            this.neednormalPassword = neednormalPassword;
        }

        public int getNeedmainPassword() {
            return needmainPassword;
        }

        public void setNeedmainPassword(int needmainPassword) {
            this.needmainPassword = needmainPassword;
        }

        public String getEntery_msg() {
            return entery_msg;
        }

        public void setEntery_msg(String entery_msg) {
            this.entery_msg = entery_msg;
        }

        public String getEntery_txt() {
            return entery_txt;
        }

        public void setEntery_txt(String entery_txt) {
            this.entery_txt = entery_txt;
        }

        public EnteryDataBean getEntery_data() {
            return entery_data;
        }

        public void setEntery_data(EnteryDataBean entery_data) {
            this.entery_data = entery_data;
        }

        /**
         * FreePlanBean.DataBean reuses this type, so any change to its fields affects both
         * replies.
         */
        public static class EnteryDataBean {
            private String prompt_title;
            private String prompt_text;
            private String illustration;
            /**
             * Null, not an empty list, when the key is missing, so iterate only after a null
             * check.
             */
            private List<ButtonsBean> buttons;

            public String getPrompt_title() {
                return prompt_title;
            }

            public void setPrompt_title(String prompt_title) {
                this.prompt_title = prompt_title;
            }

            public String getPrompt_text() {
                return prompt_text;
            }

            public void setPrompt_text(String prompt_text) {
                this.prompt_text = prompt_text;
            }

            public String getIllustration() {
                return illustration;
            }

            public void setIllustration(String illustration) {
                this.illustration = illustration;
            }

            public List<ButtonsBean> getButtons() {
                return buttons;
            }

            public void setButtons(List<ButtonsBean> buttons) {
                this.buttons = buttons;
            }

            /**
             * Each button is two raw strings, a type and its label. This class does not read or
             * act on the type.
             */
            public static class ButtonsBean {
                private String button_type;
                private String button_text;

                public String getButton_type() {
                    return button_type;
                }

                public void setButton_type(String button_type) {
                    this.button_type = button_type;
                }

                public String getButton_text() {
                    return button_text;
                }

                public void setButton_text(String button_text) {
                    this.button_text = button_text;
                }
            }
        }
    }
}
