package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 我的课程播放列表 (getBookVideoPlayList). ListBean is also what the app keeps as JSON under
 * "_playListLocal", built from downloads as well as from this reply.
 */
public class AddPlayListBean extends BaseDto<AddPlayListBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean {
        @Expose
        private List<ListBean> list;
        @Expose
        private String pageNum;
        @Expose
        private String playListTitle;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPlayListTitle() {
            return playListTitle;
        }

        public void setPlayListTitle(String playListTitle) {
            this.playListTitle = playListTitle;
        }

        public static class ListBean {
            @Expose
            private String bookInfo;
            @Expose
            private String typeName;
            @Expose
            private String bookAuthor;
            @Expose
            private String bookName;
            @Expose
            private String lengthOfTime;
            @Expose
            private String userId;
            @Expose
            private String bookId;
            @Expose
            private String createTime;
            @Expose
            private String clickRate;
            @Expose
            private String imageUrl;
            @Expose
            private String typeId;
            @Expose
            private String moduleId;
            @Expose
            private String spread;
            @Expose
            private List<BookDetailBean.ResultBean.Mp3ListBean> mp3List;
            @Expose
            private boolean localTag;

            public String getBookInfo() {
                return bookInfo;
            }

            public void setBookInfo(String bookInfo) {
                this.bookInfo = bookInfo;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getBookAuthor() {
                return bookAuthor;
            }

            public void setBookAuthor(String bookAuthor) {
                this.bookAuthor = bookAuthor;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public String getLengthOfTime() {
                return lengthOfTime;
            }

            public void setLengthOfTime(String lengthOfTime) {
                this.lengthOfTime = lengthOfTime;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getBookId() {
                return bookId;
            }

            public void setBookId(String bookId) {
                this.bookId = bookId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getClickRate() {
                return clickRate;
            }

            public void setClickRate(String clickRate) {
                this.clickRate = clickRate;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getModuleId() {
                return moduleId;
            }

            public void setModuleId(String moduleId) {
                this.moduleId = moduleId;
            }

            public String getSpread() {
                return spread;
            }

            public void setSpread(String spread) {
                this.spread = spread;
            }

            public List<BookDetailBean.ResultBean.Mp3ListBean> getMp3List() {
                return mp3List;
            }

            public void setMp3List(List<BookDetailBean.ResultBean.Mp3ListBean> mp3List) {
                this.mp3List = mp3List;
            }

            public boolean isLocalTag() {
                return localTag;
            }

            public void setLocalTag(boolean localTag) {
                this.localTag = localTag;
            }

            public ListBean() {
            }

            /**
             * Entry built from a downloaded book (no book info, type name or click rate).
             */
            public ListBean(String bookAuthor, String bookName, String lengthOfTime, String userId, String bookId,
                            String createTime, String imageUrl, String typeId, String moduleId,
                            List<BookDetailBean.ResultBean.Mp3ListBean> mp3List) {
                this(null, null, bookAuthor, bookName, lengthOfTime, userId, bookId, createTime, null, imageUrl,
                        typeId, moduleId, mp3List);
            }

            public ListBean(String bookInfo, String typeName, String bookAuthor, String bookName, String lengthOfTime,
                            String userId, String bookId, String createTime, String clickRate, String imageUrl,
                            String typeId, String moduleId, List<BookDetailBean.ResultBean.Mp3ListBean> mp3List) {
                this.bookInfo = bookInfo;
                this.typeName = typeName;
                this.bookAuthor = bookAuthor;
                this.bookName = bookName;
                this.lengthOfTime = lengthOfTime;
                this.userId = userId;
                this.bookId = bookId;
                this.createTime = createTime;
                this.clickRate = clickRate;
                this.imageUrl = imageUrl;
                this.typeId = typeId;
                this.moduleId = moduleId;
                this.mp3List = mp3List;
            }
        }
    }
}
