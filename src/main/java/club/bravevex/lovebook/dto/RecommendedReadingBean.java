/*
 * Gson model for recommended reading grouped by date. BaseDto gets the nested ResultBean, whose
 * list holds one ListBean per dataTime, and each ListBean holds its BookListBean entries. The data
 * thus nests three levels: result, date group, book. Each level's list is null if its key is
 * absent.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendedReadingBean  extends BaseDto<RecommendedReadingBean.ResultBean> {

    public static class ResultBean {
        @SerializedName("list")
        @Expose
        public List<ListBean> list;

        /**
         * dataTime is a date string whose month is not zero-padded in the sample. Sorted as text,
         * a month 10 group would come before a month 9 group.
         */
        public static class ListBean {
            /**
             * dataTime : 2019-9-18
             */

            @SerializedName("dataTime")
            @Expose
            public String dataTime;
            @SerializedName("bookList")
            @Expose
            public List<BookListBean> bookList;

            public static class BookListBean {
                /**
                 * bookId : 24
                 * bookName : Everyday I Feel Bad (Miss Bliss)
                 * classBookFinishAmount : 5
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
                 * Has no SerializedName, so under Gson's default naming the JSON key is the field
                 * name classTeacherName.
                 */
                @Expose
                public String classTeacherName;
            }
        }
    }
}
