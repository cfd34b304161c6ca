/*
 * Holds one page of invitation payment records together with the inviter's summary. A top-level
 * result wraps the record list, the paging flag, two counts, a nickname and a QR code. No code
 * here writes the fields, so they are filled reflectively, as Gson does. Any key missing from the
 * reply leaves its field null, or false for the boolean.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 邀请付费记录
 */
public class InvitationPayBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        /**
         * Both counts arrive as strings, so callers parse them before doing arithmetic; a null
         * means the key was absent.
         */
        private String inviteUserPayCount;
        private boolean isLastPage;
        private String sumSignCount;
        private String nickName;
        private String qrcode;

        public List<ListBean> getList() {
            return list;
        }

        public String getInviteUserPayCount() {
            return inviteUserPayCount;
        }

        /**
         * Read this after each page to decide whether to request another; it is false when the
         * reply omits isLastPage.
         */
        public boolean isIsLastPage() {
            return isLastPage;
        }

        public String getSumSignCount() {
            return sumSignCount;
        }

        public String getNickName() {
            return nickName;
        }

        public String getQrcode() {
            return qrcode;
        }

        public static class ListBean {
            private String avatarUrl;
            private String nickName;
            private String createTime;
            private String mobile;

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
