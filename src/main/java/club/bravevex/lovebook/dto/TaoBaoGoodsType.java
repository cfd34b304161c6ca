/*
 * Gson model for a response whose ResultBean payload holds a list of category entries, each a
 * categoryId and categoryName pair kept as strings. A missing list stays null.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;


public class TaoBaoGoodsType extends BaseDto<TaoBaoGoodsType.ResultBean> {


    public static class ResultBean {

        @SerializedName("productTypeList")
        @Expose
        public List<ProductTypeListBean> productTypeList;

        public static class ProductTypeListBean {
            @SerializedName("categoryId")
            @Expose
            public String categoryId;
            @SerializedName("categoryName")
            @Expose
            public String categoryName;
        }
    }
}
