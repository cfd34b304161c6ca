/*
 * Holds the five fields of a registration request, each marked @Expose with its JSON name, so a
 * Gson set to skip unexposed fields still writes every one of them.
 */
package club.bravevex.lovebook.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterApi {
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("password")
    public String password;
    @Expose
    @SerializedName("telephone")
    public String telephone;
    @Expose
    @SerializedName("code")
    public String code;



    /**
     * Sets all five fields at once; email is declared below the constructor but is assigned here
     * like the others.
     */
    public RegisterApi(String type, String password, String telephone, String code, String email) {
        this.type = type;
        this.password=password;
        this.telephone = telephone;
        this.code = code;
        this.email=email;
    }

    @Expose
    @SerializedName("email")
    public String email;


}
