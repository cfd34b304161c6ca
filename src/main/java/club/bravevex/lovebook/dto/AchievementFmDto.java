/*
 * Gson model for a response whose result is a list of groups, each with a creation time, a user id
 * and a nested list of audio items. Each item holds names, URLs, timing and progress fields as
 * strings, plus dateTime, groupId, index and groupLength, which convert sets on the item itself.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AchievementFmDto extends BaseDto<AchievementFmDto.Data> {



    public static class Data {


        @Expose
        @SerializedName("list")
        public List<ListBeanX> list;

        /**
         * One group; its inner list key is read separately from Data's outer list key.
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
                @SerializedName("fmId")
                public String fmId;
                @Expose
                @SerializedName("fmName")
                public String fmName;
                @Expose
                @SerializedName("shareUrl")
                public String shareUrl;
                @Expose
                @SerializedName("fmAudioUrl")
                public String fmAudioUrl;
                @Expose
                @SerializedName("userId")
                public String userId;
                @Expose
                @SerializedName("runningTime")
                public String runningTime;
                @Expose
                @SerializedName("audioTime")
                public String audioTime;
                /**
                 * percent, runningTime and audioTime are strings here, so numeric use needs
                 * parsing first.
                 */
                @Expose
                @SerializedName("percent")
                public String percent;
                @Expose
                @SerializedName("clickRate")
                public String clickRate;
                @Expose
                @SerializedName("dateTime")
                public String dateTime;

                /**
                 * Stay 0 when the JSON has no such keys, until convert overwrites them.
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
                 * Mutates this item and returns it, so chained calls act on the original. For
                 * example, convert(d, 3, 1, 2) sets groupId 3, index 1 and groupLength 2.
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
