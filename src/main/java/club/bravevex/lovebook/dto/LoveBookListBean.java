/*
 * Describes a list of modules, each with an id, a name and orderNum. BaseDto is bound to this
 * class itself, so list sits at the top level. orderNum is a String, so sorting by it needs
 * parsing.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoveBookListBean extends BaseDto<LoveBookListBean> {


    @Expose
    @SerializedName("list")
    public List<ListBean> list;





    public static class ListBean {
        @Expose
        @SerializedName("moduleId")
        public String moduleId;
        @Expose
        @SerializedName("moduleName")
        public String moduleName;
        @Expose
        @SerializedName("orderNum")
        public String orderNum;
    }
}
