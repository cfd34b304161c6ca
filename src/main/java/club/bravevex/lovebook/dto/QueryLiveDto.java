/*
 * Gson model for a live-room status query. BaseDto gets the nested Data type, which holds the
 * living and pause flags, the viewer count as a String, and the host list.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryLiveDto extends BaseDto<QueryLiveDto.Data> {


    public static class Data {

        @SerializedName("isLiving")
        @Expose
        public String isLiving;
        @SerializedName("liveUserAmount")
        @Expose
        public String liveUserAmount;
        @SerializedName("isPause")
        @Expose
        public String isPause;
        /**
         * Reuses HomeDto's nested host type, so changing that type changes how this list is
         * parsed.
         */
        @SerializedName("hostUserList")
        @Expose
        public List<HomeDto.Data.PlateListBean.LiveStreamBean.HostUserListBean> hostUserList;

    }
}
