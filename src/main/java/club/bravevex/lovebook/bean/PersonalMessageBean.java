/*
 * Holds the user's profile under result: avatar, nickname, motto, identity, membership end time
 * and day count, and the giveVip flag. It also carries personal details such as sex, birthday,
 * career and marital status, plus a chosen category, an email and a QR code. Every value except
 * giveVip is a string returned exactly as parsed, and nothing here writes the fields.
 */
package club.bravevex.lovebook.bean;

/**
 * 个人信息（userService/getUserInfo，旧页面的读法）
 */
public class PersonalMessageBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String avatarUrl;
        private String nickName;
        private String motto;
        private String identity;
        private String endTime;
        /**
         * False when the reply omits the key, since a primitive boolean cannot be null.
         */
        private boolean giveVip;
        /**
         * Starts with a lowercase v while getVIPDayCount capitalizes it; with Gson's default
         * naming, the JSON key must be exactly vIPDayCount.
         */
        private String vIPDayCount;
        private String userSex;
        private String birthday;
        private String career;
        private String maritalStatus;
        private String typeId;
        private String typeName;
        private String email;
        private String qrcode;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMotto() {
            return motto;
        }

        public String getIdentity() {
            return identity;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isGiveVip() {
            return giveVip;
        }

        public String getVIPDayCount() {
            return vIPDayCount;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCareer() {
            return career;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getEmail() {
            return email;
        }

        public String getQrcode() {
            return qrcode;
        }
    }
}
