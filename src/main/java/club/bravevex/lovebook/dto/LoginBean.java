/*
 * Holds the user's profile and session values returned at login. Unlike most DTOs here, it binds
 * BaseDto to its own type, so the same object is both envelope and payload and its fields sit at
 * the top level. Every field is a public String keyed by its @SerializedName, so flags such as
 * isUserVip or isTeacher and dates such as birthday are text the caller must compare or parse.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginBean extends BaseDto<LoginBean> {

    @Expose
    @SerializedName("userSex")
    public String userSex;
    @Expose
    @SerializedName("userVipBuyType")
    public String userVipBuyType;
    @Expose
    @SerializedName("isUserVip")
    public String isUserVip;
    @Expose
    @SerializedName("avatarUrl")
    public String avatarUrl;
    @Expose
    @SerializedName("mobile")
    public String mobile;
    @Expose
    @SerializedName("birthday")
    public String birthday;
    @Expose
    @SerializedName("userStatus")
    public String userStatus;
    @Expose
    @SerializedName("userId")
    public String userId;
    /**
     * Session token exactly as delivered; this class does nothing to store or refresh it.
     */
    @Expose
    @SerializedName("token")
    public String token;
    @Expose
    @SerializedName("typeName")
    public String typeName;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("userSign")
    public String userSign;
    @Expose
    @SerializedName("userArea")
    public String userArea;
    @Expose
    @SerializedName("typeId")
    public String typeId;
    @Expose
    @SerializedName("nickName")
    public String nickName;
    @Expose
    @SerializedName("maritalStatus")
    public String maritalStatus;
    @Expose
    @SerializedName("identity")
    public String identity;
    @Expose
    @SerializedName("isReader")
    public String isReader;

    @Expose
    @SerializedName("startTime")
    public String startTime;
    @Expose
    @SerializedName("motto")
    public String motto;
    @Expose
    @SerializedName("thirdId")
    public String thirdId;
    @Expose
    @SerializedName("isTeacher")
    public String isTeacher;
    @Expose
    @SerializedName("passwd")
    public String passwd;
    @Expose
    @SerializedName("thirdType")
    public String thirdType;
    @Expose
    @SerializedName("career")
    public String career;
    @Expose
    @SerializedName("areaCode")
    public String areaCode;
    @Expose
    @SerializedName("qrcode")
    public String qrcode;

    /**
     * Paired with startTime; both are Strings, so their order can only be worked out after parsing
     * them.
     */
    @Expose
    @SerializedName("endTime")
    public String endTime;//	结束时间
    @Expose
    @SerializedName("isUserVipBuy")
    public String isUserVipBuy;//	1 ：ios 购买的vip  0 为卡密/后台绑定 的vip
}
