/*
 * Gson model for a card's VIP and class-membership details. Old and new school and class fields
 * sit side by side, along with a nested gift-VIP record and a list of grades. The outer class and
 * both nested classes implement Serializable, so a filled instance and its nested objects can go
 * through Java serialization together.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @describe  二维码VIP信息
 */
public class QrCodeBean extends BaseDto<QrCodeBean> implements Serializable{

    /**
     * cardNumber : 1234567890
     * cardStatus : 2
     * useTime : 2020-08-10
     * cardType : 2
     * endTime : 2020-08-25
     * isUse : 1
     * childrenAge : 11
     * childrenGrade : 五年级
     * oldClassName : 三年级一班
     * newSchoolName :
     * newClassName :
     * childrenGradeId : 6
     * newSchoolLogoUrl :
     * newClassTeacherNames :
     * oldSchoolSlogan :
     * newSchoolSlogan :
     * oldClassId : 3536
     * newClassId :
     * classJoinStatus : 2
     * classJoinMsg : 暂未加入班级
     * gradeList : [{"gradeId":1,"gradeName":"一年级"},{"gradeId":2,"gradeName":"二年级"},{"gradeId":3,"gradeName":"幼儿初级"}]
     * vipBuyGiveInfo : {"isVipByGive":0,"startTime":"2020-08-10","endTime":"2020-08-25","ruleName":"VIP用户赠送5天VIP"}
     */

    @SerializedName("userName")
    @Expose
    public String userName;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    /**
     * Kept as a String, so a card number such as 1234567890 is stored as sent and no int range
     * limit applies.
     */
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;
    @SerializedName("cardStatus")
    @Expose
    public String cardStatus;
    @SerializedName("useTime")
    @Expose
    public String useTime;
    @SerializedName("childrenName")
    @Expose
    public String childrenName;
    @SerializedName("cardType")
    @Expose
    public String cardType;
    @SerializedName("endTime")
    @Expose
    public String endTime;
    /**
     * A String here, while PaymentUseStatusModel maps the same isUse key to an int. Gson's string
     * reading accepts a JSON number such as 1 and stores it as the text "1".
     */
    @SerializedName("isUse")
    @Expose
    public String isUse;
    @SerializedName("childrenAge")
    @Expose
    public String childrenAge;
    @SerializedName("childrenGrade")
    @Expose
    public String childrenGrade;
    @SerializedName("oldSchoolName")
    @Expose
    public String oldSchoolName;
    @SerializedName("oldClassName")
    @Expose
    public String oldClassName;
    @SerializedName("newSchoolName")
    @Expose
    public String newSchoolName;
    @SerializedName("newClassName")
    @Expose
    public String newClassName;
    @SerializedName("childrenGradeId")
    @Expose
    public String childrenGradeId;
    @SerializedName("oldSchoolLogoUrl")
    @Expose
    public String oldSchoolLogoUrl;
    @SerializedName("oldClassTeacherNames")
    @Expose
    public String oldClassTeacherNames;
    @SerializedName("newSchoolLogoUrl")
    @Expose
    public String newSchoolLogoUrl;
    @SerializedName("newClassTeacherNames")
    @Expose
    public String newClassTeacherNames;
    @SerializedName("oldSchoolSlogan")
    @Expose
    public String oldSchoolSlogan;
    @SerializedName("newSchoolSlogan")
    @Expose
    public String newSchoolSlogan;
    /**
     * The old and new field groups are filled independently. In the sample, oldClassId is 3536
     * while newClassId is empty, so an empty string rather than null can mark a group with no
     * data.
     */
    @SerializedName("oldClassId")
    @Expose
    public String oldClassId;
    @SerializedName("newClassId")
    @Expose
    public String newClassId;
    /**
     * Paired with classJoinMsg, which carries the matching text. Both are strings, and nothing
     * here checks one against the other.
     */
    @SerializedName("classJoinStatus")
    @Expose
    public String classJoinStatus;
    @SerializedName("classJoinMsg")
    @Expose
    public String classJoinMsg;
    /**
     * Nested object that stays null when the response has no vipBuyGiveInfo key.
     */
    @SerializedName("vipBuyGiveInfo")
    @Expose
    public VipBuyGiveInfoBean vipBuyGiveInfo;
    /**
     * Gson fills this with GradeListBean elements. It is null, not empty, when the key is absent.
     */
    @SerializedName("gradeList")
    @Expose
    public List<GradeListBean> gradeList;

    /**
     * Gift-VIP period record. Its startTime and endTime are date strings and are not parsed here.
     */
    public static class VipBuyGiveInfoBean implements Serializable{
        /**
         * isVipByGive : 0
         * startTime : 2020-08-10
         * endTime : 2020-08-25
         * ruleName : VIP用户赠送5天VIP
         */

        @SerializedName("isVipByGive")
        @Expose
        public String isVipByGive;
        @SerializedName("startTime")
        @Expose
        public String startTime;
        @SerializedName("endTime")
        @Expose
        public String endTime;
        @SerializedName("ruleName")
        @Expose
        public String ruleName;
    }

    /**
     * One grade entry. gradeId arrives as a JSON number such as 1 and is stored as its text.
     */
    public static class GradeListBean implements Serializable{
        /**
         * gradeId : 1
         * gradeName : 一年级
         */

        @SerializedName("gradeId")
        @Expose
        public String gradeId;
        @SerializedName("gradeName")
        @Expose
        public String gradeName;
    }
}
