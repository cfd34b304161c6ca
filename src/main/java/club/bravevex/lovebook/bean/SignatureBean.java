/*
 * Holds the payment signature parameters as strings: app id, partner id, prepay id, package,
 * nonce, timestamp and sign, returned unchanged.
 */
package club.bravevex.lovebook.bean;

/**
 * 微信支付签名参数
 */
public class SignatureBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot name a field; with Gson's default naming, this field
     * binds to the JSON key packageX.
     */
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
