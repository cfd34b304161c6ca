/*
 * Models the category list: Data.list holds one ListBean per category, each with a name, image, id
 * and its bookModuleList. BookModuleListBean is a top-level type declared elsewhere, so its fields
 * decide how each nested module parses.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 类目
 */

public class ModuleDto extends BaseDto<ModuleDto.Data> {




    public static class Data {
        @Expose
        @SerializedName("list")
        public List<ListBean> list;


        public static class ListBean {
            @Expose
            @SerializedName("typeName")
            public String typeName;
            @Expose
            @SerializedName("imgUrl")
            public String imgUrl;
            @Expose
            @SerializedName("typeId")
            public String typeId;
            @Expose
            @SerializedName("bookModuleList")
            public List<BookModuleListBean> bookModuleList;

        }
    }
}
