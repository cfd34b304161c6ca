/*
 * Carries one page of a custom column: header info for the column, paging fields and a list of
 * book rows. All of it is mapped from JSON by @SerializedName keys that match the field names.
 * Data is BaseDto's type argument, and its nested CustomColumInfoBean and ListBean hold the column
 * data and the per-book data. Fields are public, so they are filled only by reflection or by
 * direct assignment.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomListDto extends BaseDto<CustomListDto.Data> {
    public static class Data {

        @Expose
        @SerializedName("customColumInfo")
        public CustomColumInfoBean customColumInfo;
        @Expose
        @SerializedName("pageNum")
        public int pageNum;
        @Expose
        @SerializedName("startNum")
        public String startNum;
        @Expose
        @SerializedName("pageSize")
        public String pageSize;
        /**
         * As a primitive, it is false when the key is missing, and pageNum likewise defaults to 0.
         */
        @Expose
        @SerializedName("isLastPage")
        public boolean isLastPage;
        @Expose
        @SerializedName("list")
        public List<ListBean> list;

        /**
         * Column header. minNum and the two style fields are strings, so any numeric or enumerated
         * use needs parsing by the caller.
         */
        public static class CustomColumInfoBean {

            @Expose
            @SerializedName("columnsTitle")
            public String columnsTitle;
            @Expose
            @SerializedName("minNum")
            public String minNum;
            @Expose
            @SerializedName("columnsImgurl")
            public String columnsImgurl;
            @Expose
            @SerializedName("shareUrl")
            public String shareUrl;
            @Expose
            @SerializedName("columnsDesc")
            public String columnsDesc;
            @Expose
            @SerializedName("secondPageStyle")
            public String secondPageStyle;
            @Expose
            @SerializedName("homePageStyle")
            public String homePageStyle;
        }

        /**
         * One book row. isFinish is its only int. clickRate, lengthOfTime and runningTime stay
         * text, so a clickRate of "1200" must be parsed before it can be compared with another
         * row's.
         */
        public static class ListBean {

            @Expose
            @SerializedName("bookAuthor")
            public String bookAuthor;
            @Expose
            @SerializedName("typeId")
            public String typeId;
            @Expose
            @SerializedName("clickRate")
            public String clickRate;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("lengthOfTime")
            public String lengthOfTime;
            @Expose
            @SerializedName("bookCommentLast")
            public String bookCommentLast;
            @Expose
            @SerializedName("bookName")
            public String bookName;
            @Expose
            @SerializedName("bookId")
            public String bookId;
            /**
             * Defaults to 0 when the key is absent, which cannot be told apart from an explicit 0
             * in the payload.
             */
            @Expose
            @SerializedName("isFinish")
            public int isFinish;
            @Expose
            @SerializedName("createTime")
            public String createTime;
            @Expose
            @SerializedName("spread")
            public String spread;
            @Expose
            @SerializedName("moduleId")
            public String moduleId;
            @Expose
            @SerializedName("imageUrl")
            public String imageUrl;
            @Expose
            @SerializedName("bookCommentIdLast")
            public String bookCommentIdLast;
            @Expose
            @SerializedName("runningTime")
            public String runningTime;
        }
    }
}
