/*
 * Lists the book categories a user can pick as interests, each entry pairing a display typeName
 * with a typeId, both strings, under result.bookTypeList.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 可选的兴趣书籍分类
 */
public class LoveBookListBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null when the reply omits bookTypeList, so callers check it before iterating.
         */
        private List<BookTypeListBean> bookTypeList;

        public List<BookTypeListBean> getBookTypeList() {
            return bookTypeList;
        }

        public static class BookTypeListBean {
            private String typeName;
            private String typeId;

            public String getTypeName() {
                return typeName;
            }

            public String getTypeId() {
                return typeId;
            }
        }
    }
}
