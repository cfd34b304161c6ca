/*
 * Gson model for a class recommendation detail. It holds the finished and unfinished user counts
 * as strings, plus one nested ClassBookDetailBean describing the recommended book.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @describe  班级推荐详情
 */
public class RecommendedReadingDetail extends BaseDto<RecommendedReadingDetail> {


    /**
     * finishUserAmount : 5
     * notFinishUserAmount : 0
     */

    @SerializedName("finishUserAmount")
    @Expose
    public String finishUserAmount;
    /**
     * Null when the response has no classBookDetail object.
     */
    @SerializedName("classBookDetail")
    @Expose
    public ClassBookDetailBean classBookDetail;
    @SerializedName("notFinishUserAmount")
    @Expose
    public String notFinishUserAmount;

    public static class ClassBookDetailBean {
        /**
         * bookId : 24
         * bookName : Everyday I Feel Bad (Miss Bliss)
         * classBookFinishAmount : 4
         * spread :
         * classId : 9
         * createTime : 2019-09-17
         * recommendDesc : 一起看书
         */

        @SerializedName("bookId")
        @Expose
        public String bookId;
        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("bookName")
        @Expose
        public String bookName;
        /**
         * The sample gives 4 here and 5 for the top-level finishUserAmount. The two are separate
         * keys, and nothing here ties them together.
         */
        @SerializedName("classBookFinishAmount")
        @Expose
        public String classBookFinishAmount;
        @SerializedName("spread")
        @Expose
        public String spread;
        @SerializedName("classId")
        @Expose
        public String classId;
        @SerializedName("createTime")
        @Expose
        public String createTime;
        @SerializedName("recommendDesc")
        @Expose
        public String recommendDesc;
        /**
         * Read under its field name, since it has no SerializedName.
         */
        @Expose
        public String classTeacherName;
    }
}
