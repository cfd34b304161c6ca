/*
 * Carries the profile-page flags isSign, isShowPoster and signWindowIsShow, the poster to show and
 * the sign-window image. BaseDto is bound to this class, so these fields are the payload directly.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * 个人信息页
 */

public class MineDto extends BaseDto<MineDto>{




    @Expose
    @SerializedName("isSign")
    public String isSign;
    /**
     * Int flags default to 0 when the key is missing, while isSign is a String and stays null.
     */
    @Expose
    @SerializedName("isShowPoster")
    public int isShowPoster;
    @Expose
    @SerializedName("poster")
    public PosterBean poster;
    @Expose
    @SerializedName("signWidowImg")
    public String signWidowImg;
    @Expose
    @SerializedName("signWindowIsShow")
    public int signWindowIsShow;//	0 不显示 1 显示


    /**
     * Poster fields are all Strings, including the codes in posType and linkUrl, so they are
     * compared as text.
     */
    public static class PosterBean {
        @Expose
        @SerializedName("posId")
        public String posId;
        @Expose
        @SerializedName("posTitle")
        public String posTitle;
        @Expose
        @SerializedName("posInfo")
        public String posInfo;
        @Expose
        @SerializedName("linkUrl")
        public String linkUrl;//		linkUrl	1.单个视频详情页 2.书目详情页 3.播放列表 4.跳转链接地址
        @Expose
        @SerializedName("fullLink")
        public String fullLink;
        @Expose
        @SerializedName("imgUrl")
        public String imgUrl;
        @Expose
        @SerializedName("posType")
        public String posType;//		posType 0|未跳转 1|视频 2|音频,3.视频列表 4.音频列表5. 图片
        @Expose
        @SerializedName("commonId")
        public String commonId;//		URL地址对应的ID
        @Expose
        @SerializedName("orderNum")
        public String orderNum;
    }
}
