/*
 * Gson model for the result of opening a card code, with every field a String: resultType, use and
 * end dates, the user's name and mobile, totalMoney and codeLogId. totalMoney is text such as
 * "12", so any sum must parse it first.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrCodeOpenBean extends BaseDto<QrCodeOpenBean> {

    /**
     * resultType : 1
     * useTime : 2020-08-31
     * endTime : 2021-08-31
     * totalMoney : 12
     * codeLogId : 2
     */

    @SerializedName("resultType")
    @Expose
    public String resultType;
    @SerializedName("useTime")
    @Expose
    public String useTime;
    @SerializedName("nickName")
    @Expose
    public String nickName;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    @SerializedName("endTime")
    @Expose
    public String endTime;
    @SerializedName("totalMoney")
    @Expose
    public String totalMoney;
    @SerializedName("codeLogId")
    @Expose
    public String codeLogId;
}
