/*
 * Holds the parsed response for a paged list of timed-push items. The outer class binds BaseDto to
 * ResultBean, ResultBean carries the page bookkeeping and the item list, and each ListBean
 * describes one book or video entry. Gson reads and writes the private fields directly by
 * reflection, so the getters and setters play no part in parsing. No field carries
 * @SerializedName, so each JSON key is the field name. Every field is marked @Expose, which
 * matters when the Gson instance is built to skip unexposed fields.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：限时推更多
 *
 */
public class LimitedMoreBean extends BaseDto<LimitedMoreBean.ResultBean> implements Serializable {


    /**
     * Returns an empty string whatever the payload holds, so logging the outer object shows none
     * of its data; ListBean has its own field-by-field toString.
     */
    @Override
    public String toString() {
        return "";
    }

    /**
     * Page envelope: pageNum is an int, while startNum and pageSize are Strings, so numeric JSON
     * values land as text there and must be parsed before arithmetic. A missing isLastPage parses
     * as false, a missing pageNum as 0, and a missing list stays null.
     */
    public static class ResultBean {
        @Expose
        private boolean isLastPage;
        @Expose
        private String startNum;
        @Expose
        private String pageSize;
        @Expose
        private int pageNum;

        @Expose
        private List<ListBean> list;

        /**
         * The getter name has a doubled prefix, but Gson binds the field isLastPage itself, so the
         * JSON key stays isLastPage whatever this method is called.
         */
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

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry in the list. All fields are Strings except isFinish and isChoosed, so absent
         * keys give null for the text fields, 0 for isFinish and false for isChoosed.
         */
        public static class ListBean {
            @Expose
            private String bookInfo;
            @Expose
            private String createTime;
            @Expose
            private String clickRate;
            @Expose
            private String imageUrl;
            @Expose
            private String typeName;
            @Expose
            private String typeId;
            @Expose
            private String videoTime;
            @Expose
            private String bookName;
            @Expose
            private String lengthOfTime;
            @Expose
            private String bookId;

            /**
             * Public and exposed, so it is filled from a JSON key of the same name and can also be
             * read or written directly, bypassing isChoosed() and setChoosed(); both routes touch
             * this one field.
             */
            @Expose
            public boolean isChoosed;

            @Expose
            private String spread;//	是否扩展

            @Expose
            private int isFinish;//	是否完结

            public int getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(int isFinish) {
                this.isFinish = isFinish;
            }

            public String getSpread() {
                return spread;
            }

            public void setSpread(String spread) {
                this.spread = spread;
            }

            public boolean isChoosed() {
                return isChoosed;
            }

            /**
             * The parameter name differs from the field name, so the bare isChoosed on the left
             * resolves to the field without needing this.
             */
            public void setChoosed(boolean choosed) {
                isChoosed = choosed;
            }

            public String getBookInfo() {
                return bookInfo;
            }

            public void setBookInfo(String bookInfo) {
                this.bookInfo = bookInfo;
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

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(String videoTime) {
                this.videoTime = videoTime;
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

            public String getBookId() {
                return bookId;
            }

            public void setBookId(String bookId) {
                this.bookId = bookId;
            }

            /**
             * Prints the text fields and isChoosed; spread and isFinish are left out of the
             * output.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "bookInfo='" + bookInfo + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", clickRate='" + clickRate + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", typeName='" + typeName + '\'' +
                        ", typeId='" + typeId + '\'' +
                        ", videoTime='" + videoTime + '\'' +
                        ", bookName='" + bookName + '\'' +
                        ", lengthOfTime='" + lengthOfTime + '\'' +
                        ", bookId='" + bookId + '\'' +
                        ", isChoosed=" + isChoosed +
                        '}';
            }
        }
    }
}
