/*
 * Gson target for one module's paged book list. BaseDto's data holds a ResultBean, which adds the
 * module name, a total amount and a label list to the page fields it inherits from PageBean. The
 * inherited list holds ListBean rows built on BookBaseBean. getResult is the only way to reach the
 * payload here; every other member is a getter or setter used by Gson and the screens.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Book list of one module (getBookListByModuleId / getBookListPage).
 */
public class CommonBookListBean extends BaseDto<CommonBookListBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    /**
     * The type argument ListBean lets Gson resolve PageBean's list element type through the
     * generic superclass, so rows arrive as ListBean objects rather than untyped maps.
     */
    public static class ResultBean extends PageBean<ResultBean.ListBean> {
        @Expose
        private String moduleName;
        @Expose
        private String totalAmount;
        @Expose
        private List<BookModuleListBean.BookLabelListBean> moduleLabelList;

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public List<BookModuleListBean.BookLabelListBean> getModuleLabelList() {
            return moduleLabelList;
        }

        public void setModuleLabelList(List<BookModuleListBean.BookLabelListBean> moduleLabelList) {
            this.moduleLabelList = moduleLabelList;
        }

        /**
         * Under Gson's default naming, the field names are the JSON keys. Renaming a field
         * therefore stops that key from being filled unless a SerializedName is added.
         */
        public static class ListBean extends BookBaseBean {
            @Expose
            private String bookId;
            @Expose
            private String bookName;
            @Expose
            private String imageUrl;
            @Expose
            private String spread;
            @Expose
            private String clickRate;
            @Expose
            private String upTime;
            /**
             * isFinish is an int here, so a missing key reads as 0, while the String fields beside
             * it read as null.
             */
            @Expose
            private int isFinish;
            /**
             * Kept as text rather than a boolean, so an absent key gives null, not false.
             */
            @Expose
            private String isPlayList;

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

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getSpread() {
                return spread;
            }

            public void setSpread(String spread) {
                this.spread = spread;
            }

            public String getClickRate() {
                return clickRate;
            }

            public void setClickRate(String clickRate) {
                this.clickRate = clickRate;
            }

            public String getUpTime() {
                return upTime;
            }

            public void setUpTime(String upTime) {
                this.upTime = upTime;
            }

            public int getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(int isFinish) {
                this.isFinish = isFinish;
            }

            public String getIsPlayList() {
                return isPlayList;
            }

            public void setIsPlayList(String isPlayList) {
                this.isPlayList = isPlayList;
            }
        }
    }
}
