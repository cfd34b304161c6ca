/*
 * Holds seven String fields bound to the JSON keys appid through sign, declared directly on the
 * class, which passes itself as BaseDto's type argument.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeiXinSignatureBean extends BaseDto<WeiXinSignatureBean>{

    @Expose
    @SerializedName("appid")
    public String appid;
    @Expose
    @SerializedName("partnerid")
    public String partnerid;
    @Expose
    @SerializedName("prepayid")
    public String prepayid;
    @Expose
    @SerializedName("noncestr")
    public String noncestr;
    @Expose
    @SerializedName("timestamp")
    public String timestamp;
    @Expose
    @SerializedName("package")
    public String packageX;
    @Expose
    @SerializedName("sign")
    public String sign;

}
