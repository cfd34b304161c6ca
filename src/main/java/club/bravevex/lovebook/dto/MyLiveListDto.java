/*
 * Models one page of live rooms with the same fields as LiveRoomDto: paging values plus a list of
 * live-stream entries whose type is nested in HomeDto. isLastPage defaults to false and pageNum to
 * 0 when their keys are missing.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 直播间列表
 */

public class MyLiveListDto extends BaseDto<MyLiveListDto.Data> {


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
