/*
 * Read-only reply describing two pop-ups: result holds an int flag and a PosterBean for the
 * poster, and a flag string plus an image string for the sign-in window. Every field here is
 * private with only a getter and no setter, so values arrive reflectively, and unset ones stay
 * null, or 0 for the int.
 */
package club.bravevex.lovebook.bean;

/**
 * 首页弹窗海报和签到弹窗（旧首页）
 */
public class AdvertisingPageBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private PosterBean poster;
        /**
         * An int flag, unlike signWindowIsShow, which is text; an unset value reads 0.
         */
        private int isShowPoster;
        private String signWindowIsShow;
        private String signWidowImg;

        public PosterBean getPoster() {
            return poster;
        }

        public int getIsShowPoster() {
            return isShowPoster;
        }

        public String getSignWindowIsShow() {
            return signWindowIsShow;
        }

        public String getSignWidowImg() {
            return signWidowImg;
        }

        /**
         * The poster's own fields, all strings; posType and commonId are compared as text, not as
         * numbers.
         */
        public static class PosterBean {
            private String posId;
            private String fullLink;
            private String imgUrl;
            private String posInfo;
            private String posTitle;
            private String posType;
            private String commonId;

            public String getPosId() {
                return posId;
            }

            public String getFullLink() {
                return fullLink;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPosInfo() {
                return posInfo;
            }

            public String getPosTitle() {
                return posTitle;
            }

            public String getPosType() {
                return posType;
            }

            public String getCommonId() {
                return commonId;
            }
        }
    }
}
