/*
 * Describes the listening-rank response: BaseDto is bound to Data, whose list holds one ListBean
 * per ranked book. Every field is public and carries both @Expose and a @SerializedName equal to
 * its own name, so the JSON key is pinned by the annotation rather than the Java identifier.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 听讲排行
 */

public class ListenRankDto extends BaseDto<ListenRankDto.Data> {




    public static class Data {


        @Expose
        @SerializedName("list")
        public List<ListBean> list;



        /**
         * All values, including the ids and clickRate, are kept as Strings, so numeric comparisons
         * need parsing first.
         */
        public static class ListBean {
            @Expose
            @SerializedName("moduleId")
            public String moduleId;
            @Expose
            @SerializedName("clickRate")
            public String clickRate;
            @Expose
            @SerializedName("imageUrl")
            public String imageUrl;
            @Expose
            @SerializedName("typeId")
            public String typeId;
            @Expose
            @SerializedName("spread")
            public String spread;
            @Expose
            @SerializedName("bookAuthor")
            public String bookAuthor;
            @Expose
            @SerializedName("bookName")
            public String bookName;
            @Expose
            @SerializedName("bookId")
            public String bookId;
            @Expose
            @SerializedName("createTime")
            public String createTime;


        }
    }
}
