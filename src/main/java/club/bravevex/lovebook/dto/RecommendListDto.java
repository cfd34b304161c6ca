/*
 * Gson model for one page of recommendations. The nested Data holds paging values and a list of
 * ListBean entries, each with an image, title, description, update time and the link fields
 * linkType, linkId and linkUrl. BaseDto is parameterized with Data rather than with this class.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendListDto extends BaseDto<RecommendListDto.Data> {

    public static class Data {

        /**
         * startNum : 1
         * pageSize : 8
         * pageNum : 1
         * isLastPage : false
         */

        @SerializedName("startNum")
        @Expose
        public String startNum;
        /**
         * pageSize and startNum are strings while pageNum is an int. A missing pageNum reads as 0,
         * not 1.
         */
        @SerializedName("pageSize")
        @Expose
        public String pageSize;
        @SerializedName("pageNum")
        @Expose
        public int pageNum;
        /**
         * A missing key leaves this false, so a reply without it looks as if more pages follow.
         */
        @SerializedName("isLastPage")
        @Expose
        public boolean isLastPage;
        /**
         * Null, not empty, when the list key is absent.
         */
        @SerializedName("list")
        @Expose
        public List<ListBean> list;

        public static class ListBean {
            /**
             * linkId : 49
             * recommendTitle : 轮播内容链接到详情
             * updateTime :
             * recommendDesc : 轮播内容链接到详情
             * recommendId : 13
             * linkType : 0
             */

            @SerializedName("recommendImgurl")
            @Expose
            public String recommendImgurl;
            @SerializedName("linkId")
            @Expose
            public String linkId;
            @SerializedName("recommendTitle")
            @Expose
            public String recommendTitle;
            @SerializedName("linkUrl")
            @Expose
            public String linkUrl;
            @SerializedName("updateTime")
            @Expose
            public String updateTime;
            @SerializedName("recommendDesc")
            @Expose
            public String recommendDesc;
            @SerializedName("recommendId")
            @Expose
            public String recommendId;
            @SerializedName("linkType")
            @Expose
            public String linkType;
        }
    }
}
