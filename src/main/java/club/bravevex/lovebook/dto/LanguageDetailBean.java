/*
 * Maps a paged response whose payload is a ResultBean describing one type plus a list of ListBean
 * book entries. Fields are private and annotated only with @Expose. Gson fills them by reflection
 * under their Java names, while other code goes through the getters and setters.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class LanguageDetailBean extends BaseDto<LanguageDetailBean.ResultBean> implements Serializable{

    /**
     * Absent keys leave the String and list fields null, videoNum and pageNum 0, and isLastPage
     * false, so a caller cannot tell a real 0 or false from a missing value.
     */
    public static class ResultBean {

        @Expose
        private int videoNum;
        @Expose
        private String typeInfo;
        /**
         * isLastPage gets the accessor isIsLastPage(), which gives the JavaBeans property name
         * isLastPage, matching the field and the JSON key.
         */
        @Expose
        private boolean isLastPage;
        @Expose
        private String typeName;
        @Expose
        private String typeImageUrl;
        /**
         * startNum and pageSize are Strings while pageNum is an int. Gson accepts a JSON number
         * for the String fields, storing it as text, and either a bare or a quoted number for
         * pageNum.
         */
        @Expose
        private String startNum;
        @Expose
        private String pageSize;
        @Expose
        private String typeId;
        /**
         * explainPerson appears both here and on each ListBean; they are separate fields and
         * nothing keeps them in step.
         */
        @Expose
        private String explainPerson;
        @Expose
        private int pageNum;
        /**
         * getList() returns this same list object, so changes made through it are visible in the
         * ResultBean.
         */
        @Expose
        private List<ListBean> list;

        public int getVideoNum() {
            return videoNum;
        }

        public void setVideoNum(int videoNum) {
            this.videoNum = videoNum;
        }

        public String getTypeInfo() {
            return typeInfo;
        }

        public void setTypeInfo(String typeInfo) {
            this.typeInfo = typeInfo;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeImageUrl() {
            return typeImageUrl;
        }

        public void setTypeImageUrl(String typeImageUrl) {
            this.typeImageUrl = typeImageUrl;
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

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getExplainPerson() {
            return explainPerson;
        }

        public void setExplainPerson(String explainPerson) {
            this.explainPerson = explainPerson;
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
         * One entry of the list. It carries the same thirteen fields as HomeInfoBeanNew's
         * NewBookInfoBean and adds isLastPlay and isFreeAll. The two classes are unrelated types,
         * so values must be copied field by field to move between them.
         */
        public static class ListBean {

            /**
             * isLastPlay and isFreeAll are Strings, not booleans, so callers compare their text;
             * isFinish is an int that reads 0 when absent.
             */
            @Expose
            private String isLastPlay;
            @Expose
            private int isFinish;
            @Expose
            private String imageUrl;
            @Expose
            private String bookName;
            @Expose
            private String bookId;
            /**
             * lengthOfTime, spread, clickRate and upTime are held as text; parse them before any
             * arithmetic and handle null or unparsable values there.
             */
            @Expose
            private String lengthOfTime;
            @Expose
            private String userId;
            @Expose
            private String explainPerson;
            @Expose
            private String isFreeAll;
            @Expose
            private String bookAuthor;
            @Expose
            private String typeId;
            @Expose
            private String moduleId;
            @Expose
            private String spread;//播放量
            @Expose
            private String clickRate;
            @Expose
            private String upTime;

            /**
             * The accessors below only read or replace the private fields, with no checks or
             * conversions.
             */
            public String getIsLastPlay() {
                return isLastPlay;
            }

            public void setIsLastPlay(String isLastPlay) {
                this.isLastPlay = isLastPlay;
            }

            public int getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(int isFinish) {
                this.isFinish = isFinish;
            }

            public String getBookAuthor() {
                return bookAuthor;
            }

            public void setBookAuthor(String bookAuthor) {
                this.bookAuthor = bookAuthor;
            }

            public String getExplainPerson() {
                return explainPerson;
            }

            public void setExplainPerson(String explainPerson) {
                this.explainPerson = explainPerson;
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

            public String getSpread() {
                return spread;
            }

            public void setSpread(String spread) {
                this.spread = spread;
            }

            public String getUpTime() {
                return upTime;
            }

            public void setUpTime(String upTime) {
                this.upTime = upTime;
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

            public String getIsFreeAll() {
                return isFreeAll;
            }

            public void setIsFreeAll(String isFreeAll) {
                this.isFreeAll = isFreeAll;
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
        }
    }
}
