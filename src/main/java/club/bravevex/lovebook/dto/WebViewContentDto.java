/*
 * Binds five String fields of an image-text item to their JSON keys inside Data, the type argument
 * given to BaseDto: title, description, image URL and page URL.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebViewContentDto  extends BaseDto<WebViewContentDto.Data>{

    // 内容的结构
    public static class Data {
        /**
         * Gson matches the key imgageUrl exactly, so the annotation must keep that spelling or the
         * field stays null.
         */
        @SerializedName("imgageUrl")
        @Expose
        public String imgageUrl;
        @SerializedName("imagetextId")
        @Expose
        public String imagetextId;
        @SerializedName("imgTextDesc")
        @Expose
        public String imgTextDesc;
        @SerializedName("imagetextTitle")
        @Expose
        public String imagetextTitle;
        @SerializedName("imagetextUrl")
        @Expose
        public String imagetextUrl;

    }

}
