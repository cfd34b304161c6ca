/*
 * Gson target for a paged search response. ResultBean mixes two shapes. The inherited page list
 * holds ListBean groups, each a BookRowBean with its own nested bookList of BookListBean books.
 * campMap is a separate single object that groups CampListBean camps under a module name. A screen
 * walks list and then each bookList to find books, and reads campMap apart from paging. campMap
 * and the camp classes have getters only, so only Gson fills them.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 搜索结果.
 */
public class SearchListBean extends BaseDto<SearchListBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    /**
     * Only the page list is paged; campMap arrives whole with each response and is not tied to
     * startNum or pageSize.
     */
    public static class ResultBean extends PageBean<ResultBean.ListBean> {
        /**
         * Camps matching the search, shown after the book modules.
         */
        @Expose
        private CampMapBean campMap;

        /**
         * Returns null when the response has no campMap key, so check it before reading the camp
         * list.
         */
        public CampMapBean getCampMap() {
            return campMap;
        }

        /**
         * Read-only: with no setters, Gson is the only thing that populates it.
         */
        public static class CampMapBean {
            @Expose
            private String moduleName;
            /**
             * May be null when the key is absent, in which case there are no camps to show even if
             * moduleName is set.
             */
            @Expose
            private List<CampListBean> campList;

            public String getModuleName() {
                return moduleName;
            }

            public List<CampListBean> getCampList() {
                return campList;
            }
        }

        /**
         * Camp row. Prices and course count stay as Strings, so parse or format them where they
         * are displayed.
         */
        public static class CampListBean {
            @Expose
            private String campId;
            @Expose
            private String campName;
            @Expose
            private String campImgurl;
            @Expose
            private String markingMoney;
            @Expose
            private String discountMoney;
            @Expose
            private String courseAmount;
            @Expose
            private String isFree;

            public String getCampId() {
                return campId;
            }

            public String getCampName() {
                return campName;
            }

            public String getCampImgurl() {
                return campImgurl;
            }

            public String getMarkingMoney() {
                return markingMoney;
            }

            public String getDiscountMoney() {
                return discountMoney;
            }

            public String getCourseAmount() {
                return courseAmount;
            }

            /**
             * Named like a boolean getter but returns the raw isFree String, so test its text, not
             * a truth value.
             */
            public String isFree() {
                return isFree;
            }
        }

        /**
         * Each page row is a group that carries its own bookList, so books sit two levels deep, as
         * in list[0].bookList[2] for the third book of the first group.
         */
        public static class ListBean extends BookRowBean {
            @Expose
            private List<BookListBean> bookList;

            public List<BookListBean> getBookList() {
                return bookList;
            }

            public void setBookList(List<BookListBean> bookList) {
                this.bookList = bookList;
            }
        }

        /**
         * A book inside a group. It carries its own module name and id, so it can be shown without
         * its enclosing ListBean.
         */
        public static class BookListBean extends BookRefBean {
            @Expose
            private String bookInfo;
            @Expose
            private String spread;
            @Expose
            private String clickRate;
            @Expose
            private String moduleName;
            @Expose
            private String moduleId;
            /**
             * An int here, so an absent key reads as 0. isFreeAll below is a String and reads as
             * null.
             */
            @Expose
            private int isFinish;
            /**
             * lengthOfTime stays raw text and is not converted to a duration here.
             */
            @Expose
            private String lengthOfTime;
            @Expose
            private String userId;
            @Expose
            private String createTime;
            @Expose
            private String isFreeAll;

            public String getBookInfo() {
                return bookInfo;
            }

            public void setBookInfo(String bookInfo) {
                this.bookInfo = bookInfo;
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

            public String getModuleName() {
                return moduleName;
            }

            public void setModuleName(String moduleName) {
                this.moduleName = moduleName;
            }

            public String getModuleId() {
                return moduleId;
            }

            public void setModuleId(String moduleId) {
                this.moduleId = moduleId;
            }

            public int getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(int isFinish) {
                this.isFinish = isFinish;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getIsFreeAll() {
                return isFreeAll;
            }

            public void setIsFreeAll(String isFreeAll) {
                this.isFreeAll = isFreeAll;
            }
        }
    }
}
