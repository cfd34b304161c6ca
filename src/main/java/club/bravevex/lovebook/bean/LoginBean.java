/*
 * Holds the login reply's user record under result: mobile, user id, token, identity, nickname and
 * passwd, all strings returned exactly as parsed.
 */
package club.bravevex.lovebook.bean;

/**
 * 登录返回的用户信息（旧页面的读法）
 */
public class LoginBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String mobile;
        private String userId;
        /**
         * Returned as received; nothing in this class checks or refreshes it, and a missing key
         * yields null.
         */
        private String token;
        private String identity;
        private String nickName;
        private String passwd;

        public String getMobile() {
            return mobile;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getIdentity() {
            return identity;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPasswd() {
            return passwd;
        }
    }
}
