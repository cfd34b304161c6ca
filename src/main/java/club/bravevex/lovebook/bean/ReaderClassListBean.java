/*
 * Lists classes as id and name pairs. getPickerViewText returns className, so a picker shows the
 * class name while the id stays available through getId. The outer class declares no fields.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 带读师可选的班级（readerService/readerClassList 的 result）
 */
public class ReaderClassListBean {

    public static class ResultBean {
        /**
         * Null when the reply omits list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String className;

            public String getId() {
                return id;
            }

            public String getClassName() {
                return className;
            }

            /** 选择器显示的文字 */
            public String getPickerViewText() {
                return className;
            }
        }
    }
}
