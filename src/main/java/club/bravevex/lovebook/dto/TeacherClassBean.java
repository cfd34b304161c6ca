/*
 * Gson model for a paged list of classes in which the class is also its own payload type. It
 * extends BaseDto with itself as the type argument and holds the paging fields and a list of
 * ListBean entries directly. Each ListBean carries class details, an optional school record and
 * two member lists, teachers and users. The entries of those two lists share one field layout but
 * use separate vip info types. A ListBean can also be built by hand from a class name and
 * classQrcode value, which leaves every other field at its default.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


/**
 * Because the type argument is this class, any BaseDto field typed by its variable is read with
 * this same set of fields.
 */
public class TeacherClassBean extends BaseDto<TeacherClassBean> {

    /**
     * pageNum is an int while pageSize and startNum are strings, so combining them in arithmetic
     * means parsing the two string values first.
     */
    @SerializedName("pageNum")
    @Expose
    public int pageNum;
    @SerializedName("pageSize")
    @Expose
    public String pageSize;
    @SerializedName("startNum")
    @Expose
    public String startNum;
    /**
     * Reads as false when the key is missing, the same as "more pages follow".
     */
    @SerializedName("isLastPage")
    @Expose
    public boolean isLastPage;
    @SerializedName("list")
    @Expose
    public List<ListBean> list;

    /**
     * Gson never calls the two-argument constructor. With no no-arg constructor present, Gson
     * allocates instances without running any constructor, so parsed entries hold only what the
     * JSON supplies.
     */
    public static class ListBean {


        @SerializedName("className")
        @Expose
        public String className;
        @SerializedName("classId")
        @Expose
        public String classId;
        /**
         * Bound to the key userAount exactly as spelled, so the JSON key must match it.
         */
        @SerializedName("userAount")
        @Expose
        public String userAount;
        /**
         * Unlike the outer pageSize, this one is an int. A numeric string such as "10" is
         * accepted, a missing key gives 0, and non-numeric text fails the parse.
         */
        @SerializedName("pageSize")
        @Expose
        public int pageSize;
        @SerializedName("isDefault")
        @Expose
        public String isDefault;
        @SerializedName("userId")
        @Expose
        public String userId;
        @SerializedName("teacherAmount")
        @Expose
        public String teacherAmount;
        @SerializedName("isClassTeacher")
        @Expose
        public String isClassTeacher;
        @SerializedName("classShareUrl")
        @Expose
        public String classShareUrl;
        @SerializedName("classQrcode")
        @Expose
        public String classQrcode;
        @SerializedName("userType")
        @Expose
        public String userType;
        @SerializedName("pageNo")
        @Expose
        public String pageNo;
        @SerializedName("inviteTeacherName")
        @Expose
        public String inviteTeacherName;
        /**
         * Has no SerializedName, so its key is derived from the field name by Gson's naming
         * policy, and renaming it changes the key.
         */
        @Expose
        public String isNewClassCamp;
        @SerializedName("createTime")
        @Expose
        public String createTime;
        @SerializedName("schoolInfo")
        @Expose
        public SchoolInfoBean schoolInfo;
        /**
         * This list and classUserList are null, not empty, when their keys are absent.
         */
        @SerializedName("classTeacherList")
        @Expose
        public List<ClassTeacherListBean> classTeacherList;
        @SerializedName("classUserList")
        @Expose
        public List<ClassUserListBean> classUserList;

        /**
         * Sets only className and classQrcode. The lists, schoolInfo and string flags stay null
         * and pageSize stays 0, so code that uses hand-built entries has to handle those nulls.
         */
        public ListBean(String className, String classQrcode) {
            this.className = className;
            this.classQrcode = classQrcode;
        }

        /**
         * Reads the same public field that Gson fills, so direct field access and the accessor
         * always agree.
         */
        public String getClassName() {
            return className;
        }

        /**
         * Writes the public field directly, so a value set here is what a later direct read
         * returns.
         */
        public void setClassName(String className) {
            this.className = className;
        }

        /**
         * Null when the entry's JSON has no schoolInfo key, so check it before reading the school
         * fields.
         */
        public static class SchoolInfoBean {
            @SerializedName("schoolId")
            @Expose
            public String schoolId;
            @SerializedName("schoolName")
            @Expose
            public String schoolName;
            @SerializedName("schoolSlogan")
            @Expose
            public String schoolSlogan;
            @SerializedName("schoolLogoUrl")
            @Expose
            public String schoolLogoUrl;
            @SerializedName("schoolImgCoverUrl")
            @Expose
            public String schoolImgCoverUrl;
        }


        /**
         * Binds the same keys as ClassUserListBean, but its vipTypeInfo uses VipTypeInfoBeanX. An
         * entry from one list therefore cannot be placed in the other without copying.
         */
        public static class ClassTeacherListBean {

            @SerializedName("userId")
            @Expose
            public String userId;
            @SerializedName("classId")
            @Expose
            public String classId;
            @SerializedName("userName")
            @Expose
            public String userName;
            @SerializedName("mobile")
            @Expose
            public String mobile;
            @SerializedName("userType")
            @Expose
            public String userType;
            @SerializedName("avatarUrl")
            @Expose
            public String avatarUrl;
            @SerializedName("childrenName")
            @Expose
            public String childrenName;
            @SerializedName("childrenAge")
            @Expose
            public String childrenAge;
            @SerializedName("childrenGrade")
            @Expose
            public String childrenGrade;
            @SerializedName("createTime")
            @Expose
            public String createTime;
            /**
             * Null when the member's JSON lacks vipTypeInfo.
             */
            @SerializedName("vipTypeInfo")
            @Expose
            public VipTypeInfoBeanX vipTypeInfo;

            /**
             * Field for field the same as VipTypeInfoBean and bound to the same two keys. The
             * types differ only in Java.
             */
            public static class VipTypeInfoBeanX {
                @SerializedName("userVipType")
                @Expose
                public String userVipType;
                @SerializedName("userVipTypeName")
                @Expose
                public String userVipTypeName;
            }
        }

        /**
         * Same JSON layout as ClassTeacherListBean, with its own VipTypeInfoBean type for
         * vipTypeInfo.
         */
        public static class ClassUserListBean {

            @SerializedName("userId")
            @Expose
            public String userId;
            @SerializedName("classId")
            @Expose
            public String classId;
            @SerializedName("userName")
            @Expose
            public String userName;
            @SerializedName("mobile")
            @Expose
            public String mobile;
            @SerializedName("userType")
            @Expose
            public String userType;
            @SerializedName("avatarUrl")
            @Expose
            public String avatarUrl;
            @SerializedName("childrenName")
            @Expose
            public String childrenName;
            @SerializedName("childrenAge")
            @Expose
            public String childrenAge;
            @SerializedName("childrenGrade")
            @Expose
            public String childrenGrade;
            @SerializedName("createTime")
            @Expose
            public String createTime;
            @SerializedName("vipTypeInfo")
            @Expose
            public VipTypeInfoBean vipTypeInfo;

            /**
             * Holds the user's vip type and its name as strings, and both stay null when the keys
             * are missing.
             */
            public static class VipTypeInfoBean {
                @SerializedName("userVipType")
                @Expose
                public String userVipType;
                @SerializedName("userVipTypeName")
                @Expose
                public String userVipTypeName;
            }
        }
    }
}
