/*
 * Result of checking a redeem code: a BaseDto whose payload carries only the redeem code name,
 * read through getRedeemCodeName.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

public class CheckConversionCodeBean extends BaseDto<CheckConversionCodeBean.ResultBean> {
    public static class ResultBean {

        @Expose
        private String redeemCodeName;

        public String getRedeemCodeName() {
            return redeemCodeName;
        }

        public void setRedeemCodeName(String redeemCodeName) {
            this.redeemCodeName = redeemCodeName;
        }
    }
}
