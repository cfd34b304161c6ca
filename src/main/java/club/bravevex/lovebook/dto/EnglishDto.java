/*
 * Holds one page of a module's items: paging fields, a total count, a list of ListBean rows and
 * module labels reused from BookModuleListBean. Each ListBean extends BookBaseBean and adds type
 * and video fields, all mapped by @SerializedName keys equal to the field names.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnglishDto extends BaseDto<EnglishDto.Data> {
    public static class Data {

        @Expose
        @SerializedName("moduleName")
        public String moduleName;
        @Expose
        @SerializedName("pageNum")
        public int pageNum;
        @Expose
        @SerializedName("startNum")
        public String startNum;
        @Expose
        @SerializedName("isLastPage")
        public boolean isLastPage;
        @Expose
        @SerializedName("pageSize")
        public String pageSize;
        @Expose
        public String totalAmount;
        @Expose
        @SerializedName("list")
        public List<ListBean> list;
        @Expose
        @SerializedName("moduleLabelList")
        public List<BookModuleListBean.BookLabelListBean> moduleLabelList;

        /**
         * Gson also reads fields declared in the superclass, so one JSON row object fills fields
         * in both BookBaseBean and this class.
         */
        public static class ListBean extends  BookBaseBean{

            @Expose
            @SerializedName("upTime")
            public String upTime;
            @Expose
            @SerializedName("typeId")
            public String typeId;
            /**
             * As an int, it reads as 0 when the key is absent.
             */
            @Expose
            @SerializedName("videoNum")
            public int videoNum;
            @Expose
            @SerializedName("moduleId")
            public String moduleId;
            @Expose
            @SerializedName("typeImageUrl")
            public String typeImageUrl;
            @Expose
            @SerializedName("typeInfo")
            public String typeInfo;
            @Expose
            @SerializedName("typeName")
            public String typeName;

        }
    }
}
