/*
 * Wraps a list of dto.BookRandomListBean entries under result, which is null when the reply omits
 * bookRandomList.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 猜你喜欢（换一批）
 */
public class YouLoveBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<club.bravevex.lovebook.dto.BookRandomListBean> bookRandomList;

        public List<club.bravevex.lovebook.dto.BookRandomListBean> getBookRandomList() {
            return bookRandomList;
        }
    }
}
