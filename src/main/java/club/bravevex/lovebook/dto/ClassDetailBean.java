/*
 * Describes one class record with its school info, latest camp, latest tutoring course, teacher
 * list and member list. Each field is mapped from JSON through a @SerializedName key, and here
 * every key matches the Java field name. BaseDto is parameterized with this class itself rather
 * than with a nested payload type. Nested static classes model the camp, course and teacher
 * objects, while schoolInfo and classUserList reuse nested types from TeacherClassBean and
 * UserListBean. Fields are public with no accessors, so callers read and write them directly and
 * nothing validates the values.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassDetailBean extends BaseDto<ClassDetailBean> {

    @Expose
    @SerializedName("classId")
    public String classId;
    @Expose
    @SerializedName("className")
    public String className;
    @Expose
    @SerializedName("classQrcode")
    public String classQrcode;
    @Expose
    @SerializedName("teacherAmount")
    public String teacherAmount;
    @Expose
    @SerializedName("userAount")
    public String userAount;
    @Expose
    @SerializedName("classShareUrl")
    public String classShareUrl;
    @Expose
    @SerializedName("inviteTeacherName")
    public String inviteTeacherName;
    @Expose
    @SerializedName("createTime")
    public String createTime;
    /**
     * This is a string, unlike the boolean isLastPage below, so checks must compare against the
     * exact text the payload sends.
     */
    @Expose
    @SerializedName("isTeacher")
    public String isTeacher;
    @Expose
    @SerializedName("schoolInfo")
    public TeacherClassBean.ListBean.SchoolInfoBean schoolInfo;
    @Expose
    @SerializedName("lastCampDetail")
    public LastCampDetailBean lastCampDetail;
    @Expose
    @SerializedName("lastTutoringCourse")
    public LastTutoringCourse lastTutoringCourse;
    @Expose
    @SerializedName("classTeacherList")
    public List<ClassTeacherListBean> classTeacherList;
    @Expose
    @SerializedName("classUserList")
    public List<UserListBean.ClassUserListBean> classUserList;
    /**
     * As a primitive boolean, it reads false when the key is missing.
     */
    @Expose
    @SerializedName("isLastPage")
    public boolean isLastPage;


    /**
     * Latest tutoring course. courseEndTime is kept as raw text and is never parsed here.
     */
    public static class LastTutoringCourse {
        @Expose
        @SerializedName("courseName")
        public String courseName;
        @Expose
        @SerializedName("courseId")
        public String courseId;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("imgUrl")
        public String imgUrl;
        @Expose
        @SerializedName("courseType")
        public String courseType;
        @Expose
        @SerializedName("courseEndTime")
        public String courseEndTime;
        @Expose
        @SerializedName("teacherCourseId")
        public String teacherCourseId;
    }

    /**
     * Latest camp. The money values markingMoney, discountMoney and totalMoney are strings, so
     * they must be parsed before any arithmetic. pageNo and pageSize are ints and default to 0
     * when absent.
     */
    public static class LastCampDetailBean {

        @Expose
        @SerializedName("campId")
        public String campId;
        @Expose
        @SerializedName("campName")
        public String campName;
        @Expose
        @SerializedName("campDesc")
        public String campDesc;
        @Expose
        @SerializedName("campInfo")
        public String campInfo;
        @Expose
        @SerializedName("campImgurl")
        public String campImgurl;
        @Expose
        @SerializedName("markingMoney")
        public String markingMoney;
        @Expose
        @SerializedName("discountMoney")
        public String discountMoney;
        @Expose
        @SerializedName("campUserAmount")
        public String campUserAmount;
        @Expose
        @SerializedName("totalMoney")
        public String totalMoney;
        @Expose
        @SerializedName("schoolId")
        public String schoolId;
        @Expose
        @SerializedName("classId")
        public String classId;
        @Expose
        @SerializedName("pageNo")
        public int pageNo;
        @Expose
        @SerializedName("pageSize")
        public int pageSize;
        @Expose
        @SerializedName("isSchoolCamp")
        public String isSchoolCamp;
        @Expose
        @SerializedName("courseAmount")
        public String courseAmount;
        @Expose
        @SerializedName("isFree")
        public String isFree;
        @Expose
        @SerializedName("campUserList")
        public List<CampUserListBean> campUserList;

        /**
         * One camp participant. campCourseAmount and finishAmount are strings, so a progress ratio
         * such as 3 of 10 needs both values parsed first.
         */
        public static class CampUserListBean {

            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("mobile")
            public String mobile;
            @Expose
            @SerializedName("nickName")
            public String nickName;
            @Expose
            @SerializedName("avatarUrl")
            public String avatarUrl;
            @Expose
            @SerializedName("campId")
            public String campId;
            @Expose
            @SerializedName("campCourseAmount")
            public String campCourseAmount;
            @Expose
            @SerializedName("finishAmount")
            public String finishAmount;
        }
    }

    /**
     * One teacher entry. vipTypeInfo is a nested object and stays null when its key is missing.
     */
    public static class ClassTeacherListBean {

        @Expose
        @SerializedName("userId")
        public String userId;
        @Expose
        @SerializedName("userName")
        public String userName;
        @Expose
        @SerializedName("avatarUrl")
        public String avatarUrl;
        @Expose
        @SerializedName("classId")
        public String classId;
        @Expose
        @SerializedName("userType")
        public String userType;
        @Expose
        @SerializedName("createTime")
        public String createTime;
        @Expose
        @SerializedName("mobile")
        public String mobile;
        @Expose
        @SerializedName("childrenName")
        public String childrenName;
        @Expose
        @SerializedName("childrenGrade")
        public String childrenGrade;
        @Expose
        @SerializedName("childrenAge")
        public String childrenAge;
        @Expose
        @SerializedName("vipTypeInfo")
        public VipTypeInfoBeanX vipTypeInfo;

        public static class VipTypeInfoBeanX {

            @Expose
            @SerializedName("userVipType")
            public String userVipType;
            @Expose
            @SerializedName("userVipTypeName")
            public String userVipTypeName;
        }
    }
}
