/*
 * Maps a pricing response made of a new-user flag, a total amount, a gift-year value and nested
 * gift-rule details, all held as strings. The class passes itself as BaseDto's type argument.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayPriceBean extends BaseDto<PayPriceBean> {

    @Expose
    @SerializedName("isNewUser")
    public String isNewUser;
    @Expose
    @SerializedName("totalMoney")
    public String totalMoney;
    @Expose
    @SerializedName("vipGiveYear")
    public String vipGiveYear;
    /**
     * Inside this class the simple name VipBuyGiveInfoBean means the nested type below, which
     * shadows any package-level class of that name.
     */
    @Expose
    @SerializedName("vipBuyGiveInfo")
    public VipBuyGiveInfoBean vipBuyGiveInfo;


    public static class VipBuyGiveInfoBean {

        @Expose
        @SerializedName("ruleName")
        public String ruleName;
        @Expose
        @SerializedName("isVipByGive")
        public String isVipByGive;
    }
}
