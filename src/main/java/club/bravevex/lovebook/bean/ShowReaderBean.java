/*
 * Describes one page of readers. ResultBean holds the reader entries, whether the page is the
 * last, and readerInfo about the current user's own reader status. The outer class declares no
 * fields, so callers work with the nested types directly. Every value in an entry is a string,
 * including sizes and counts, so callers parse them, and a missing key leaves null. Only
 * isLastPage and isReader are booleans, and both are false when absent.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 带读师列表（readerService/readerManageList 的 result）；ListBean 也是带读师详情的 readerManageInfo
 */
public class ShowReaderBean {

    public static class ResultBean {
        private List<ListBean> list;
        private boolean isLastPage;
        private ReaderInfoBean readerInfo;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        /**
         * Null when the reply leaves out readerInfo, so check it before reading checkStatus or
         * isReader.
         */
        public ReaderInfoBean getReaderInfo() {
            return readerInfo;
        }

        /** 当前用户自己的带读师状态 */
        public static class ReaderInfoBean {
            private String checkStatus;
            /**
             * The getter isReader() keeps the field's name; the value is false when the key is
             * absent.
             */
            private boolean isReader;
            private String readerId;
            private String readerMobile;

            public String getCheckStatus() {
                return checkStatus;
            }

            public boolean isReader() {
                return isReader;
            }

            public String getReaderId() {
                return readerId;
            }

            public String getReaderMobile() {
                return readerMobile;
            }
        }

        public static class ListBean {
            private String readerId;
            private String readerMobile;
            private String readerName;
            private String readerLevel;
            private String readerFlag;
            private String imgUrl;
            /**
             * Width and height are strings; a caller sizing a view must parse them first, and a
             * null means the key was missing.
             */
            private String width;
            private String height;
            private String province;
            private String city;
            private String readBook;
            /**
             * userSignCount, finishCount and punchCount are strings too, so for example "12" must
             * be parsed to 12 before adding.
             */
            private String userSignCount;
            private String finishCount;
            private String punchCount;
            private String certifiImgUrl;
            private String logStatus;
            /**
             * isAdd and isFirst look like flags but are strings, so compare their text rather than
             * treat them as booleans.
             */
            private String isAdd;
            private String isFirst;

            public String getReaderId() {
                return readerId;
            }

            public String getReaderMobile() {
                return readerMobile;
            }

            public String getReaderName() {
                return readerName;
            }

            public String getReaderLevel() {
                return readerLevel;
            }

            public String getReaderFlag() {
                return readerFlag;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getReadBook() {
                return readBook;
            }

            public String getUserSignCount() {
                return userSignCount;
            }

            public String getFinishCount() {
                return finishCount;
            }

            public String getPunchCount() {
                return punchCount;
            }

            public String getCertifiImgUrl() {
                return certifiImgUrl;
            }

            public String getLogStatus() {
                return logStatus;
            }

            public String getIsAdd() {
                return isAdd;
            }

            public String getIsFirst() {
                return isFirst;
            }
        }
    }
}
