/*
 * Holds one page of students, with paging fields and a list of ListBean rows. ListBean builds
 * value equality, hashing and its string form from seven of its eight fields. Two rows with the
 * same child, user and timing data therefore count as the same student whatever their isSend
 * value. The outer class and ListBean are Serializable.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class FfCourseAddStudentListBean extends BaseDto<FfCourseAddStudentListBean.Data> implements Serializable {

    public static class Data  {

        @Expose
        @SerializedName("pageNum")
        public int pageNum;
        @Expose
        @SerializedName("startNum")
        public String startNum;
        @Expose
        @SerializedName("pageSize")
        public String pageSize;
        @Expose
        @SerializedName("isLastPage")
        public boolean isLastPage;
        @Expose
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean implements Serializable{

            /**
             * Sets seven fields and leaves isSend null. Because there is no no-argument
             * constructor, Gson creates instances without calling this one, so nothing here runs
             * during parsing.
             */
            public ListBean(String childrenAge, String nickName, String childrenName, String vipType, String userId, String avatarUrl, String createTime) {
                this.childrenAge = childrenAge;
                this.nickName = nickName;
                this.childrenName = childrenName;
                this.vipType = vipType;
                this.userId = userId;
                this.avatarUrl = avatarUrl;
                this.createTime = createTime;
            }

            /**
             * Leaves out isSend, just as equals does.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "childrenAge='" + childrenAge + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", childrenName='" + childrenName + '\'' +
                        ", vipType='" + vipType + '\'' +
                        ", userId='" + userId + '\'' +
                        ", avatarUrl='" + avatarUrl + '\'' +
                        ", createTime='" + createTime + '\'' +
                        '}';
            }

            /**
             * Compares the seven fields with Objects.equals, which treats two nulls as equal.
             * isSend is left out, so rows that differ only there are equal, and List.contains or
             * remove will match either one.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                ListBean listBean = (ListBean) o;
                return Objects.equals(childrenAge, listBean.childrenAge) &&
                        Objects.equals(nickName, listBean.nickName) &&
                        Objects.equals(childrenName, listBean.childrenName) &&
                        Objects.equals(vipType, listBean.vipType) &&
                        Objects.equals(userId, listBean.userId) &&
                        Objects.equals(avatarUrl, listBean.avatarUrl) &&
                        Objects.equals(createTime, listBean.createTime);
            }

            /**
             * Uses the same seven fields as equals, which keeps hashCode consistent with it. The
             * fields are public and mutable, so changing one after a row goes into a HashSet or
             * becomes a HashMap key leaves it filed under its old hash, and lookups stop finding
             * it.
             */
            @Override
            public int hashCode() {
                return Objects.hash(childrenAge, nickName, childrenName, vipType, userId, avatarUrl, createTime);
            }

            @Expose
            @SerializedName("childrenAge")
            public String childrenAge;
            @Expose
            @SerializedName("nickName")
            public String nickName;
            @Expose
            @SerializedName("childrenName")
            public String childrenName;
            @Expose
            @SerializedName("vipType")
            public String vipType;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("avatarUrl")
            public String avatarUrl;
            @Expose
            @SerializedName("createTime")
            public String createTime;

            @Expose
            public String isSend;

        }
    }
}
