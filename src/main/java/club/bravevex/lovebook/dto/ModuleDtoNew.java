/*
 * Models the newer category response: each ListBean carries a common type name and id, moduleType,
 * plateType and a list of labels, each label being a name and id pair. All scalar values are
 * Strings bound by @SerializedName.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类目
 */

public class ModuleDtoNew extends BaseDto<ModuleDtoNew.Data> {


    public static class Data {
        @Expose
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {
            @Expose
            @SerializedName("commonTypeName")
            public String commonTypeName;
            @Expose
            @SerializedName("moduleType")
            public String moduleType;
            @Expose
            @SerializedName("plateType")
            public String plateType;//	3学习计划，8用户群组，9话题介绍
            @Expose
            @SerializedName("commonTypeId")
            public String commonTypeId;
            /**
             * Null when the key is absent, so iterate only after a null check.
             */
            @Expose
            @SerializedName("labelList")
            public List<LabelListBean> labelList;

            public static class LabelListBean {
                @Expose
                @SerializedName("labelName")
                public String labelName;
                @Expose
                @SerializedName("labelId")
                public String labelId;
            }
        }
    }
}
