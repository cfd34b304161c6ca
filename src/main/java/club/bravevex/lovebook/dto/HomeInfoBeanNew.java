/*
 * Holds a parsed response as plain mutable objects. The outer class carries msg, status and one
 * ResultBean. ResultBean gathers two single-book records, a message count, flag and id strings,
 * and lists of book, module, course and other entries. Module data nests three levels deep:
 * BookModuleTypeListBean holds BookModuleListBean items, and each of those holds BookLabelListBean
 * labels. No field is annotated, so a field-based mapper such as Gson matches JSON keys to the
 * Java field names as written. Nothing validates or defaults values: absent objects and lists stay
 * null, and absent numbers stay 0.
 */
package club.bravevex.lovebook.dto;

import java.util.List;

/**
 * Unlike the BaseDto subclasses beside it, this class declares msg, status and result itself, so
 * code written against BaseDto cannot accept it. Callers read getResult() directly and must
 * null-check it.
 */
public class HomeInfoBeanNew {

    private String msg;
    private ResultBean result;
    /**
     * status is a String, so callers compare it as text; when Gson parses a JSON number here, such
     * as 200, it stores the text "200".
     */
    private String status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the ResultBean held by this object, not a copy, so edits to it change this response.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The payload. Each field is filled independently, so any subset may be present and every
     * object or list getter here can return null.
     */
    public static class ResultBean {

        /**
         * isNewUser is a String rather than a boolean, so its meaning depends on the text in the
         * response, and an absent key leaves it null, not false.
         */
        private String isNewUser;

        public String getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(String isNewUser) {
            this.isNewUser = isNewUser;
        }

        /**
         * newChildrenBookInfo and newBookInfo share the NewBookInfoBean type, so code written
         * against that type handles either record.
         */
        private NewBookInfoBean newChildrenBookInfo;
        /**
         * isTrainingCamp is text, like isNewUser, and is kept apart from trainingCampId further
         * down; nothing ties the two together.
         */
        private String isTrainingCamp;
        private NewBookInfoBean newBookInfo;
        /**
         * messageAmount is an int, so a missing key and an explicit 0 both read as 0.
         */
        private int messageAmount;
        private List<ActiveListBean> activeList;
        /**
         * bookFreeList, outsideBookList, pictureBookList and poemBookList all hold BookInfoBean
         * items, so one piece of code can process any of those four lists.
         */
        private List<BookInfoBean> bookFreeList;
        private List<BookInfoBean> outsideBookList;
        private List<BookInfoBean> pictureBookList;
        private List<BookModuleTypeListBean> bookModuleTypeList;
        private List<BookRandomListBean> bookRandomList;
        private List<TextBookListBean> textBookList;
        private List<BookInfoBean> poemBookList;
        private List<NewBookListBean> newBookList;
        /**
         * A field-based mapper matches the JSON key against the field name methodList, not against
         * the element type's name.
         */
        private List<XueFaMethodListBean> methodList;
        private List<ExcellentCourse> excellentCourseList;

        /**
         * Getters return the stored list itself and setters keep the caller's list, so changes
         * made through either reference show up in this object.
         */
        public List<XueFaMethodListBean> getMethodList() {
            return methodList;
        }

        public void setMethodList(List<XueFaMethodListBean> methodList) {
            this.methodList = methodList;
        }

        private String trainingCampId;

        public String getTrainingCampId() {
            return trainingCampId;
        }

        public void setTrainingCampId(String trainingCampId) {
            this.trainingCampId = trainingCampId;
        }

        public NewBookInfoBean getNewChildrenBookInfo() {
            return newChildrenBookInfo;
        }

        public void setNewChildrenBookInfo(NewBookInfoBean newChildrenBookInfo) {
            this.newChildrenBookInfo = newChildrenBookInfo;
        }

        public List<ExcellentCourse> getExcellentCourseList() {
            return excellentCourseList;
        }

        public void setExcellentCourseList(List<ExcellentCourse> excellentCourseList) {
            this.excellentCourseList = excellentCourseList;
        }


        public String getIsTrainingCamp() {
            return isTrainingCamp;
        }

        public void setIsTrainingCamp(String isTrainingCamp) {
            this.isTrainingCamp = isTrainingCamp;
        }

        public NewBookInfoBean getNewBookInfo() {
            return newBookInfo;
        }

        public void setNewBookInfo(NewBookInfoBean newBookInfo) {
            this.newBookInfo = newBookInfo;
        }

        public int getMessageAmount() {
            return messageAmount;
        }

        public void setMessageAmount(int messageAmount) {
            this.messageAmount = messageAmount;
        }

        public List<BookInfoBean> getOutsideBookList() {
            return outsideBookList;
        }

        public void setOutsideBookList(List<BookInfoBean> outsideBookList) {
            this.outsideBookList = outsideBookList;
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


        public List<BookInfoBean> getPictureBookList() {
            return pictureBookList;
        }

        public void setPictureBookList(List<BookInfoBean> pictureBookList) {
            this.pictureBookList = pictureBookList;
        }

        public List<BookModuleTypeListBean> getBookModuleTypeList() {
            return bookModuleTypeList;
        }

        public void setBookModuleTypeList(List<BookModuleTypeListBean> bookModuleTypeList) {
            this.bookModuleTypeList = bookModuleTypeList;
        }

        public List<BookRandomListBean> getBookRandomList() {
            return bookRandomList;
        }

        public void setBookRandomList(List<BookRandomListBean> bookRandomList) {
            this.bookRandomList = bookRandomList;
        }


        public List<BookInfoBean> getPoemBookList() {
            return poemBookList;
        }

        public void setPoemBookList(List<BookInfoBean> poemBookList) {
            this.poemBookList = poemBookList;
        }

        public List<TextBookListBean> getTextBookList() {
            return textBookList;
        }

        public void setTextBookList(List<TextBookListBean> textBookList) {
            this.textBookList = textBookList;
        }

        /**
         * First level of the module tree: a type with its own id, name and image, holding the
         * modules filed under it.
         */
        public static class BookModuleTypeListBean {

            private String imgUrl;
            private String typeName;
            private String typeId;
            private List<BookModuleListBean> bookModuleList;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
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

            public List<BookModuleListBean> getBookModuleList() {
                return bookModuleList;
            }

            public void setBookModuleList(List<BookModuleListBean> bookModuleList) {
                this.bookModuleList = bookModuleList;
            }

            /**
             * A module under a type. It declares only the four-argument constructor, so a
             * no-argument new BookModuleListBean() call does not compile. Gson, lacking a no-arg
             * constructor, allocates instances without running any constructor, so parsed modules
             * get their values only from JSON.
             */
            public static class BookModuleListBean {
                /**
                 * Sets the four strings. bookLabelList stays null until setBookLabelList is
                 * called, so callers building modules by hand must set labels separately or handle
                 * null.
                 */
                public BookModuleListBean(String imgUrl, String moduleName, String moduleId, String typeId){
                    this.imgUrl = imgUrl;
                    this.moduleName = moduleName;
                    this.moduleId = moduleId;
                    this.typeId = typeId;
                }

                private String imgUrl;
                private String moduleName;
                private String moduleId;
                /**
                 * This typeId is stored per module, separate from the parent
                 * BookModuleTypeListBean's typeId; nothing checks that the two agree.
                 */
                private String typeId;
                private List<BookLabelListBean> bookLabelList;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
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

                public String getTypeId() {
                    return typeId;
                }

                public void setTypeId(String typeId) {
                    this.typeId = typeId;
                }

                public List<BookLabelListBean> getBookLabelList() {
                    return bookLabelList;
                }

                public void setBookLabelList(List<BookLabelListBean> bookLabelList) {
                    this.bookLabelList = bookLabelList;
                }

                /**
                 * Leaf of the module tree: a label id and name pair attached to one module.
                 */
                public static class BookLabelListBean {

                    private String labelId;
                    private String labelName;

                    public String getLabelId() {
                        return labelId;
                    }

                    public void setLabelId(String labelId) {
                        this.labelId = labelId;
                    }

                    public String getLabelName() {
                        return labelName;
                    }

                    public void setLabelName(String labelName) {
                        this.labelName = labelName;
                    }
                }
            }
        }

        /**
         * Single-book record, used for both newBookInfo and newChildrenBookInfo.
         */
        public static class NewBookInfoBean {

            /**
             * isFinish is the only numeric field in this record, so a missing key reads as 0
             * rather than null.
             */
            private int isFinish;

            public int getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(int isFinish) {
                this.isFinish = isFinish;
            }

            private String bookAuthor;
            private String explainPerson;
            private String imageUrl;
            private String bookName;
            private String bookId;
            /**
             * lengthOfTime, spread, upTime and clickRate are kept as Strings, so any arithmetic or
             * sorting on them needs parsing first, with null or unparsable text handled there.
             * Gson stores a JSON number in such a field as its text.
             */
            private String lengthOfTime;
            private String userId;
            private String moduleId;
            private String spread;
            private String upTime;
            private String clickRate;
            /**
             * typeId and moduleId are bare strings with the same names as ids in the module tree;
             * nothing here links a record to a type or module object.
             */
            private String typeId;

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

    }
}
