/*
 * Lists mottos as id and text pairs. getPickerViewText returns flagContent, so a picker shows the
 * motto text while the id stays available through getId.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 带读师可选的格言（readerService/readerFlagList 的 result）
 */
public class ReaderMottoListBean {

    public static class ResultBean {
        /**
         * Null when the reply omits list; the outer class declares no field holding this result.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String flagContent;

            public String getId() {
                return id;
            }

            public String getFlagContent() {
                return flagContent;
            }

            /** 选择器显示的文字 */
            public String getPickerViewText() {
                return flagContent;
            }
        }
    }
}
