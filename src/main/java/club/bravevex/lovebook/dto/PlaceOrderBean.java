/*
 * Gson model of an order reply holding only payId, kept as a String such as 5006293.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceOrderBean extends BaseDto<PlaceOrderBean> {

    /**
     * payId : 5006293
     */

    @SerializedName("payId")
    @Expose
    public String payId;
}
