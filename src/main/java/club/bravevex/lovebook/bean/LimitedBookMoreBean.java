/*
 * Carries one page of books under result, each with its display data and a selection flag,
 * together with whether this page is the last.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 限时免费/推荐书籍列表（可勾选加入播放列表）
 */
public class LimitedBookMoreBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            private String bookId;
            private String spread;
            private String bookInfo;
            private String bookName;
            /**
             * Click rate and length of time are kept as strings and returned as received, so
             * formatting or parsing is left to the caller.
             */
            private String clickRate;
            private String createTime;
            private String lengthOfTime;
            private String imageUrl;
            /**
             * The only mutable field. setChoosed toggles it as the user ticks a book, and it
             * starts false unless the reply carries an isChoosed key. Because it is public, it can
             * also be written directly without the setter.
             */
            public boolean isChoosed;

            public String getBookId() {
                return bookId;
            }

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

            public String getLengthOfTime() {
                return lengthOfTime;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public boolean isChoosed() {
                return isChoosed;
            }

            public void setChoosed(boolean choosed) {
                this.isChoosed = choosed;
            }
        }
    }
}
