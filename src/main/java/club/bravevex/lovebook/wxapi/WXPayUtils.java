/*
 * Copies order fields returned by a server into a WeChat SDK PayReq and sends it through IWXAPI.
 * Instances come only from WXPayBuilder, whose setters each store one field and return the builder
 * for chaining. build hands the builder itself to the private constructor, so the request reads
 * the builder's fields at the moment toWXPayNotSign runs.
 */
package club.bravevex.lovebook.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：builds a PayReq from the order the server has already signed and sends it to WeChat.
 * The result arrives in WXPayEntryActivity, which tells the flows apart by payType (PayReq.extData).
 */
public class WXPayUtils {

    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * Sends the signed order to WeChat; nothing is signed on the device.
     */
    public void toWXPayNotSign(Context context, String appId) {
        // The API object is created without an app id and then registered with the one passed in;
        // the request's own appId comes from the builder.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        request.sign = builder.sign;
        // extData carries payType, which is the empty string when setPayType was never called.
        request.extData = builder.payType;
        api.sendReq(request);
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;
        /**
         * Defaults to empty, so extData is null only when null is set explicitly.
         */
        private String payType = "";

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * "OrderPay" or "RechargePay": which flow WXPayEntryActivity continues.
         */
        public WXPayBuilder setPayType(String payType) {
            this.payType = payType;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
