/*
 * Maps a response about one book and its audio. dataMap carries the book's details and an mp3List
 * of tracks, while isChildPicture and isPlayList are string flags stored beside it. Every field is
 * public, exposed to Gson and bound to an explicit JSON key through @SerializedName. The class
 * passes itself as BaseDto's type argument, and nothing here is computed.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NextStatusBookBean extends BaseDto<NextStatusBookBean> {

    @Expose
    @SerializedName("dataMap")
    public DataMapBean dataMap;
    @Expose
    @SerializedName("isChildPicture")
    public String isChildPicture;
    @Expose
    @SerializedName("isPlayList")
    public String isPlayList;


    public static class DataMapBean {

        @Expose
        @SerializedName("videoTime")
        public String videoTime;
        /**
         * Keeps the order of the JSON array. It is null when the key is missing.
         */
        @Expose
        @SerializedName("mp3List")
        public List<Mp3ListBean> mp3List;
        @Expose
        @SerializedName("moduleId")
        public String moduleId;
        @Expose
        @SerializedName("lengthOfTime")
        public String lengthOfTime;
        @Expose
        @SerializedName("clickRate")
        public String clickRate;
        @Expose
        @SerializedName("createTime")
        public String createTime;
        @Expose
        @SerializedName("imageUrl")
        public String imageUrl;
        @Expose
        @SerializedName("bookId")
        public String bookId;
        @Expose
        @SerializedName("bookName")
        public String bookName;
        @Expose
        @SerializedName("bookAuthor")
        public String bookAuthor;
        @Expose
        @SerializedName("bookInfo")
        public String bookInfo;

        /**
         * mp3Time and runningTime both stay strings, and nothing here converts them to a duration.
         */
        public static class Mp3ListBean {

            @Expose
            @SerializedName("mp3Url")
            public String mp3Url;
            @Expose
            @SerializedName("mp3Time")
            public String mp3Time;
            @Expose
            @SerializedName("runningTime")
            public String runningTime;
            @Expose
            @SerializedName("mp3ImageUrl")
            public String mp3ImageUrl;
            @Expose
            @SerializedName("mp3Id")
            public String mp3Id;
            @Expose
            @SerializedName("mp3Name")
            public String mp3Name;
        }
    }
}
