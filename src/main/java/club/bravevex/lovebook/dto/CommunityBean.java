package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 圈子 (reading-clock community) list; same item layout as ClockInBean.
 */
public class CommunityBean extends BaseDto<CommunityBean.ResultBean> {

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
        public String isClassbookRecommend;
        @Expose
        private String sumSignCount;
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

        public String getSumSignCount() {
            return sumSignCount;
        }

        public void setSumSignCount(String sumSignCount) {
            this.sumSignCount = sumSignCount;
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
            private String recordDate;
            @Expose
            private String commentTimeDiff;
            @Expose
            private String punchRecord;
            @Expose
            private String recordType;
            @Expose
            private String subjectName;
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
            private String typeName;
            @Expose
            private String commentAmount;
            @Expose
            private String userLikeAmount;
            @Expose
            private boolean isLikeUser;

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

            public String getRecordDate() {
                return recordDate;
            }

            public void setRecordDate(String recordDate) {
                this.recordDate = recordDate;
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

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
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

            public boolean isIsLikeUser() {
                return isLikeUser;
            }

            public void setIsLikeUser(boolean isLikeUser) {
                this.isLikeUser = isLikeUser;
            }
        }
    }
}
