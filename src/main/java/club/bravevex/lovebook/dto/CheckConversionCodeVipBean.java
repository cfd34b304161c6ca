/*
 * A BaseDto whose payload carries one vipEndTime string. The value is kept exactly as sent, with
 * no date parsing.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

public class CheckConversionCodeVipBean extends BaseDto<CheckConversionCodeVipBean.ResultBean> {

    public static class ResultBean {

        @Expose
        private String vipEndTime;

        public String getVipEndTime() {
            return vipEndTime;
        }

        public void setVipEndTime(String vipEndTime) {
            this.vipEndTime = vipEndTime;
        }
    }
}
