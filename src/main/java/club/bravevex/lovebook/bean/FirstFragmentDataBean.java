/*
 * Read-only model of a home page reply: result gathers several lists, namely book types, random
 * books, free books, new books, subjects and activities, plus a children's book type, an activity
 * switch and an int message count. Every nested class keeps private fields with getters only and
 * no setters, so values arrive reflectively and a field that is never set stays null, or 0 for the
 * ints.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 旧首页数据（bookService/firstInfo）
 */
public class FirstFragmentDataBean {
    /**
     * Stays null if never set, and every list getter below may also return null, so check before
     * iterating.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ChildrenBookBean childrenBook;
        /**
         * List getters return the stored reference directly, so callers share these lists and any
         * change made through one shows here.
         */
        private List<BookTypeListBean> bookTypeList;
        /**
         * Rows for this list use the dto package's type rather than a nested one, so a change to
         * that class changes the shape of this list.
         */
        private List<club.bravevex.lovebook.dto.BookRandomListBean> bookRandomList;
        private List<ActiveListBean> activeList;
        private List<BookFreeListBean> bookFreeList;
        /**
         * newBookInfo and newBookInfoList are separate lists with different row types;
         * NewBookInfoListBean adds spread, bookInfo and clickRate.
         */
        private List<NewBookInfoBean> newBookInfo;
        private List<NewBookInfoListBean> newBookInfoList;
        /**
         * An int, so an unset count reads 0 rather than null.
         */
        private int messageAmount;
        private List<SubjectListBean> subjectList;
        /**
         * A single object, not a list; its only field is the isShowActivity string.
         */
        private ActiveInfoBean activeInfo;

        public ChildrenBookBean getChildrenBook() {
            return childrenBook;
        }

        public List<BookTypeListBean> getBookTypeList() {
            return bookTypeList;
        }

        public List<club.bravevex.lovebook.dto.BookRandomListBean> getBookRandomList() {
            return bookRandomList;
        }

        public List<ActiveListBean> getActiveList() {
            return activeList;
        }

        public List<BookFreeListBean> getBookFreeList() {
            return bookFreeList;
        }

        public List<NewBookInfoBean> getNewBookInfo() {
            return newBookInfo;
        }

        public List<NewBookInfoListBean> getNewBookInfoList() {
            return newBookInfoList;
        }

        public int getMessageAmount() {
            return messageAmount;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public ActiveInfoBean getActiveInfo() {
            return activeInfo;
        }

        public static class ActiveInfoBean {
            /**
             * A flag held as text; compare it as a string, not as a boolean.
             */
            private String isShowActivity;

            public String getIsShowActivity() {
                return isShowActivity;
            }
        }

        /**
         * Activity row with text fields only; clickNum is a string, so parse it before counting.
         */
        public static class ActiveListBean {
            private String infoTitle;
            private String activityType;
            private String province;
            private String city;
            private String clickNum;
            private String imageUrl;
            private String headTitle;
            private String fullLink;
            private String activityDesc;

            public String getInfoTitle() {
                return infoTitle;
            }

            public String getActivityType() {
                return activityType;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getClickNum() {
                return clickNum;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getHeadTitle() {
                return headTitle;
            }

            public String getFullLink() {
                return fullLink;
            }

            public String getActivityDesc() {
                return activityDesc;
            }
        }

        /**
         * Free book row with four strings; clickRate is text, so parse it before sorting.
         */
        public static class BookFreeListBean {
            private String clickRate;
            private String bookName;
            private String imageUrl;
            private String bookId;

            public String getClickRate() {
                return clickRate;
            }

            public String getBookName() {
                return bookName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getBookId() {
                return bookId;
            }
        }

        /**
         * Book type row; isPicture is a string flag, so compare it as text.
         */
        public static class BookTypeListBean {
            private String typeImageUrl;
            private String typeName;
            private String isPicture;
            private String typeId;

            public String getTypeImageUrl() {
                return typeImageUrl;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getIsPicture() {
                return isPicture;
            }

            public String getTypeId() {
                return typeId;
            }
        }

        /**
         * Carries one typeId string for the children's book section.
         */
        public static class ChildrenBookBean {
            private String typeId;

            public String getTypeId() {
                return typeId;
            }

            /**
             * Same strings as NewBookInfoListBean but without a bookId, so a row of this type
             * cannot be matched to a book by id from here.
             */
            public static class ChildrenBookListBean {
                private String spread;
                private String bookInfo;
                private String bookName;
                private String clickRate;
                private String createTime;
                private String imageUrl;

                public String getSpread() {
                    return spread;
                }

                public String getBookInfo() {
                    return bookInfo;
                }

                public String getBookName() {
                    return bookName;
                }

                public String getClickRate() {
                    return clickRate;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getImageUrl() {
                    return imageUrl;
                }
            }
        }

        /**
         * Short new-book row holding id, name, image and time, with no spread or bookInfo, unlike
         * NewBookInfoListBean.
         */
        public static class NewBookInfoBean {
            private String bookId;
            private String bookName;
            private String imageUrl;
            private String createTime;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        /**
         * Among the nested rows, only this one holds both a bookId and spread.
         */
        public static class NewBookInfoListBean {
            private String bookId;
            private String bookName;
            private String spread;
            private String bookInfo;
            /**
             * clickRate and createTime stay strings; parse them before sorting or date math.
             */
            private String clickRate;
            private String createTime;
            private String imageUrl;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getSpread() {
                return spread;
            }

            public String getBookInfo() {
                return bookInfo;
            }

            public String getClickRate() {
                return clickRate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }

        public static class SubjectListBean {
            private String subjectImg;
            private String subjectName;
            /**
             * isOutLink is an int flag, unlike the string flags on the other rows here, so an
             * unset value reads 0.
             */
            private int isOutLink;
            private String outLink;
            private String subjectDetails;
            private String subjectId;

            public String getSubjectImg() {
                return subjectImg;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public int getIsOutLink() {
                return isOutLink;
            }

            /**
             * Returns the string as set; the class does not check it against isOutLink.
             */
            public String getOutLink() {
                return outLink;
            }

            public String getSubjectDetails() {
                return subjectDetails;
            }

            public String getSubjectId() {
                return subjectId;
            }
        }
    }
}
