package club.bravevex.lovebook.bean;

import club.bravevex.lovebook.dto.BaseDto;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 打卡详情 as the older screens read it. Kept apart from dto.ClockDetailBean because the older screens count in ints.
 */
public class ClockDetailBean extends BaseDto<ClockDetailBean.ResultBean> {

    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean extends club.bravevex.lovebook.dto.ClockDetailBean.Comments {
        @Expose
        private String punchRecordId;
        @Expose
        private String userId;
        @Expose
        private String nickName;
        @Expose
        private String avatarUrl;
        @Expose
        private String stuName;
        @Expose
        private String createTime;
        @Expose
        private String punchRecord;
        @Expose
        private String typeName;
        @Expose
        private List<String> imageList;
        @Expose
        private String bookId;
        @Expose
        private String bookName;
        @Expose
        private String bookAuthor;
        @Expose
        private String imageUrl;
        @Expose
        private String frequency;
        @Expose
        private int commentAmount;
        @Expose
        private int userLikeAmount;
        @Expose
        private boolean isLikeUser;
        @Expose
        private List<CommentListBean> commentList;

        public String getPunchRecordId() {
            return punchRecordId;
        }

        public void setPunchRecordId(String punchRecordId) {
            this.punchRecordId = punchRecordId;
        }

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

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPunchRecord() {
            return punchRecord;
        }

        public void setPunchRecord(String punchRecord) {
            this.punchRecord = punchRecord;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookAuthor() {
            return bookAuthor;
        }

        public void setBookAuthor(String bookAuthor) {
            this.bookAuthor = bookAuthor;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public int getCommentAmount() {
            return commentAmount;
        }

        public void setCommentAmount(int commentAmount) {
            this.commentAmount = commentAmount;
        }

        public int getUserLikeAmount() {
            return userLikeAmount;
        }

        public void setUserLikeAmount(int userLikeAmount) {
            this.userLikeAmount = userLikeAmount;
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
    }
}
