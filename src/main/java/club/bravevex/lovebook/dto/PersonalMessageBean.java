/*
 * Gson model for a user profile response. Each public field is filled from the JSON key named in
 * its SerializedName. Almost every value is kept as a String, ids and counts included. It extends
 * BaseDto with itself as the type argument.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @describe  个人信息实体类
 */
public class PersonalMessageBean extends BaseDto<PersonalMessageBean> {

    /**
     * userId : 10
     * passwd :
     * userSex : 1
     * birthday : 1999-01-01
     * qrcode : yjtQrcode_10.png
     * userStatus : 1
     * typeId : 2
     * typeName : 普通用户
     * identity : 老师
     * career : 老师
     * maritalStatus : 未婚
     * areaCode : 440300
     * motto : 111
     * thirdType : 0
     * thirdId :
     * VIPDayCount : 35
     * isUserVip : 0
     * isUserVipBuy : 0
     * isGiveVip : false
     * startTime :
     * endTime :
     * isVIPUser : 0
     */

    @SerializedName("userId")
    @Expose
    public String userId;
    @SerializedName("nickName")
    @Expose
    public String nickName;
    @SerializedName("avatarUrl")
    @Expose
    public String avatarUrl;
    @SerializedName("passwd")
    @Expose
    public String passwd;
    @SerializedName("userSex")
    @Expose
    public String userSex;
    @SerializedName("birthday")
    @Expose
    public String birthday;
    @SerializedName("qrcode")
    @Expose
    public String qrcode;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("userStatus")
    @Expose
    public String userStatus;
    @SerializedName("typeId")
    @Expose
    public String typeId;
    @SerializedName("typeName")
    @Expose
    public String typeName;
    @SerializedName("userArea")
    @Expose
    public String userArea;
    @SerializedName("identity")
    @Expose
    public String identity;
    @SerializedName("career")
    @Expose
    public String career;
    @SerializedName("maritalStatus")
    @Expose
    public String maritalStatus;
    @SerializedName("areaCode")
    @Expose
    public String areaCode;
    @SerializedName("motto")
    @Expose
    public String motto;
    @SerializedName("thirdType")
    @Expose
    public String thirdType;
    @SerializedName("thirdId")
    @Expose
    public String thirdId;
    /**
     * Held as a String, so a count such as 35 must be parsed before any arithmetic. An absent key
     * leaves null rather than 0.
     */
    @SerializedName("VIPDayCount")
    @Expose
    public String VIPDayCount;
    @SerializedName("isUserVip")
    @Expose
    public String isUserVip;
    @SerializedName("isUserVipBuy")
    @Expose
    public String isUserVipBuy;
    /**
     * The only primitive field here. A JSON true or false sets it, and an absent key leaves it
     * false, which looks the same as an explicit false.
     */
    @SerializedName("isGiveVip")
    @Expose
    public boolean isGiveVip;
    @SerializedName("startTime")
    @Expose
    public String startTime;
    @SerializedName("endTime")
    @Expose
    public String endTime;
    /**
     * Separate from isUserVip and isUserVipBuy. All three are string flags such as "0", and each
     * is read on its own.
     */
    @SerializedName("isVIPUser")
    @Expose
    public String isVIPUser;
}
