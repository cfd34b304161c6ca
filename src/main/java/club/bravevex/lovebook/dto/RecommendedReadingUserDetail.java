/*
 * Gson model for a user's recommendation detail. It holds the finished and unfinished book counts
 * as strings, plus one nested ClassRecommendBookLastBean for a recommended book.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @describe  个人推荐详情
 */
public class RecommendedReadingUserDetail extends BaseDto<RecommendedReadingUserDetail> {

    /**
     * bookFinishAmount : 2
     * bookNotFinishAmount : 0
     */

    @SerializedName("bookFinishAmount")
    @Expose
    public String bookFinishAmount;
    /**
     * Null when the key is absent.
     */
    @SerializedName("classRecommendBookLast")
    @Expose
    public ClassRecommendBookLastBean classRecommendBookLast;
    @SerializedName("bookNotFinishAmount")
    @Expose
    public String bookNotFinishAmount;

    /**
     * classTeacherName and recommendDesc here have no SerializedName, so both depend on the field
     * name matching the JSON key.
     */
    public static class ClassRecommendBookLastBean {
        /**
         * bookId : 24
         * bookName : Everyday I Feel Bad (Miss Bliss)
         * classBookFinishAmount : 3
         * spread :
         * classId : 9
         * createTime : 2019-09-17
         * recommendDesc : 一起看书
         */
        @Expose
        public String classTeacherName;
        @SerializedName("bookId")
        @Expose
        public String bookId;
        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("bookName")
        @Expose
        public String bookName;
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
        /**
         * Unlike the same field in RecommendedReadingDetail, this one has no SerializedName, so
         * renaming the field changes the JSON key it reads.
         */
        @Expose
        public String recommendDesc;
    }
}
