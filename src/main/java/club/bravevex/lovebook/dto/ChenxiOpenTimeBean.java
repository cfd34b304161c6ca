/*
 * A time slot holding start and end strings. It is typed as a BaseDto of itself and reused as a
 * list entry.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChenxiOpenTimeBean extends BaseDto<ChenxiOpenTimeBean> {

    @Expose
    @SerializedName("startTime")
    public String startTime;

    @Expose
    @SerializedName("endTime")
    public String endTime;
}
