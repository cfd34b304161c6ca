/*
 * Read-only row of an activity list: ListBean keeps its strings behind getters, while ActivityBean
 * and ResultBean declare no fields of their own and only nest the row type.
 */
package club.bravevex.lovebook.bean;

/**
 * 活动列表（线下活动）
 */
public class ActivityBean {

    public static class ResultBean {

        public static class ListBean {
            private String infoTitle;
            /**
             * A count kept as a string; parse it before comparing or adding.
             */
            private String clickNum;
            private String province;
            private String city;
            private String imageUrl;

            public String getInfoTitle() {
                return infoTitle;
            }

            public String getClickNum() {
                return clickNum;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
