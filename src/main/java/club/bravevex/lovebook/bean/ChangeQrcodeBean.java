/*
 * Read-only reply whose result carries the new qrcode string; result stays null if never set.
 */
package club.bravevex.lovebook.bean;

/**
 * 修改个人二维码名片的返回
 */
public class ChangeQrcodeBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String qrcode;

        public String getQrcode() {
            return qrcode;
        }
    }
}
