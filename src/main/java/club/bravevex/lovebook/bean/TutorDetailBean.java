/*
 * Describes one reader application as strings under ResultBean: id, name, level, province, city
 * and checkStatus. The outer class declares no field of its own.
 */
package club.bravevex.lovebook.bean;

/**
 * 自己的带读师申请（readerService/getManageInfo 的 result）
 */
public class TutorDetailBean {

    public static class ResultBean {
        private String readerId;
        private String readerName;
        private String readerLevel;
        private String province;
        private String city;
        /**
         * A string, so callers compare its text to decide how to show the application.
         */
        private String checkStatus;

        public String getReaderId() {
            return readerId;
        }

        public String getReaderName() {
            return readerName;
        }

        public String getReaderLevel() {
            return readerLevel;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCheckStatus() {
            return checkStatus;
        }
    }
}
