/*
 * Models the play-list reply. BaseDto holds the payload, ResultBean carries the entries, page
 * number and title, and each ListBean is a book row widened with length, owner, creation time,
 * type, module and chapter list. The full ListBean constructor sets the inherited fields through
 * the BookRowBean and BookRefBean setters and writes its own fields directly. The shorter
 * constructor delegates to it, passing nulls for what a downloaded book lacks.
 */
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
        // Returns the same object held in BaseDto.data, so it is null whenever that payload was
        // not set.
        return data;
    }

    /**
     * Gson fills this from the payload object; list, pageNum and playListTitle stay null when
     * their keys are absent.
     */
    public static class ResultBean {
        @Expose
        private List<ListBean> list;
        /**
         * The page number is kept as text, so a caller that moves to the next page must parse it.
         */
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

        /**
         * Inherits id, name, author, cover, info, type name, spread, click rate and module name,
         * and Gson fills those inherited fields as well.
         */
        public static class ListBean extends BookRowBean {
            @Expose
            private String lengthOfTime;
            @Expose
            private String userId;
            @Expose
            private String createTime;
            @Expose
            private String typeId;
            @Expose
            private String moduleId;
            /**
             * Chapters reuse the book detail's mp3 entry type, so the same entry objects serve
             * both the detail screen and the play list.
             */
            @Expose
            private List<BookDetailBean.ResultBean.Mp3ListBean> mp3List;
            /**
             * A primitive, so it is false when Gson finds no such key; neither constructor sets
             * it.
             */
            @Expose
            private boolean localTag;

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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            /**
             * Lets Gson create the bean before filling its fields; every field starts null, and
             * localTag starts false.
             */
            public ListBean() {
            }

            /**
             * Entry built from a downloaded book (no book info, type name or click rate).
             */
            public ListBean(String bookAuthor, String bookName, String lengthOfTime, String userId, String bookId,
                            String createTime, String imageUrl, String typeId, String moduleId,
                            List<BookDetailBean.ResultBean.Mp3ListBean> mp3List) {
                // Example: an entry built from a download passes null for bookInfo, typeName and
                // clickRate, so getTypeName() on it returns null.
                this(null, null, bookAuthor, bookName, lengthOfTime, userId, bookId, createTime, null, imageUrl,
                        typeId, moduleId, mp3List);
            }

            /**
             * The inherited fields are private to the base classes, hence the setters. The mp3
             * list reference is stored as given, so later changes to that list show in this entry.
             */
            public ListBean(String bookInfo, String typeName, String bookAuthor, String bookName, String lengthOfTime,
                            String userId, String bookId, String createTime, String clickRate, String imageUrl,
                            String typeId, String moduleId, List<BookDetailBean.ResultBean.Mp3ListBean> mp3List) {
                setBookInfo(bookInfo);
                setTypeName(typeName);
                setBookAuthor(bookAuthor);
                setBookName(bookName);
                this.lengthOfTime = lengthOfTime;
                this.userId = userId;
                setBookId(bookId);
                this.createTime = createTime;
                setClickRate(clickRate);
                setImageUrl(imageUrl);
                this.typeId = typeId;
                this.moduleId = moduleId;
                this.mp3List = mp3List;
            }
        }
    }
}
