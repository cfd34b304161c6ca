/*
 * Gson target for a topic page. ResultBean adds a module name, a share URL and a DetailBean
 * describing the topic to PageBean's page fields, and the inherited list holds ListBean books. The
 * header comes from detail and the rows from list, so the two are read independently; either may
 * be missing from the JSON and then reads as null. Every scalar field declared in this file is a
 * String, so missing keys give null rather than a default value.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 专题 (selected topic) with its book list.
 */
public class SelectedTopicsBean extends BaseDto<SelectedTopicsBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean extends PageBean<ResultBean.ListBean> {
        @Expose
        private String moduleName;
        /**
         * A URL string handed on exactly as sent; nothing here builds or checks it.
         */
        @Expose
        private String subjectShareUrl;
        /**
         * A single object, not a list. It is null when the key is absent, so guard it before
         * reading the header.
         */
        @Expose
        private DetailBean detail;

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getSubjectShareUrl() {
            return subjectShareUrl;
        }

        public void setSubjectShareUrl(String subjectShareUrl) {
            this.subjectShareUrl = subjectShareUrl;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        /**
         * Topic header. Every field is a String as sent, so subjectListType must be compared as
         * text.
         */
        public static class DetailBean {
            @Expose
            private String subjectImg;
            @Expose
            private String subjectName;
            @Expose
            private String subjectIntro;
            @Expose
            private String subjectListType;
            @Expose
            private String subjectListName;
            /**
             * subjectDetails is kept as the raw string and is not parsed here.
             */
            @Expose
            private String subjectDetails;

            public String getSubjectImg() {
                return subjectImg;
            }

            public void setSubjectImg(String subjectImg) {
                this.subjectImg = subjectImg;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getSubjectIntro() {
                return subjectIntro;
            }

            public void setSubjectIntro(String subjectIntro) {
                this.subjectIntro = subjectIntro;
            }

            public String getSubjectListType() {
                return subjectListType;
            }

            public void setSubjectListType(String subjectListType) {
                this.subjectListType = subjectListType;
            }

            public String getSubjectListName() {
                return subjectListName;
            }

            public void setSubjectListName(String subjectListName) {
                this.subjectListName = subjectListName;
            }

            public String getSubjectDetails() {
                return subjectDetails;
            }

            public void setSubjectDetails(String subjectDetails) {
                this.subjectDetails = subjectDetails;
            }
        }

        /**
         * Book row that declares its own id, name and image fields on top of BookBaseBean,
         * matching the JSON keys by name.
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
            private String createTime;
            /**
             * explainPerson is passed through as sent.
             */
            @Expose
            private String explainPerson;
            /**
             * isFinish is a String in this row but an int in CommonBookListBean.ListBean, which
             * has the same base class. Do not share one numeric check between the two.
             */
            @Expose
            private String isFinish;
            /**
             * audioType is also text, so compare it as a string.
             */
            @Expose
            private String audioType;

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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getExplainPerson() {
                return explainPerson;
            }

            public void setExplainPerson(String explainPerson) {
                this.explainPerson = explainPerson;
            }

            public String getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(String isFinish) {
                this.isFinish = isFinish;
            }

            public String getAudioType() {
                return audioType;
            }

            public void setAudioType(String audioType) {
                this.audioType = audioType;
            }
        }
    }
}
