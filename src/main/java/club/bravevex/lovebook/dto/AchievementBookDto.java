/*
 * Gson model for a response whose result is a list of groups, each holding a creation time, a user
 * id and its own list of book items. Each book item carries the fields read from JSON plus
 * dateTime, groupId, index and groupLength. convert overwrites those four fields on the same
 * object and returns it for chaining.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AchievementBookDto extends BaseDto<AchievementBookDto.Data> {

    public static class Data {

        @Expose
        @SerializedName("list")
        public List<ListBeanX> list;

        /**
         * One group; its createTime and userId belong to the nested items, which reuse the JSON
         * key list at this inner level.
         */
        public static class ListBeanX {
            @Expose
            @SerializedName("createTime")
            public String createTime;
            @Expose
            @SerializedName("userId")
            public String userId;
            @Expose
            @SerializedName("list")
            public List<ListBean> list;

            public static class ListBean {
                @Expose
                @SerializedName("bookId")
                public String bookId;
                @Expose
                @SerializedName("bookName")
                public String bookName;
                @Expose
                @SerializedName("imageUrl")
                public String imageUrl;
                @Expose
                @SerializedName("bookAuthor")
                public String bookAuthor;
                @Expose
                @SerializedName("spread")
                public String spread;
                @Expose
                @SerializedName("clickRate")
                public String clickRate;
                @Expose
                @SerializedName("typeId")
                public String typeId;
                @Expose
                @SerializedName("moduleId")
                public String moduleId;
                @Expose
                @SerializedName("createTime")
                public String createTime;

                @Expose
                @SerializedName("dateTime")
                public String dateTime;
                /**
                 * These ints stay 0 when the JSON lacks them, and convert can set them afterwards.
                 */
                @Expose
                @SerializedName("groupId")
                public int groupId;
                @Expose
                @SerializedName("index")
                public int index;
                @Expose
                @SerializedName("groupLength")
                public int groupLength;

                /**
                 * Mutates and returns this, so no copy is made. For example, convert(d, 2, 0, 3)
                 * leaves dateTime d, groupId 2, index 0 and groupLength 3: index and groupLength
                 * follow the parameter order even though they are assigned in another order.
                 */
                public ListBean convert(String dateTime, int groupId, int index, int groupLength) {
                    this.dateTime = dateTime;
                    this.groupId = groupId;
                    this.groupLength = groupLength;
                    this.index = index;
                    return this;
                }
            }
        }
    }
}
