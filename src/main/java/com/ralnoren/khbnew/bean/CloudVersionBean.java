/*
 * Holds a cloud-version configuration as a tree of plain mutable objects. CloudVersionBean wraps a
 * single DataBean. DataBean holds three strings (version, webFileUrl and clientUpdatePath) and
 * three nested groups: SwitchesBean, WordsBean and ConfModeSwitchesBean. SwitchesBean in turn
 * holds AddressbookShowBean and InvitationBean. Every getter returns the stored field, and every
 * setter stores its argument by reference with no checking. Unset booleans read false, and unset
 * strings and nested objects read null.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

/**
 * Its only own state is data; whatever BaseBean adds is inherited unchanged.
 */
public class CloudVersionBean extends BaseBean {

    /**
     * Null until setData is called, so getData can return null and callers must check before going
     * deeper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference itself, so later changes to that DataBean are seen through
     * getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so a DataBean can be created without any CloudVersionBean instance.
     */
    public static class DataBean {

        /**
         * Kept as a plain string; nothing here parses or compares versions.
         */
        private String version;
        /**
         * webFileUrl and clientUpdatePath are independent strings, and either may be null while
         * the other is set.
         */
        private String webFileUrl;
        private SwitchesBean switches;
        private String clientUpdatePath;
        private WordsBean words;
        private ConfModeSwitchesBean confModeSwitches;

        public String getWebFileUrl() {
            return webFileUrl;
        }

        public void setWebFileUrl(String webFileUrl) {
            this.webFileUrl = webFileUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Returns null when no SwitchesBean was set; every switch lookup needs this check first.
         */
        public SwitchesBean getSwitches() {
            return switches;
        }

        public void setSwitches(SwitchesBean switches) {
            this.switches = switches;
        }

        public String getClientUpdatePath() {
            return clientUpdatePath;
        }

        public void setClientUpdatePath(String clientUpdatePath) {
            this.clientUpdatePath = clientUpdatePath;
        }

        /**
         * Returns null when unset; reading a name needs two null checks, one here and one on
         * getInitiate_name.
         */
        public WordsBean getWords() {
            return words;
        }

        public void setWords(WordsBean words) {
            this.words = words;
        }

        /**
         * Returns null when unset; then none of the mode flags can be read.
         */
        public ConfModeSwitchesBean getConfModeSwitches() {
            return confModeSwitches;
        }

        public void setConfModeSwitches(ConfModeSwitchesBean confModeSwitches) {
            this.confModeSwitches = confModeSwitches;
        }

        /**
         * Ten independent booleans with no rule linking them, so any combination, including all
         * false, can be stored.
         */
        public static class ConfModeSwitchesBean {

            private boolean mainBroadcast;
            private boolean mainCamera;
            private boolean live;
            private boolean freeCamera;
            private boolean intercom;
            /**
             * The field name keeps its capitals as written, and its accessors isEHSfieldOperation
             * and setEHSfieldOperation follow that spelling.
             */
            private boolean EHSfieldOperation;
            private boolean voiceSeminar;
            private boolean trainingConference;
            private boolean multilingualTranslation;
            private boolean videomarketing;

            public boolean isLive() {
                return live;
            }

            public void setLive(boolean live) {
                this.live = live;
            }

            public boolean isFreeCamera() {
                return freeCamera;
            }

            public void setFreeCamera(boolean freeCamera) {
                this.freeCamera = freeCamera;
            }

            public boolean isMainBroadcast() {
                return mainBroadcast;
            }

            public void setMainBroadcast(boolean mainBroadcast) {
                this.mainBroadcast = mainBroadcast;
            }

            public boolean isMainCamera() {
                return mainCamera;
            }

            public void setMainCamera(boolean mainCamera) {
                this.mainCamera = mainCamera;
            }

            public boolean isIntercom() {
                return intercom;
            }

            public void setIntercom(boolean intercom) {
                this.intercom = intercom;
            }

            public boolean isEHSfieldOperation() {
                return EHSfieldOperation;
            }

            public void setEHSfieldOperation(boolean EHSfieldOperation) {
                this.EHSfieldOperation = EHSfieldOperation;
            }

            public boolean isVoiceSeminar() {
                return voiceSeminar;
            }

            public void setVoiceSeminar(boolean voiceSeminar) {
                this.voiceSeminar = voiceSeminar;
            }

            public boolean isTrainingConference() {
                return trainingConference;
            }

            public void setTrainingConference(boolean trainingConference) {
                this.trainingConference = trainingConference;
            }

            public boolean isMultilingualTranslation() {
                return multilingualTranslation;
            }

            public void setMultilingualTranslation(boolean multilingualTranslation) {
                this.multilingualTranslation = multilingualTranslation;
            }

            public boolean isVideomarketing() {
                return videomarketing;
            }

            public void setVideomarketing(boolean videomarketing) {
                this.videomarketing = videomarketing;
            }
        }

        /**
         * Holds one name pair; it is null until setInitiate_name is called.
         */
        public static class WordsBean {

            private InitiateNameBean initiate_name;

            public InitiateNameBean getInitiate_name() {
                return initiate_name;
            }

            public void setInitiate_name(InitiateNameBean initiate_name) {
                this.initiate_name = initiate_name;
            }

            /**
             * Two separate strings, one under zh_cn and one under en. Neither getter falls back to
             * the other, so an unset one returns null even when the other is set.
             */
            public static class InitiateNameBean {

                private String zh_cn;
                private String en;

                public String getZh_cn() {
                    return zh_cn;
                }

                public void setZh_cn(String zh_cn) {
                    this.zh_cn = zh_cn;
                }

                public String getEn() {
                    return en;
                }

                public void setEn(String en) {
                    this.en = en;
                }
            }
        }

        /**
         * Mostly booleans. It also holds the strings defaultConfMode, username_prompt, homeurl and
         * recommend_content, and the nested AddressbookShowBean and InvitationBean.
         */
        public static class SwitchesBean {

            private boolean im;
            private boolean address_book;
            private boolean start_meeting;
            private boolean join_meeting;
            private boolean arrange_meeting;
            private boolean map_position;
            private boolean plan;
            private boolean online_experience;
            /**
             * A free string; nothing here checks it against the flags in ConfModeSwitchesBean.
             */
            private String defaultConfMode;
            private boolean register;
            private boolean captcha_login;
            private boolean third_login;
            private boolean forget_password;
            private boolean change_company;
            private boolean about;
            private boolean start_img;
            /**
             * Null until set, unlike the boolean switches, which read false when unset.
             */
            private AddressbookShowBean addressbook_show;
            private boolean find;
            private boolean shareDocument;
            private boolean shorthand;
            private boolean cloud_server;
            private boolean many_languages;
            private boolean nickname_show;
            private boolean nickname_update;
            private boolean companyname_show;
            private boolean companyname_update;
            private boolean avatar_show;
            private boolean avatar_update;
            /**
             * A text value rather than a flag, so it reads null, not false, when unset.
             */
            private String username_prompt;
            private boolean cloud_space;
            /**
             * homeurl_show and homeurl are stored independently: the flag can be true while
             * homeurl is null, or false while a URL is stored.
             */
            private boolean homeurl_show;
            private String homeurl;
            /**
             * The same pairing applies here: recommend_show does not require recommend_content to
             * be set.
             */
            private boolean recommend_show;
            private String recommend_content;
            private boolean feedback;
            private boolean update_password;
            private boolean password_login;

            /**
             * Returns the stored string unchanged, which may be null or empty.
             */
            public String getDefaultConfMode() {
                return defaultConfMode;
            }

            public void setDefaultConfMode(String defaultConfMode) {
                this.defaultConfMode = defaultConfMode;
            }

            /**
             * Boolean switches use an "is" getter and a "set" setter that keep the field's own
             * spelling, underscores included; for example, isRecommend_show reads recommend_show.
             */
            public boolean isFeedback() {
                return feedback;
            }

            public void setFeedback(boolean feedback) {
                this.feedback = feedback;
            }

            public boolean isRecommend_show() {
                return recommend_show;
            }

            public void setRecommend_show(boolean recommend_show) {
                this.recommend_show = recommend_show;
            }

            public String getRecommend_content() {
                return recommend_content;
            }

            public void setRecommend_content(String recommend_content) {
                this.recommend_content = recommend_content;
            }

            public boolean isHomeurl_show() {
                return homeurl_show;
            }

            public void setHomeurl_show(boolean homeurl_show) {
                this.homeurl_show = homeurl_show;
            }

            /**
             * Returns the URL whether or not homeurl_show is true; this getter does not consult
             * the flag.
             */
            public String getHomeurl() {
                return homeurl;
            }

            public void setHomeurl(String homeurl) {
                this.homeurl = homeurl;
            }

            public boolean isCloud_space() {
                return cloud_space;
            }

            public void setCloud_space(boolean cloud_space) {
                this.cloud_space = cloud_space;
            }

            /**
             * Returns null when no prompt was set; there is no default text here.
             */
            public String getUsername_prompt() {
                return username_prompt;
            }

            public void setUsername_prompt(String username_prompt) {
                this.username_prompt = username_prompt;
            }

            public boolean isAvatar_show() {
                return avatar_show;
            }

            public void setAvatar_show(boolean avatar_show) {
                this.avatar_show = avatar_show;
            }

            public boolean isAvatar_update() {
                return avatar_update;
            }

            public void setAvatar_update(boolean avatar_update) {
                this.avatar_update = avatar_update;
            }

            public boolean isNickname_show() {
                return nickname_show;
            }

            public void setNickname_show(boolean nickname_show) {
                this.nickname_show = nickname_show;
            }

            public boolean isNickname_update() {
                return nickname_update;
            }

            public void setNickname_update(boolean nickname_update) {
                this.nickname_update = nickname_update;
            }

            public boolean isCompanyname_show() {
                return companyname_show;
            }

            public void setCompanyname_show(boolean companyname_show) {
                this.companyname_show = companyname_show;
            }

            public boolean isCompanyname_update() {
                return companyname_update;
            }

            public void setCompanyname_update(boolean companyname_update) {
                this.companyname_update = companyname_update;
            }

            public boolean isUpdate_password() {
                return update_password;
            }

            public void setUpdate_password(boolean update_password) {
                this.update_password = update_password;
            }

            public boolean isPassword_login() {
                return password_login;
            }

            public void setPassword_login(boolean password_login) {
                this.password_login = password_login;
            }

            public boolean isMany_languages() {
                return many_languages;
            }

            public void setMany_languages(boolean many_languages) {
                this.many_languages = many_languages;
            }

            public boolean isCloud_server() {
                return cloud_server;
            }

            public void setCloud_server(boolean cloud_server) {
                this.cloud_server = cloud_server;
            }

            public boolean isShorthand() {
                return shorthand;
            }

            public void setShorthand(boolean shorthand) {
                this.shorthand = shorthand;
            }


            public boolean isFind() {
                return find;
            }

            public void setFind(boolean find) {
                this.find = find;
            }

            public boolean isShareDocument() {
                return shareDocument;
            }

            public void setShareDocument(boolean shareDocument) {
                this.shareDocument = shareDocument;
            }

            public boolean isStart_img() {
                return start_img;
            }

            public void setStart_img(boolean start_img) {
                this.start_img = start_img;
            }

            public boolean isJoin_meeting() {
                return join_meeting;
            }

            public void setJoin_meeting(boolean join_meeting) {
                this.join_meeting = join_meeting;
            }

            public boolean isOnline_experience() {
                return online_experience;
            }

            public void setOnline_experience(boolean online_experience) {
                this.online_experience = online_experience;
            }

            public boolean isRegister() {
                return register;
            }

            public void setRegister(boolean register) {
                this.register = register;
            }

            public boolean isCaptcha_login() {
                return captcha_login;
            }

            public void setCaptcha_login(boolean captcha_login) {
                this.captcha_login = captcha_login;
            }

            public boolean isThird_login() {
                return third_login;
            }

            public void setThird_login(boolean third_login) {
                this.third_login = third_login;
            }

            public boolean isForget_password() {
                return forget_password;
            }

            public void setForget_password(boolean forget_password) {
                this.forget_password = forget_password;
            }

            public boolean isChange_company() {
                return change_company;
            }

            public void setChange_company(boolean change_company) {
                this.change_company = change_company;
            }

            public boolean isIm() {
                return im;
            }

            public void setIm(boolean im) {
                this.im = im;
            }

            public boolean isStart_meeting() {
                return start_meeting;
            }

            public void setStart_meeting(boolean start_meeting) {
                this.start_meeting = start_meeting;
            }

            public boolean isArrange_meeting() {
                return arrange_meeting;
            }

            public void setArrange_meeting(boolean arrange_meeting) {
                this.arrange_meeting = arrange_meeting;
            }

            public boolean isMap_position() {
                return map_position;
            }

            public void setMap_position(boolean map_position) {
                this.map_position = map_position;
            }

            public boolean isPlan() {
                return plan;
            }

            public void setPlan(boolean plan) {
                this.plan = plan;
            }

            public boolean isAddress_book() {
                return address_book;
            }

            public void setAddress_book(boolean address_book) {
                this.address_book = address_book;
            }

            /**
             * Returns null when unset; check it before calling isContacts, isMyfriend or isInvite.
             */
            public AddressbookShowBean getAddressbook_show() {
                return addressbook_show;
            }

            public void setAddressbook_show(AddressbookShowBean addressbook_show) {
                this.addressbook_show = addressbook_show;
            }

            /**
             * Declared among the accessors rather than with the other fields; field order has no
             * effect in Java.
             */
            private InvitationBean invitation;
            /**
             * Returns null when unset; check it before reading any of the four invitation flags.
             */
            public InvitationBean getInvitation() {
                return invitation;
            }

            public void setInvitation(InvitationBean invitation) {
                this.invitation = invitation;
            }
            public boolean isAbout() {
                return about;
            }

            public void setAbout(boolean about) {
                this.about = about;
            }

            /**
             * Three independent booleans, each false unless set.
             */
            public static class AddressbookShowBean {

                private boolean contacts;
                private boolean myfriend;
                private boolean invite;

                public boolean isContacts() {
                    return contacts;
                }

                public void setContacts(boolean contacts) {
                    this.contacts = contacts;
                }

                public boolean isMyfriend() {
                    return myfriend;
                }

                public void setMyfriend(boolean myfriend) {
                    this.myfriend = myfriend;
                }

                public boolean isInvite() {
                    return invite;
                }

                public void setInvite(boolean invite) {
                    this.invite = invite;
                }
            }
            /**
             * Four independent booleans, each false unless set; no rule requires any of them to be
             * true.
             */
            public static class InvitationBean {

                private boolean wechat;
                private boolean email;
                private boolean message;
                private boolean copy;

                public boolean isWechat() {
                    return wechat;
                }

                public void setWechat(boolean wechat) {
                    this.wechat = wechat;
                }

                public boolean isEmail() {
                    return email;
                }

                public void setEmail(boolean email) {
                    this.email = email;
                }

                public boolean isMessage() {
                    return message;
                }

                public void setMessage(boolean message) {
                    this.message = message;
                }

                public boolean isCopy() {
                    return copy;
                }

                public void setCopy(boolean copy) {
                    this.copy = copy;
                }
            }
        }
    }
}
