/*
 * Maps a user list response for Gson: BaseDto is parameterised with Data, whose list holds one
 * ListBean per user. Each ListBean has an id, nickname, avatar URL and play time, all Strings
 * bound to explicit JSON keys.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrainingReadingStarDto extends BaseDto<TrainingReadingStarDto.Data> {

    public static class Data {

        @SerializedName("list")
        @Expose
        public List<ListBean> list;

        public static class ListBean{

            @SerializedName("userId")
            @Expose
            public String userId;

            @SerializedName("nickName")
            @Expose
            public String nickName;

            @SerializedName("playTime")
            @Expose
            public String playTime;

            @SerializedName("avatarUrl")
            @Expose
            public String avatarUrl;

        }

    }

}
