package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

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

    public static class ResultBean {
        @Expose
        private boolean isLastPage;
        @Expose
        private String startNum;
        @Expose
        private String pageSize;
        @Expose
        private int inviteUserCount;
        @Expose
        private String sumSignCount;
        @Expose
        private String nickName;
        @Expose
        private String qrcode;
        @Expose
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public String getStartNum() {
            return startNum;
        }

        public void setStartNum(String startNum) {
            this.startNum = startNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            @Expose
            private String nickName;
            @Expose
            private String avatarUrl;
            @Expose
            private String createTime;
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
