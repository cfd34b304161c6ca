/*
 * Maps a response whose ResultBean gathers many independent lists of books, modules, activities
 * and courses. It also holds one featured new book, a subject detail and a monthly camp list. Gson
 * fills each list or object from its own key and leaves it null when the key is absent, and
 * nothing links the lists or checks their contents. Three nested beans give structure to the
 * single-object sections and to camp entries, while the accessors only pass references through.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentHomeInfoBean extends BaseDto<ParentHomeInfoBean.ResultBean> {


    /**
     * Fields are private and reached through accessors, except monthChoicenessList, which is
     * public and has none.
     */
    public static class ResultBean {
        @Expose
        private List<BookModuleListBean> bookModuleList;
        @Expose
        private List<ActiveListBean> activeList;
        @Expose
        private List<NewBookListBean> newBookList;
        /**
         * parentChildBookList, otherBookList, growthBookList, intimacyBookList, bookFreeList and
         * timeManegeBookList all hold BookInfoBean, so the same element code serves each section.
         * Only the JSON key tells them apart.
         */
        @Expose
        private List<BookInfoBean> parentChildBookList;
        @Expose
        private List<BookInfoBean> otherBookList;
        @Expose
        private List<BookInfoBean> growthBookList;
        @Expose
        private List<BookInfoBean> intimacyBookList;
        @Expose
        private List<BookInfoBean> bookFreeList;
        @Expose
        private List<BookRandomListBean> bookRandomList;
        @Expose
        private List<BookInfoBean> timeManegeBookList;
        @Expose
        private SubjectDetailBean subjectDetail;
        /**
         * A single NewBookInfoBean object, separate from the newBookList list, whose elements are
         * NewBookListBean with the same fields.
         */
        @Expose
        private NewBookInfoBean newBookInfo;
        @Expose
        private List<ExcellentCourse> excellentCourseList;
        @Expose
        private String isNewUser;//	字符串型 	Y/N 是否新注册用户
        private List<XueFaMethodListBean> methodList;
        /**
         * Its element type is written fully qualified, but it is this class's own nested
         * NewCampInfoBean.
         */
        @Expose
        @SerializedName("monthChoicenessList")
        public List<ParentHomeInfoBean.ResultBean.NewCampInfoBean> monthChoicenessList;

        /**
         * Getters return the stored list itself, not a copy, and may return null.
         */
        public List<BookModuleListBean> getBookModuleList() {
            return bookModuleList;
        }

        /**
         * Setters store the given reference as-is, so passing null clears that section.
         */
        public void setBookModuleList(List<BookModuleListBean> bookModuleList) {
            this.bookModuleList = bookModuleList;
        }

        public List<ExcellentCourse> getExcellentCourseList() {
            return excellentCourseList;
        }

        public List<XueFaMethodListBean> getMethodList() {
            return methodList;
        }

        public void setMethodList(List<XueFaMethodListBean> methodList) {
            this.methodList = methodList;
        }

        public String getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(String isNewUser) {
            this.isNewUser = isNewUser;
        }

        public void setExcellentCourseList(List<ExcellentCourse> excellentCourseList) {
            this.excellentCourseList = excellentCourseList;
        }

        public NewBookInfoBean getNewBookInfo() {
            return newBookInfo;
        }

        public void setNewBookInfo(NewBookInfoBean newBookInfo) {
            this.newBookInfo = newBookInfo;
        }

        public SubjectDetailBean getSubjectDetail() {
            return subjectDetail;
        }

        public void setSubjectDetail(SubjectDetailBean subjectDetail) {
            this.subjectDetail = subjectDetail;
        }

        public List<BookInfoBean> getTimeManegeBookList() {
            return timeManegeBookList;
        }

        public void setTimeManegeBookList(List<BookInfoBean> timeManegeBookList) {
            this.timeManegeBookList = timeManegeBookList;
        }

        public List<BookInfoBean> getBookFreeList() {
            return bookFreeList;
        }

        public void setBookFreeList(List<BookInfoBean> bookFreeList) {
            this.bookFreeList = bookFreeList;
        }

        public List<ActiveListBean> getActiveList() {
            return activeList;
        }

        public void setActiveList(List<ActiveListBean> activeList) {
            this.activeList = activeList;
        }

        public List<NewBookListBean> getNewBookList() {
            return newBookList;
        }

        public void setNewBookList(List<NewBookListBean> newBookList) {
            this.newBookList = newBookList;
        }

        public List<BookInfoBean> getOtherBookList() {
            return otherBookList;
        }

        public void setOtherBookList(List<BookInfoBean> otherBookList) {
            this.otherBookList = otherBookList;
        }

        public List<BookInfoBean> getGrowthBookList() {
            return growthBookList;
        }

        public void setGrowthBookList(List<BookInfoBean> growthBookList) {
            this.growthBookList = growthBookList;
        }

        public List<BookInfoBean> getIntimacyBookList() {
            return intimacyBookList;
        }

        public void setIntimacyBookList(List<BookInfoBean> intimacyBookList) {
            this.intimacyBookList = intimacyBookList;
        }

        public List<BookRandomListBean> getBookRandomList() {
            return bookRandomList;
        }

        public void setBookRandomList(List<BookRandomListBean> bookRandomList) {
            this.bookRandomList = bookRandomList;
        }

        public List<BookInfoBean> getParentChildBookList() {
            return parentChildBookList;
        }

        public void setParentChildBookList(List<BookInfoBean> parentChildBookList) {
            this.parentChildBookList = parentChildBookList;
        }

        /**
         * Declares the same fields and JSON keys as NewBookListBean but is a separate type, so a
         * field added to one is not read through the other. isFinish is its only int and reads 0
         * when absent.
         */
        public static class NewBookInfoBean {


            /**
             * bookAuthor : 作者名称
             * explainPerson : 导读老师
             * bookName : 书籍名称
             * lengthOfTime : 3.28
             * userId : 用户id
             * bookId : 书籍id
             * spread : 点赞数
             * upTime : 上架时间
             * clickRate : 点击率
             * imageUrl : 图片链接
             * typeId : 推荐书籍类型id
             * moduleId : 模块id
             */
            @Expose
            private String bookAuthor;
            @Expose
            private String explainPerson;
            @Expose
            private String bookName;
            @Expose
            private String lengthOfTime;
            @Expose
            private String userId;
            @Expose
            private String bookId;
            @Expose
            private String spread;
            @Expose
            private String upTime;
            @Expose
            private String clickRate;
            @Expose
            private String imageUrl;
            @Expose
            private String typeId;
            @Expose
            private String moduleId;
            @Expose
            private int isFinish;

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

        /**
         * Eight string fields. Besides the four keys in the sample block, subjectListName,
         * subjectDetails, subjectBgImg and subjectImg are also read when present.
         */
        public static class SubjectDetailBean {


            /**
             * subjectIntro : 主题简介1
             * subjectListType : 1
             * subjectId : 1
             * subjectName : 主题名称1
             */
            @Expose
            private String subjectIntro;
            @Expose
            private String subjectListName;
            @Expose
            private String subjectDetails;
            @Expose
            private String subjectBgImg;
            @Expose
            private String subjectImg;
            /**
             * Ids and types arrive as strings such as "1", so compare them with equals rather than
             * as numbers.
             */
            @Expose
            private String subjectListType;
            @Expose
            private String subjectId;
            @Expose
            private String subjectName;

            public String getSubjectIntro() {
                return subjectIntro;
            }

            public void setSubjectIntro(String subjectIntro) {
                this.subjectIntro = subjectIntro;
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

            public String getSubjectBgImg() {
                return subjectBgImg;
            }

            public void setSubjectBgImg(String subjectBgImg) {
                this.subjectBgImg = subjectBgImg;
            }

            public String getSubjectImg() {
                return subjectImg;
            }

            public void setSubjectImg(String subjectImg) {
                this.subjectImg = subjectImg;
            }

            public String getSubjectListType() {
                return subjectListType;
            }

            public void setSubjectListType(String subjectListType) {
                this.subjectListType = subjectListType;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(String subjectId) {
                this.subjectId = subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }
        }

        /**
         * Reads a subset of the keys that MyTrainingDto's CampListBean reads. It has no campInfo,
         * no user list, no title, group or paging fields, and no accessors, so callers use the
         * public fields directly.
         */
        public static class NewCampInfoBean {
            @Expose
            @SerializedName("campId")
            public String campId;
            @Expose
            @SerializedName("campName")
            public String campName;
            @Expose
            @SerializedName("courseAmount")
            public String courseAmount;
            @Expose
            @SerializedName("campImgurl")
            public String campImgurl;
            /**
             * The money values stay strings, like the other amounts here.
             */
            @Expose
            @SerializedName("markingMoney")
            public String markingMoney;
            @Expose
            @SerializedName("discountMoney")
            public String discountMoney;
            @Expose
            @SerializedName("isFree")
            public String isFree;
            @Expose
            @SerializedName("totalMoney")
            public String totalMoney;
            @Expose
            @SerializedName("campDesc")
            public String campDesc;
            /**
             * A count carried as text, null when absent.
             */
            @Expose
            @SerializedName("campUserAmount")
            public String campUserAmount;
        }

    }
}
