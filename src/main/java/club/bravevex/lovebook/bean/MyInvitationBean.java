/*
 * Declares the shape of one invitation entry: nickName and inviteNickName, a creation time, a
 * mobile and an avatar URL. Neither enclosing class declares a field, so only ListBean carries
 * data.
 */
package club.bravevex.lovebook.bean;

/**
 * 我的邀请记录
 */
public class MyInvitationBean {

    public static class ResultBean {

        public static class ListBean {
            private String nickName;
            private String createTime;
            private String inviteNickName;
            private String mobile;
            private String avatarUrl;

            public String getNickName() {
                return nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getInviteNickName() {
                return inviteNickName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }
        }
    }
}
