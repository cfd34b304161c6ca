/*
 * A BaseDto typed with this class itself, carrying a single qrcode string.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeQrCode extends  BaseDto<ChangeQrCode>{


    @Expose
    @SerializedName("qrcode")
    public String  qrcode;
}
