/*
 * Gson target for the paged points record. ResultBean adds the total points to PageBean's fields,
 * and each ListBean row is one entry with a remark, its points, a purposes value and a creation
 * time.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

/**
 * 积分记录.
 */
public class MyIntegralBean extends BaseDto<MyIntegralBean.ResultBean> {

    /**
     * Old-style accessor for the "result" payload kept in BaseDto.data.
     */
    public ResultBean getResult() {
        return data;
    }

    public static class ResultBean extends PageBean<ResultBean.ListBean> {
        /**
         * The total is a String, so parse it before doing arithmetic. It comes from the server and
         * is not summed from the rows here.
         */
        @Expose
        private String totalPoints;

        public String getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(String totalPoints) {
            this.totalPoints = totalPoints;
        }

        public static class ListBean {
            @Expose
            private String remark;
            /**
             * Each row's points value is also a String, kept exactly as sent, so any sign or
             * formatting in it is passed through as is.
             */
            @Expose
            private String points;
            @Expose
            private String purposes;
            @Expose
            private String createTime;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }

            public String getPurposes() {
                return purposes;
            }

            public void setPurposes(String purposes) {
                this.purposes = purposes;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
