/*
 * Gson target for the paged invitation list. ResultBean carries the invited-user count, a
 * sign-count total, a nickname and a qrcode string next to PageBean's page fields. Each ListBean
 * row describes one invited user. The row type extends nothing, so every field it reads is
 * declared in it.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 邀请记录: users who registered through the user's invitation.
 */
public class InvitationRegisterBean extends BaseDto<InvitationRegisterBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean extends PageBean<ResultBean.ListBean> {
        /**
         * An int, so it reads as 0 when the key is absent. sumSignCount beside it is a String and
         * reads as null instead.
         */
        @Expose
        private int inviteUserCount;
        @Expose
        private String sumSignCount;
        /**
         * nickName also exists in ListBean. This one is read from the result object and the other
         * from each list element, so the two never overwrite each other.
         */
        @Expose
        private String nickName;
        @Expose
        private String qrcode;

        public int getInviteUserCount() {
            return inviteUserCount;
        }

        public void setInviteUserCount(int inviteUserCount) {
            this.inviteUserCount = inviteUserCount;
        }

        public String getSumSignCount() {
            return sumSignCount;
        }

        public void setSumSignCount(String sumSignCount) {
            this.sumSignCount = sumSignCount;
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

        /**
         * Standalone row with no base class. Gson fills it by field name from each element of the
         * inherited list.
         */
        public static class ListBean {
            @Expose
            private String nickName;
            @Expose
            private String avatarUrl;
            @Expose
            private String createTime;
            /**
             * isUserLogin and sourceType stay raw strings. Compare their text, and treat null as
             * the key being absent.
             */
            @Expose
            private String isUserLogin;
            @Expose
            private String sourceType;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getIsUserLogin() {
                return isUserLogin;
            }

            public void setIsUserLogin(String isUserLogin) {
                this.isUserLogin = isUserLogin;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }
        }
    }
}
