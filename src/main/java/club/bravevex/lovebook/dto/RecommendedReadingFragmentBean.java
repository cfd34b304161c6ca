/*
 * Gson model for a page of book comments. It holds top-level paging values and a ListBean list.
 * Each entry pairs a bookId with the comment text and id in bookCommentLast and bookCommentIdLast,
 * plus the user's id, name and avatar.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendedReadingFragmentBean extends BaseDto<RecommendedReadingFragmentBean>{

    /**
     * startNum : 1
     * pageSize : 1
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
     * pageNum is an int while startNum and pageSize are strings. A missing pageNum reads as 0.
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

    public static class ListBean {
        /**
         * bookCommentIdLast : 55
         * bookId : 13
         * pageSize :
         */

        @SerializedName("bookCommentIdLast")
        @Expose
        public String bookCommentIdLast;
        @SerializedName("nickName")
        @Expose
        public String nickName;
        @SerializedName("userId")
        @Expose
        public String userId;
        @SerializedName("bookId")
        @Expose
        public String bookId;
        @SerializedName("bookCommentLast")
        @Expose
        public String bookCommentLast;
        @SerializedName("avatarUrl")
        @Expose
        public String avatarUrl;
        /**
         * Each entry has its own pageSize string, separate from the outer one; it is empty in the
         * sample.
         */
        @SerializedName("pageSize")
        @Expose
        public String pageSize;
    }
}
