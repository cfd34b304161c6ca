/*
 * Wraps a single viewer count, kept as a String, as the payload of BaseDto.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * 直播观看人数
 */

public class LiveUserAmount extends BaseDto<LiveUserAmount.Data> {


    public static final class Data {
        @Expose
        @SerializedName("liveUserAmount")
        public String liveUserAmount;
    }
}
