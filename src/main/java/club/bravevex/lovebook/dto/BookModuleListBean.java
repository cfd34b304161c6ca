/*
 * Gson model for one book module, with its image, id, name and a list of labels, not wrapped in
 * BaseDto. Each @SerializedName repeats its field name, so a field can be renamed without changing
 * its JSON key.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookModuleListBean {

    @Expose
    @SerializedName("imgUrl")
    public String imgUrl;
    @Expose
    @SerializedName("moduleId")
    public String moduleId;
    @Expose
    @SerializedName("moduleName")
    public String moduleName;
    @Expose
    @SerializedName("bookLabelList")
    public List<BookLabelListBean> bookLabelList;

    public static class BookLabelListBean {

        @Expose
        @SerializedName("labelName")
        public String labelName;
        @Expose
        @SerializedName("labelId")
        public String labelId;
    }
}
