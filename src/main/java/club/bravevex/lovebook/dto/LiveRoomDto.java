/*
 * Models one page of live rooms: Data pairs the paging fields with a list of live-stream entries
 * whose type is nested in HomeDto, the same shape MyLiveListDto uses. pageNum is an int, while
 * startNum and pageSize are Strings.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 直播间列表
 */

public class LiveRoomDto extends BaseDto<LiveRoomDto.Data> {


    public static class Data {



        @Expose
        @SerializedName("isLastPage")
        public boolean isLastPage;
        @Expose
        @SerializedName("startNum")
        public String startNum;
        @Expose
        @SerializedName("pageSize")
        public String pageSize;
        @Expose
        @SerializedName("pageNum")
        public int pageNum;
        @Expose
        @SerializedName("list")
        public List<HomeDto.Data.PlateListBean.LiveStreamBean> list;

    }
}
