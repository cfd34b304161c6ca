/*
 * Lists books available for check-in, each with an id and a name, together with two totals,
 * punchRecordAmount and punchRecordUserAmount.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 可打卡的书籍列表
 */
public class ToReadClockBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        /**
         * Both totals are strings, not numbers, so callers parse them; each is null when absent.
         */
        private String punchRecordAmount;
        private String punchRecordUserAmount;

        public List<ListBean> getList() {
            return list;
        }

        public String getPunchRecordAmount() {
            return punchRecordAmount;
        }

        public String getPunchRecordUserAmount() {
            return punchRecordUserAmount;
        }

        public static class ListBean {
            private String bookId;
            private String bookName;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }
        }
    }
}
