/*
 * Read-only comment row: ListBean exposes the time, two nick names, the comment text and an avatar
 * URL through getters, while BookPingListBean and ResultBean declare no fields and only nest it.
 */
package club.bravevex.lovebook.bean;

/**
 * 书籍评论列表
 */
public class BookPingListBean {

    public static class ResultBean {

        public static class ListBean {
            private String createTime;
            private String nickName;
            /**
             * Held apart from nickName; both are plain strings with no link between them in this
             * class.
             */
            private String commentNickName;
            private String commentContent;
            private String avatarUrl;

            public String getCreateTime() {
                return createTime;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCommentNickName() {
                return commentNickName;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }
        }
    }
}
