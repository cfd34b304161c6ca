/*
 * Holds the profile page's statistics under result: finished books, running time, points, VIP
 * years, a sign-in flag and a message count.
 */
package club.bravevex.lovebook.bean;

/**
 * “我的”页的统计数据（userService/getUserIndex，旧）
 */
public class MyThreeDataBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String bookFinishAmount;
        private String runningTime;
        private String totalPoints;
        private String vipGiveYear;
        /**
         * A string rather than a boolean, so callers compare its text.
         */
        private String isSignin;
        /**
         * An int, so it reads 0 rather than null when the key is missing, while the other values
         * stay strings.
         */
        private int messageAmount;

        public String getBookFinishAmount() {
            return bookFinishAmount;
        }

        public String getRunningTime() {
            return runningTime;
        }

        public String getTotalPoints() {
            return totalPoints;
        }

        public String getVipGiveYear() {
            return vipGiveYear;
        }

        public String getIsSignin() {
            return isSignin;
        }

        public int getMessageAmount() {
            return messageAmount;
        }
    }
}
