/*
 * Describes one page of subjects. ResultBean holds the subject entries and whether the page is the
 * last. Each entry carries a name, an image, details, an id and an outbound-link pair. The outer
 * class declares no fields of its own, so callers read only the nested types.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 专题列表（subjectService/getSubjectList）
 */
public class LoveSelectBean {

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
            /**
             * Kept as a string rather than a boolean, so callers compare its text; outLink is
             * stored beside it.
             */
            private String isOutLink;
            private String outLink;
            private String subjectName;
            private String subjectImg;
            private String subjectDetails;
            private String subjectId;

            public String getIsOutLink() {
                return isOutLink;
            }

            public String getOutLink() {
                return outLink;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getSubjectImg() {
                return subjectImg;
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
