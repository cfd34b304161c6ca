/*
 * Maps one page of payment records, with paging fields beside a list of entries. Each entry has an
 * amount, a source, a time and the payer's id, avatar and nickname. The paging values mix types:
 * pageNum and payUserAmount are ints, pageSize and startNum are strings, and isLastPage is a
 * boolean that reads false when the key is absent.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentRecordsBean extends BaseDto<PaymentRecordsBean> {
    @Expose
    @SerializedName("pageNum")
    public int pageNum;
    @Expose
    @SerializedName("pageSize")
    public String pageSize;
    @Expose
    @SerializedName("startNum")
    public String startNum;
    @Expose
    @SerializedName("isLastPage")
    public boolean isLastPage;
    @Expose
    @SerializedName("payUserAmount")
    public int payUserAmount;
    /**
     * Null rather than empty when the key is missing, so check it before iterating.
     */
    @Expose
    @SerializedName("list")
    public List<ListBean> list;

    public static class ListBean {

        @Expose
        @SerializedName("totalMoney")
        public String totalMoney;
        @Expose
        @SerializedName("orderSource")
        public String orderSource;
        @Expose
        @SerializedName("createTime")
        public String createTime;
        @Expose
        @SerializedName("userId")
        public String userId;
        @Expose
        @SerializedName("avatarUrl")
        public String avatarUrl;
        @Expose
        @SerializedName("nickName")
        public String nickName;
    }
}
