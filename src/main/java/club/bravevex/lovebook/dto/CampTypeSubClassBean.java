/*
 * Holds a camp type name and its subclasses under a BaseDto wrapper. Each ListBean entry pairs a
 * subclass name with an id, and entries can also be built in code through the constructor.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampTypeSubClassBean extends BaseDto<CampTypeSubClassBean.ResultBean> {

    public static class ResultBean {

        /**
         * campTypeName : 古诗之恋
         * list : [{"subclassName":"低年级","subclassId": "23120fff0a3c4a969dd527b5b173a35c"},{"subclassName":"全年级","subclassId": "23120fff0a3c4a969dd527b5b173a35c"}]
         */
        @Expose
        @SerializedName("campTypeName")
        public String campTypeName;
        @Expose
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {
            /**
             * subclassName : 低年级
             * subclassId: "23120fff0a3c4a969dd527b5b173a35c"
             */
            @Expose
            @SerializedName("subclassName")
            public String subclassName;
            @Expose
            @SerializedName("subclassId")
            public String subclassId;
            /**
             * The only constructor takes both values. With no no-argument constructor, Gson
             * creates parsed entries without running this one, so any logic added here would apply
             * only to entries built in code.
             */
            public ListBean(String subclassName,String subclassId){
                this.subclassName=subclassName;
                this.subclassId=subclassId;
            }
        }
    }
}
