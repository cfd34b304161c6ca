/*
 * Gson target for the paged 圈子 list. ResultBean adds a recommendation flag, a sign-count total and
 * a qrcode string to the page fields, and its rows reuse ClockInBean.Record unchanged.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 圈子 (reading-clock community) list; same item layout as ClockInBean.
 */
public class CommunityBean extends BaseDto<CommunityBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean extends PageBean<ResultBean.ListBean> {
        /**
         * Unlike the fields below it, this one is public and has no accessor, so callers read it
         * directly.
         */
        @Expose
        public String isClassbookRecommend;
        @Expose
        private String sumSignCount;
        @Expose
        private String qrcode;

        public String getSumSignCount() {
            return sumSignCount;
        }

        public void setSumSignCount(String sumSignCount) {
            this.sumSignCount = sumSignCount;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        /**
         * Empty subclass that gives this list its own row type while parsing exactly like
         * ClockInBean.Record.
         */
        public static class ListBean extends ClockInBean.Record {
        }
    }
}
