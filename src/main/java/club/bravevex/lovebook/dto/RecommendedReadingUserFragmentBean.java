/*
 * Gson model for a page of recommended books for one user. Paging values sit at the top level,
 * with one ListBean per book. Each entry carries a finish flag, click rate and class teacher name
 * alongside the book data.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendedReadingUserFragmentBean extends BaseDto<RecommendedReadingUserFragmentBean>{

    /**
     * startNum : 1
     * pageSize : 2
     * pageNum : 1
     * isLastPage : false
     */

    @SerializedName("startNum")
    @Expose
    public String startNum;
    @SerializedName("pageSize")
    @Expose
    public String pageSize;
    /**
     * The int pageNum stays 0 when absent, and isLastPage stays false when absent.
     */
    @SerializedName("pageNum")
    @Expose
    public int pageNum;
    @SerializedName("isLastPage")
    @Expose
    public boolean isLastPage;
    @SerializedName("list")
    @Expose
    public List<ListBean> list;

    /**
     * classTeacherName is the only field in this class without a SerializedName, so its JSON key
     * comes from the field name.
     */
    public static class ListBean {
        /**
         * bookId : 24
         * bookName : Everyday I Feel Bad (Miss Bliss)
         * isFinish : 1
         * classId : 9
         * createTime : 2019-09-18
         * recommendDesc : 一起看书
         * clickRate : 10
         * spread :
         */
        @Expose
        public String classTeacherName;
        @SerializedName("bookId")
        @Expose
        public String bookId;
        @SerializedName("bookName")
        @Expose
        public String bookName;
        /**
         * A string flag such as "1", so checking it means comparing text, not an int.
         */
        @SerializedName("isFinish")
        @Expose
        public String isFinish;
        @SerializedName("classId")
        @Expose
        public String classId;
        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("createTime")
        @Expose
        public String createTime;
        @SerializedName("recommendDesc")
        @Expose
        public String recommendDesc;
        /**
         * Also text, such as "10", and must be parsed before any numeric use.
         */
        @SerializedName("clickRate")
        @Expose
        public String clickRate;
        @SerializedName("spread")
        @Expose
        public String spread;
    }
}
