/*
 * Models the clock-in detail reply in layers. PunchRecordBean holds the record, Detail adds its
 * creation time and comment list, and ResultBean adds type, subject and two counts. getResult
 * hands back BaseDto.data typed as ResultBean, and because ResultBean extends Detail, any code
 * that accepts Detail also takes the result.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 打卡详情 with its comments.
 */
public class ClockDetailBean extends BaseDto<ClockDetailBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        // Null whenever BaseDto.data was not filled.
        return data;
    }

    /**
     * The record with its time and comments, so that bean.ClockDetailBean.ResultBean (older screens)
     * shares it and both reach the same comment adapter.
     */
    public static class Detail extends PunchRecordBean {
        @Expose
        private String createTime;
        /**
         * Null when the reply has no comment list, so callers must check before iterating; an
         * empty JSON array gives an empty list.
         */
        @Expose
        private List<CommentListBean> commentList;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        /**
         * One comment: the author's id, nick name and avatar, a separate commentNickName field,
         * and the content and time as text.
         */
        public static class CommentListBean {
            @Expose
            private String userId;
            @Expose
            private String nickName;
            @Expose
            private String avatarUrl;
            @Expose
            private String commentNickName;
            @Expose
            private String commentContent;
            /**
             * The time is kept as the raw string, with no parsing or time-zone handling here.
             */
            @Expose
            private String commentTime;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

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

            public String getCommentNickName() {
                return commentNickName;
            }

            public void setCommentNickName(String commentNickName) {
                this.commentNickName = commentNickName;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }
        }
    }

    /**
     * The top-level payload. Its counts are stored only as strings, unlike ClockInBean.Record,
     * which also accepts int values.
     */
    public static class ResultBean extends Detail {
        @Expose
        private String recordType;
        @Expose
        private String subjectName;
        /**
         * The comment count as text; this class never compares it with the size of commentList, so
         * the two can differ.
         */
        @Expose
        private String commentAmount;
        @Expose
        private String userLikeAmount;

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getCommentAmount() {
            return commentAmount;
        }

        public void setCommentAmount(String commentAmount) {
            this.commentAmount = commentAmount;
        }

        public String getUserLikeAmount() {
            return userLikeAmount;
        }

        public void setUserLikeAmount(String userLikeAmount) {
            this.userLikeAmount = userLikeAmount;
        }
    }
}
