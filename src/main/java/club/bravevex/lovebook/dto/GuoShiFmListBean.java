/*
 * Gson binding for a paged list of audio items. Data carries the same pageNum, pageSize, startNum
 * and isLastPage fields as the course lists. Each ListBean row describes one item by name, id,
 * audio URL and counters.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuoShiFmListBean extends BaseDto<GuoShiFmListBean.Data> {

    public static class Data{

    @SerializedName("pageNum")
    @Expose
    public int pageNum;
    @SerializedName("pageSize")
    @Expose
    public String pageSize;
    @SerializedName("startNum")
    @Expose
    public String startNum;
    @SerializedName("isLastPage")
    @Expose
    public boolean isLastPage;
    @SerializedName("list")
    @Expose
    public List<ListBean> list;

    public static class ListBean {

        @SerializedName("percent")
        @Expose
        public String percent;
        @SerializedName("fmName")
        @Expose
        public String fmName;
        @SerializedName("fmId")
        @Expose
        public String fmId;
        /**
         * runningTime is an int here, unlike the String field of the same name in GuoShiDetailBean
         * and GuoShiPlayListBean. A non-numeric value therefore fails the parse instead of being
         * kept as text.
         */
        @SerializedName("runningTime")
        @Expose
        public int runningTime;
        @SerializedName("fmAudioUrl")
        @Expose
        public String fmAudioUrl;
        @SerializedName("clickRate")
        @Expose
        public String clickRate;
        @SerializedName("audioTime")
        @Expose
        public String audioTime;
    }
}
}
