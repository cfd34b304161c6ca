/*
 * Gson model for a daily sign-in reply. BaseDto gets the nested ResultBean, whose private fields
 * hold the day's sign state, point totals, user details and a signList of per-day SignListBean
 * records. No field has a SerializedName, so each JSON key must match the field name exactly,
 * including isAlerdySign as spelled. Gson writes the private fields directly, and the getters and
 * setters only pass values through.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * @describe  每日签到的Dto
 */
public class SignInDataBean extends BaseDto<SignInDataBean.ResultBean> {

    /**
     * All fields are filled from the JSON by Gson, and the accessors below only read or replace
     * those values.
     */
    public static class ResultBean {
        /**
         * isAlerdySign : 1
         * points : 3064583337635
         * nowDateNew : 4月20日
         * dayOfWeek : 星期一
         * nowDate : 2020-04-20
         * signDays : 67
         * qrcode : yjtQrcode_32.png
         * signRemind : 数据还未统计完成
         * totalPoints : 666
         * sumSignCount : 66
         * signList : [{"signType":"6","dateTime":"今日","signPoint":333},{"signType":"7","dateTime":"2020-04-19","signPoint":20},{"signType":"6","dateTime":"2020-04-18","signPoint":11},{"signType":"8","dateTime":"2020-04-17","signPoint":""},{"signType":"8","dateTime":"2020-04-16","signPoint":""},{"signType":"8","dateTime":"2020-04-15","signPoint":""},{"signType":"6","dateTime":"2020-04-14","signPoint":8},{"signType":"6","dateTime":"2020-04-13","signPoint":66}]
         */

        @Expose
        private String isAlerdySign;
        /**
         * Kept as a String, so a value such as 3064583337635, which is beyond int range, is stored
         * intact. totalPoints below is an int instead.
         */
        @Expose
        private String points;
        @Expose
        private String nowDateNew;
        @Expose
        private String dayOfWeek;
        @Expose
        private String avatarUrl;
        @Expose
        private String nowDate;
        /**
         * An int, while sumSignCount is a String. In the sample signDays is 67 and sumSignCount is
         * 66, and nothing here relates the two.
         */
        @Expose
        private int signDays;
        @Expose
        private String nickName;
        @Expose
        private String qrcode;
        @Expose
        private String signRemind;
        /**
         * Parsed as an int. A JSON number within int range such as 666 fits, but an empty string
         * here would make Gson fail the whole parse.
         */
        @Expose
        private int totalPoints;
        @Expose
        private String sumSignCount;
        /**
         * In the sample, the first entry's dateTime is a word rather than a date, and the later
         * entries step back one day at a time.
         */
        @Expose
        private List<SignListBean> signList;

        public String getIsAlerdySign() {
            return isAlerdySign;
        }

        public void setIsAlerdySign(String isAlerdySign) {
            this.isAlerdySign = isAlerdySign;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getNowDateNew() {
            return nowDateNew;
        }

        public void setNowDateNew(String nowDateNew) {
            this.nowDateNew = nowDateNew;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNowDate() {
            return nowDate;
        }

        public void setNowDate(String nowDate) {
            this.nowDate = nowDate;
        }

        /**
         * Returns 0 when signDays was absent from the reply.
         */
        public int getSignDays() {
            return signDays;
        }

        public void setSignDays(int signDays) {
            this.signDays = signDays;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getSignRemind() {
            return signRemind;
        }

        public void setSignRemind(String signRemind) {
            this.signRemind = signRemind;
        }

        public int getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(int totalPoints) {
            this.totalPoints = totalPoints;
        }

        public String getSumSignCount() {
            return sumSignCount;
        }

        public void setSumSignCount(String sumSignCount) {
            this.sumSignCount = sumSignCount;
        }

        public List<SignListBean> getSignList() {
            return signList;
        }

        public void setSignList(List<SignListBean> signList) {
            this.signList = signList;
        }

        /**
         * One day's sign record. All three fields are strings, signPoint included.
         */
        public static class SignListBean {
            /**
             * signType : 6
             * dateTime : 今日
             * signPoint : 333
             */

            @Expose
            private String signType;
            @Expose
            private String dateTime;
            /**
             * A String because the sample mixes numbers such as 333 with empty strings. Gson's
             * string reading accepts both, giving "333" and "".
             */
            @Expose
            private String signPoint;

            /**
             * Returns the raw text, so parsing it as a date needs a case for non-date values like
             * the sample's first entry.
             */
            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public String getSignPoint() {
                return signPoint;
            }

            public void setSignPoint(String signPoint) {
                this.signPoint = signPoint;
            }

            public String getSignType() {
                return signType;
            }

            public void setSignType(String signType) {
                this.signType = signType;
            }
        }
    }
}
