/*
 * Read-only page of books: result carries a list of ListBean rows and an isLastPage flag marking
 * the final page. All fields are private with getters only, so any field that is never set stays
 * null or false.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 书单/分类书籍列表（bookService/getBookListByType 等）
 */
public class BookListBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        /**
         * An unset flag reads false.
         */
        private boolean isLastPage;

        /**
         * Returns null if the field was never set; check before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            private String bookId;
            private String bookName;
            private String bookInfo;
            /**
             * clickRate and createTime are kept as raw strings; parse them before sorting or doing
             * arithmetic.
             */
            private String clickRate;
            private String createTime;
            private String imageUrl;
            private String spread;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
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

            public String getSpread() {
                return spread;
            }
        }
    }
}
