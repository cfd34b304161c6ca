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

    public static class ResultBean {
        @Expose
        private boolean isLastPage;
        @Expose
        private String startNum;
        @Expose
        private String pageSize;
        @Expose
        private List<ListBean> list;
        /**
         * Camps matching the search, shown after the book modules.
         */
        @Expose
        private CampMapBean campMap;

        public CampMapBean getCampMap() {
            return campMap;
        }

        public static class CampMapBean {
            @Expose
            private String moduleName;
            @Expose
            private List<CampListBean> campList;

            public String getModuleName() {
                return moduleName;
            }

            public List<CampListBean> getCampList() {
                return campList;
            }
        }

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

            public String isFree() {
                return isFree;
            }
        }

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            @Expose
            private String bookId;
            @Expose
            private String bookName;
            @Expose
            private String bookAuthor;
            @Expose
            private String bookInfo;
            @Expose
            private String imageUrl;
            @Expose
            private String typeName;
            @Expose
            private String spread;
            @Expose
            private String clickRate;
            @Expose
            private String moduleName;
            @Expose
            private List<BookListBean> bookList;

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

            public String getBookInfo() {
                return bookInfo;
            }

            public void setBookInfo(String bookInfo) {
                this.bookInfo = bookInfo;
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

            public List<BookListBean> getBookList() {
                return bookList;
            }

            public void setBookList(List<BookListBean> bookList) {
                this.bookList = bookList;
            }
        }

        public static class BookListBean {
            @Expose
            private String bookId;
            @Expose
            private String bookName;
            @Expose
            private String bookAuthor;
            @Expose
            private String bookInfo;
            @Expose
            private String imageUrl;
            @Expose
            private String spread;
            @Expose
            private String clickRate;
            @Expose
            private String moduleName;
            @Expose
            private String moduleId;
            @Expose
            private int isFinish;
            @Expose
            private String lengthOfTime;
            @Expose
            private String userId;
            @Expose
            private String createTime;
            @Expose
            private String isFreeAll;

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

            public String getBookInfo() {
                return bookInfo;
            }

            public void setBookInfo(String bookInfo) {
                this.bookInfo = bookInfo;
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
