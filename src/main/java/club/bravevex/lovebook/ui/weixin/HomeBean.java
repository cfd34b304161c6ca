/*
 * Gson model of one page of the feed reply. BaseDto's payload is a ResultBean holding a last-page
 * flag and a list of ListBean records. Each record carries its text fields, image URLs, a list of
 * CommentListBean and a list of UserLikeListBean. Every field has @Expose, whose defaults allow
 * both reading and writing, so the fields still map when Gson is built to skip fields without that
 * annotation. CommentsView reads nickName, commentNickName and commentContent from each comment to
 * draw its rows.
 */
package club.bravevex.lovebook.ui.weixin;

import club.bravevex.lovebook.dto.BaseDto;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 圈子动态 (the older reading-clock feed): records with their comments and likes.
 */
public class HomeBean extends BaseDto<HomeBean.ResultBean> {

    /**
     * Returns the inherited data field, which Gson fills from the reply's payload. It is null when
     * the reply has none.
     */
    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean {
        @Expose
        private boolean isLastPage;
        @Expose
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            @Expose
            private String punchRecordId;
            @Expose
            private String nickName;
            @Expose
            private String avatarUrl;
            @Expose
            private String stuName;
            @Expose
            private String bookName;
            @Expose
            private String commentTimeDiff;
            @Expose
            private String punchRecord;
            /**
             * Stored as a String. Gson also accepts a JSON number here and keeps its text, so 3
             * becomes "3".
             */
            @Expose
            private String frequency;
            /**
             * Image URLs. This is null when the key is missing, so code using it has to check
             * before iterating.
             */
            @Expose
            private List<String> imageList;
            /**
             * A primitive, so an absent key reads as false rather than null.
             */
            @Expose
            private boolean isLikeUser;
            /**
             * Each list is null, not empty, when its key is missing from the reply.
             */
            @Expose
            private List<CommentListBean> commentList;
            @Expose
            private List<UserLikeListBean> userLikeList;

            public String getPunchRecordId() {
                return punchRecordId;
            }

            public void setPunchRecordId(String punchRecordId) {
                this.punchRecordId = punchRecordId;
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

            public String getStuName() {
                return stuName;
            }

            public void setStuName(String stuName) {
                this.stuName = stuName;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public String getCommentTimeDiff() {
                return commentTimeDiff;
            }

            public void setCommentTimeDiff(String commentTimeDiff) {
                this.commentTimeDiff = commentTimeDiff;
            }

            public String getPunchRecord() {
                return punchRecord;
            }

            public void setPunchRecord(String punchRecord) {
                this.punchRecord = punchRecord;
            }

            public String getFrequency() {
                return frequency;
            }

            public void setFrequency(String frequency) {
                this.frequency = frequency;
            }

            public List<String> getImageList() {
                return imageList;
            }

            public void setImageList(List<String> imageList) {
                this.imageList = imageList;
            }

            public boolean isIsLikeUser() {
                return isLikeUser;
            }

            public void setIsLikeUser(boolean isLikeUser) {
                this.isLikeUser = isLikeUser;
            }

            public List<CommentListBean> getCommentList() {
                return commentList;
            }

            public void setCommentList(List<CommentListBean> commentList) {
                this.commentList = commentList;
            }

            public List<UserLikeListBean> getUserLikeList() {
                return userLikeList;
            }

            public void setUserLikeList(List<UserLikeListBean> userLikeList) {
                this.userLikeList = userLikeList;
            }

            /**
             * One comment row. CommentsView shows nickName as the writer and, when it is not
             * empty, commentNickName as the person replied to.
             */
            public static class CommentListBean {
                @Expose
                private String punchCommentId;
                @Expose
                private String commentNickName;
                @Expose
                private String nickName;
                @Expose
                private String commentContent;
                @Expose
                private String userId;
                @Expose
                private String commentUserId;

                public String getPunchCommentId() {
                    return punchCommentId;
                }

                public void setPunchCommentId(String punchCommentId) {
                    this.punchCommentId = punchCommentId;
                }

                public String getCommentNickName() {
                    return commentNickName;
                }

                public void setCommentNickName(String commentNickName) {
                    this.commentNickName = commentNickName;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getCommentContent() {
                    return commentContent;
                }

                public void setCommentContent(String commentContent) {
                    this.commentContent = commentContent;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getCommentUserId() {
                    return commentUserId;
                }

                public void setCommentUserId(String commentUserId) {
                    this.commentUserId = commentUserId;
                }

                /**
                 * Gson uses this no-argument constructor when one exists, instead of allocating
                 * the object without running a constructor.
                 */
                public CommentListBean() {
                }

                /**
                 * All six parameters are Strings, so swapping two arguments, such as nickName and
                 * commentNickName, still compiles. The order here is the order the fields are set
                 * below.
                 */
                public CommentListBean(String punchCommentId, String commentNickName, String nickName,
                                       String commentContent, String userId, String commentUserId) {
                    this.punchCommentId = punchCommentId;
                    this.commentNickName = commentNickName;
                    this.nickName = nickName;
                    this.commentContent = commentContent;
                    this.userId = userId;
                    this.commentUserId = commentUserId;
                }
            }

            /**
             * One like entry, holding a display name and a user id.
             */
            public static class UserLikeListBean {
                @Expose
                private String nickName;
                @Expose
                private String userId;

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                /**
                 * Gson uses this no-argument constructor when it builds the object from JSON.
                 */
                public UserLikeListBean() {
                }

                /**
                 * nickName comes first, then userId. Both are Strings, so swapping them still
                 * compiles.
                 */
                public UserLikeListBean(String nickName, String userId) {
                    this.nickName = nickName;
                    this.userId = userId;
                }
            }
        }
    }
}
