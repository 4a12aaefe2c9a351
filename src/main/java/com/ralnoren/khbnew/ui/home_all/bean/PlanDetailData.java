/*
 * Holds a plan or service detail response. DataBean carries descriptive fields, a currency unit, a
 * time unit, a top-level index, optionKey and discountsPrice, and its purchase periods in info.
 * optionList repeats index, key, discount and periods for each option, using suffixed field names
 * mapped back to the same JSON keys and its own smaller InfoBean. All money values are strings as
 * received, and nothing here converts or checks them.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

import com.google.gson.annotations.SerializedName;
import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 套餐、服务详情
 */
public class PlanDetailData extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String detail;
        /**
         * main is an int while participant and conferenceRoom are strings, so a missing main reads
         * as 0 but missing strings read as null.
         */
        private int main;
        private String participant;
        private String conferenceRoom;
        /**
         * DataBean has its own price_unit and time_unit, separate from the ones on each InfoBean.
         * OrderOverviewAdapter reads the per-period ones.
         */
        private String price_unit;
        private String time_unit;
        private int serviceType;
        private String discountsPrice;
        /**
         * index and optionKey appear both here and on every OptionListBean, and nothing in this
         * class keeps them in step.
         */
        private int index;
        private String optionKey;
        /**
         * info holds DataBean.InfoBean, the type OrderOverviewAdapter renders, while optionList
         * entries hold the different OptionListBean.InfoBean.
         */
        private List<InfoBean> info;
        private List<OptionListBean> optionList;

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

        public int getMain() {
            return main;
        }

        public void setMain(int main) {
            this.main = main;
        }

        public String getParticipant() {
            return participant;
        }

        public void setParticipant(String participant) {
            this.participant = participant;
        }

        public String getConferenceRoom() {
            return conferenceRoom;
        }

        public void setConferenceRoom(String conferenceRoom) {
            this.conferenceRoom = conferenceRoom;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public void setPrice_unit(String price_unit) {
            this.price_unit = price_unit;
        }

        public String getTime_unit() {
            return time_unit;
        }

        public void setTime_unit(String time_unit) {
            this.time_unit = time_unit;
        }

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public String getDiscountsPrice() {
            return discountsPrice;
        }

        public void setDiscountsPrice(String discountsPrice) {
            this.discountsPrice = discountsPrice;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getOptionKey() {
            return optionKey;
        }

        public void setOptionKey(String optionKey) {
            this.optionKey = optionKey;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public List<OptionListBean> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<OptionListBean> optionList) {
            this.optionList = optionList;
        }

        /**
         * One purchase period as OrderOverviewAdapter shows it: its price, units and discount text
         * make up the cell, and click decides the background.
         */
        public static class InfoBean {
            private String startTime;
            private String endTime;
            /**
             * price, payMoney and totalMoney are strings, so any sum or comparison has to parse
             * them first. For display they are joined as text, e.g. "30", "yuan", "month" becomes
             * "30yuan/month".
             */
            private String price;
            private String payMoney;
            private String totalMoney;
            private String discountsPrice;
            private String price_unit;
            private String time_unit;
            private boolean click;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(String payMoney) {
                this.payMoney = payMoney;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }

            public String getDiscountsPrice() {
                return discountsPrice;
            }

            public void setDiscountsPrice(String discountsPrice) {
                this.discountsPrice = discountsPrice;
            }

            public String getPrice_unit() {
                return price_unit;
            }

            public void setPrice_unit(String price_unit) {
                this.price_unit = price_unit;
            }

            public String getTime_unit() {
                return time_unit;
            }

            public void setTime_unit(String time_unit) {
                this.time_unit = time_unit;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }

        public static class OptionListBean {
            /**
             * indexX is an int, so an absent index reads as 0, the same as an explicit 0.
             */
            @SerializedName("index")
            private int indexX;
            @SerializedName("optionKey")
            private String optionKeyX;
            @SerializedName("discountsPrice")
            private String discountsPriceX;
            /**
             * infoX parses into OptionListBean.InfoBean, not DataBean.InfoBean, so an option's
             * periods carry no start or end time, units, discount or click flag.
             */
            @SerializedName("info")
            private List<InfoBean> infoX;

            public int getIndexX() {
                return indexX;
            }

            public void setIndexX(int indexX) {
                this.indexX = indexX;
            }

            public String getOptionKeyX() {
                return optionKeyX;
            }

            public void setOptionKeyX(String optionKeyX) {
                this.optionKeyX = optionKeyX;
            }

            public String getDiscountsPriceX() {
                return discountsPriceX;
            }

            public void setDiscountsPriceX(String discountsPriceX) {
                this.discountsPriceX = discountsPriceX;
            }

            public List<InfoBean> getInfoX() {
                return infoX;
            }

            public void setInfoX(List<InfoBean> infoX) {
                this.infoX = infoX;
            }

            /**
             * Holds only the three money strings; Gson ignores any other keys in an option's info
             * entries.
             */
            public static class InfoBean {
                private String price;
                private String payMoney;
                private String totalMoney;

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getPayMoney() {
                    return payMoney;
                }

                public void setPayMoney(String payMoney) {
                    this.payMoney = payMoney;
                }

                public String getTotalMoney() {
                    return totalMoney;
                }

                public void setTotalMoney(String totalMoney) {
                    this.totalMoney = totalMoney;
                }
            }
        }
    }
}
