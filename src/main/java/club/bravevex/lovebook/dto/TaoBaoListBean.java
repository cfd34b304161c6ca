/*
 * Gson model for a paged product list response. ResultBean carries paging values and a list of
 * ProductListBean entries whose snake_case JSON keys are mapped to camelCase fields by
 * SerializedName. Every product value, prices and counts included, stays a string, so callers
 * parse values before doing arithmetic. ProductListBean and its SmallImagesBean implement
 * Serializable, so a single product can be written with Java serialization apart from the
 * response.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson resolves BaseDto's type variable to ResultBean for this subclass, so no TypeToken is needed
 * to parse the payload.
 */
public class TaoBaoListBean extends BaseDto<TaoBaoListBean.ResultBean> implements Serializable {

    public static class ResultBean {


        /**
         * Has no SerializedName, so its key comes from the field name through Gson's naming
         * policy, which by default gives isOAuth. Renaming the field changes the key.
         */
        @Expose
        public String isOAuth;
        /**
         * A count held as text, so compare or add it only after parsing.
         */
        @SerializedName("totalResult")
        @Expose
        public String totalResult;
        /**
         * A missing key reads as false, so a response without it looks as if more pages follow.
         */
        @SerializedName("isLastPage")
        @Expose
        public boolean isLastPage;

        /**
         * Null when the key is absent, not empty, so iterate only after a null check.
         */
        @SerializedName("productList")
        @Expose
        public List<ProductListBean> productList;

        /**
         * Every field is a String except smallImages, so the object graph is serializable as long
         * as that nested list is. Gson builds an ArrayList for a List field, and ArrayList is
         * serializable.
         */
        public static class ProductListBean implements Serializable {
            @SerializedName("real_post_fee")
            @Expose
            public String realPostFee;
            @SerializedName("item_id")
            @Expose
            public String itemId;
            /**
             * zkFinalPrice, reservePrice and couponAmount are all strings, so a price comparison
             * needs both values parsed to numbers first.
             */
            @SerializedName("zk_final_price")
            @Expose
            public String zkFinalPrice;
            @SerializedName("user_type")
            @Expose
            public String userType;
            @SerializedName("provcity")
            @Expose
            public String provcity;
            @SerializedName("item_url")
            @Expose
            public String itemUrl;
            @SerializedName("nick")
            @Expose
            public String nick;
            @SerializedName("seller_id")
            @Expose
            public String sellerId;
            @SerializedName("volume")
            @Expose
            public String volume;
            @SerializedName("tk_total_sales")
            @Expose
            public String tkTotalSales;
            @SerializedName("tk_total_commi")
            @Expose
            public String tkTotalCommi;
            @SerializedName("pict_url")
            @Expose
            public String pictUrl;

            /**
             * The JSON holds an object that wraps the list under the key "string", not a bare
             * array. The entries are at smallImages.string, and smallImages itself is null when
             * the key is absent.
             */
            @SerializedName("small_images")
            @Expose
            public SmallImagesBean smallImages;
            @SerializedName("shop_dsr")
            @Expose
            public String shopDsr;
            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("category_id")
            @Expose
            public String categoryId;
            @SerializedName("shop_title")
            @Expose
            public String shopTitle;
            @SerializedName("coupon_info")
            @Expose
            public String couponInfo;
            @SerializedName("coupon_amount")
            @Expose
            public String couponAmount;
            @SerializedName("coupon_total_count")
            @Expose
            public String couponTotalCount;
            @SerializedName("coupon_remain_count")
            @Expose
            public String couponRemainCount;
            @SerializedName("coupon_start_fee")
            @Expose
            public String couponStartFee;
            @SerializedName("coupon_start_time")
            @Expose
            public String couponStartTime;
            @SerializedName("coupon_end_time")
            @Expose
            public String couponEndTime;
            @SerializedName("include_mkt")
            @Expose
            public String includeMkt;
            @SerializedName("include_dxjh")
            @Expose
            public String includeDxjh;
            @SerializedName("reserve_price")
            @Expose
            public String reservePrice;
            @SerializedName("commission_rate")
            @Expose
            public String commissionRate;
            @SerializedName("coupon_id")
            @Expose
            public String couponId;
            @SerializedName("category_name")
            @Expose
            public String categoryName;
            @SerializedName("short_title")
            @Expose
            public String shortTitle;
            @SerializedName("commission_type")
            @Expose
            public String commissionType;
            /**
             * Bound to the JSON key x_id, which Gson reads as written.
             */
            @SerializedName("x_id")
            @Expose
            public String xId;
            @SerializedName("num_iid")
            @Expose
            public String numIid;
            @SerializedName("item_description")
            @Expose
            public String itemDescription;
            @SerializedName("white_image")
            @Expose
            public String whiteImage;
            @SerializedName("url")
            @Expose
            public String url;
            @SerializedName("info_dxjh")
            @Expose
            public String infoDxjh;
            @SerializedName("level_one_category_id")
            @Expose
            public String levelOneCategoryId;
            @SerializedName("level_one_category_name")
            @Expose
            public String levelOneCategoryName;
            @SerializedName("coupon_share_url")
            @Expose
            public String couponShareUrl;

            /**
             * Its single field binds to the JSON key "string" and holds a List<String>, which Gson
             * fills as an ArrayList.
             */
            public static class SmallImagesBean implements Serializable {
                @SerializedName("string")
                @Expose
                public List<String> string;

            }
        }
    }
}
