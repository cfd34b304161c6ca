/*
 * Maps a response whose payload is a ResultBean of invite and profile values plus two nested
 * objects, SignImgMapBean and SchoolInfoBean. Fields are public and carry @Expose without
 * @SerializedName, so Gson reads and writes them under their Java names. The getters and setters
 * are plain alternatives over the same fields. A missing nested object leaves its field null, so
 * callers must check signImgMap and schoolInfo before reading through them.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

public class InviteQrCodeBean extends BaseDto<InviteQrCodeBean.ResultBean> {


    public static class ResultBean {

        @Expose
        public String registerDays;
        @Expose
        public String runningTime;

        /**
         * inviteUserCount is an int, so a missing key reads as 0, whereas registerDays,
         * runningTime and finishCount are Strings that read as null.
         */
        @Expose
        public int inviteUserCount;
        @Expose
        public String nickName;
        /**
         * finishCount has no getter or setter; code reaches it only through the public field.
         */
        @Expose
        public String finishCount;
        @Expose
        public String qrcode;
        /**
         * signImgMap and schoolInfo are parsed as nested objects, not flattened, so Gson expects a
         * JSON object under each key. A plain string there fails the whole parse.
         */
        @Expose
        public SignImgMapBean signImgMap;
        @Expose
        public SchoolInfoBean schoolInfo;
        /**
         * isTeacher defaults to false when absent. Its getter is isIsTeacher(), so the JavaBeans
         * property name is isTeacher, which matches the key Gson uses.
         */
        @Expose
        public boolean isTeacher;
        public String getRegisterDays() {
            return registerDays;
        }

        public void setRegisterDays(String registerDays) {
            this.registerDays = registerDays;
        }

        public String getRunningTime() {
            return runningTime;
        }

        public void setRunningTime(String runningTime) {
            this.runningTime = runningTime;
        }

        public int getInviteUserCount() {
            return inviteUserCount;
        }

        public void setInviteUserCount(int inviteUserCount) {
            this.inviteUserCount = inviteUserCount;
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

        public SignImgMapBean getSignImgMap() {
            return signImgMap;
        }

        public void setSignImgMap(SignImgMapBean signImgMap) {
            this.signImgMap = signImgMap;
        }

        public SchoolInfoBean getSchoolInfo() {
            return schoolInfo;
        }

        public void setSchoolInfo(SchoolInfoBean schoolInfo) {
            this.schoolInfo = schoolInfo;
        }

        public boolean isIsTeacher() {
            return isTeacher;
        }

        public void setIsTeacher(boolean isTeacher) {
            this.isTeacher = isTeacher;
        }

        /**
         * Nested object of two Strings. As in its parent, the fields are public, so the accessors
         * add no checks.
         */
        public static class SignImgMapBean {

            @Expose
            public String imgUrl;
            @Expose
            public String saying;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getSaying() {
                return saying;
            }

            public void setSaying(String saying) {
                this.saying = saying;
            }
        }

        /**
         * School details held as five Strings. Any of them may be null on its own, so partial
         * school data is possible.
         */
        public static class SchoolInfoBean {

            @Expose
            public String schoolId;
            @Expose
            public String schoolImgCoverUrl;
            @Expose
            public String schoolName;
            @Expose
            public String schoolLogoUrl;
            @Expose
            public String schoolSlogan;

            public String getSchoolId() {
                return schoolId;
            }

            public void setSchoolId(String schoolId) {
                this.schoolId = schoolId;
            }

            public String getSchoolImgCoverUrl() {
                return schoolImgCoverUrl;
            }

            public void setSchoolImgCoverUrl(String schoolImgCoverUrl) {
                this.schoolImgCoverUrl = schoolImgCoverUrl;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public String getSchoolLogoUrl() {
                return schoolLogoUrl;
            }

            public void setSchoolLogoUrl(String schoolLogoUrl) {
                this.schoolLogoUrl = schoolLogoUrl;
            }

            public String getSchoolSlogan() {
                return schoolSlogan;
            }

            public void setSchoolSlogan(String schoolSlogan) {
                this.schoolSlogan = schoolSlogan;
            }
        }
    }
}
