/*
 * Gson model for a start page whose fields sit at the same JSON level as status and msg from
 * BaseDto. Its own type is the DATA parameter, so a result key, if present, parses into a nested
 * AdvertisingBean.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvertisingBean extends BaseDto<AdvertisingBean> {

    @Expose
    @SerializedName("startPageDesc")
    public String startPageDesc;
    @Expose
    @SerializedName("linkUrl")
    public String linkUrl;
    @Expose
    @SerializedName("startPageImgurl")
    public String startPageImgurl;
    @Expose
    @SerializedName("startPageTitle")
    public String startPageTitle;
    @Expose
    @SerializedName("pageId")
    public String pageId;
    @Expose
    @SerializedName("linkId")
    public String linkId;
    @Expose
    @SerializedName("linkType")
    public String linkType;
    /**
     * No SerializedName here or in SchoolInfoBean, so keys match the field names under Gson's
     * default naming.
     */
    @Expose
    public SchoolInfoBean schoolInfo;


    public static class SchoolInfoBean {
        @Expose
        public String schoolName;
        @Expose
        public String schoolId;
        @Expose
        public String schoolLogoUrl;
        @Expose
        public String schoolImgCoverUrl;
        @Expose
        public String schoolSlogan;
    }
}
