package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 播放历史.
 */
public class PlayHistoryBean extends BaseDto<PlayHistoryBean.ResultBean> {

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
            private String audioType;
            @Expose
            private String isFinish;
            @Expose
            private String runningTime;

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

            public String getAudioType() {
                return audioType;
            }

            public void setAudioType(String audioType) {
                this.audioType = audioType;
            }

            public String getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(String isFinish) {
                this.isFinish = isFinish;
            }

            public String getRunningTime() {
                return runningTime;
            }

            public void setRunningTime(String runningTime) {
                this.runningTime = runningTime;
            }
        }
    }
}
