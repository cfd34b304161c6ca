/*
 * Gson model for a response that carries one int flag, isUse. A missing key leaves it at 0, the
 * same as an explicit 0.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentUseStatusModel extends BaseDto<PaymentUseStatusModel> {


    /**
     * isUse : 0
     */

    @SerializedName("isUse")
    @Expose
    public int isUse;

}
