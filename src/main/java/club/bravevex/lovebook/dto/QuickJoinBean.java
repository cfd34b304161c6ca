/*
 * Gson model for a quick-join reply. BaseDto gets the nested Data, which carries the room's id,
 * name and number as strings, such as roomId 15315 and roomNo 1117.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @describe 快速加入
 */
public class QuickJoinBean extends BaseDto<QuickJoinBean.Data> {

    public static class Data {

        /**
         * roomId : 15315
         * roomName : 直播间
         * roomNo : 1117
         */

        @SerializedName("roomId")
        @Expose
        public String roomId;
        @SerializedName("roomName")
        @Expose
        public String roomName;
        @SerializedName("roomNo")
        @Expose
        public String roomNo;
    }
}
