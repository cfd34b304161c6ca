/*
 * Maps a paged class-member response for Gson. The paging fields and classUserList are declared
 * directly on the class, and each ClassUserListBean member carries a nested VipTypeInfoBean. All
 * fields are public and bound to explicit @SerializedName keys.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The type argument is this class itself, unlike the other response classes in this package, which
 * pass a nested Data or ResultBean.
 */
public class UserListBean extends BaseDto<UserListBean>{
    @Expose
    @SerializedName("isLastPage")
    public boolean isLastPage;
    /**
     * pageSize and startNum are Strings while pageNum is an int, so arithmetic that mixes them
     * needs pageSize parsed first.
     */
    @Expose
    @SerializedName("pageSize")
    public String pageSize;
    @Expose
    @SerializedName("pageNum")
    public int pageNum;
    @Expose
    @SerializedName("startNum")
    public String startNum;
    @Expose
    @SerializedName("classUserList")
    public List<ClassUserListBean> classUserList;

    public static class ClassUserListBean {
        @Expose
        @SerializedName("createTime")
        public String createTime;
        @Expose
        @SerializedName("childrenGrade")
        public String childrenGrade;
        @Expose
        @SerializedName("childrenAge")
        public String childrenAge;
        @Expose
        @SerializedName("mobile")
        public String mobile;
        @Expose
        @SerializedName("avatarUrl")
        public String avatarUrl;
        @Expose
        @SerializedName("userType")
        public String userType;
        @Expose
        @SerializedName("userName")
        public String userName;
        @Expose
        @SerializedName("childrenName")
        public String childrenName;
        @Expose
        @SerializedName("userId")
        public String userId;
        @Expose
        @SerializedName("classId")
        public String classId;
        /**
         * Null when the member's JSON has no vipTypeInfo object, so this field needs a null check
         * before userVipType is read.
         */
        @Expose
        @SerializedName("vipTypeInfo")
        public VipTypeInfoBean vipTypeInfo;

        public static class VipTypeInfoBean {

            @Expose
            @SerializedName("userVipType")
            public String userVipType;
            @Expose
            @SerializedName("userVipTypeName")
            public String userVipTypeName;
        }
    }
}
