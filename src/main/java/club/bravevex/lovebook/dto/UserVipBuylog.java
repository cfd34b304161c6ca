/*
 * Gson model of the VIP purchase log response. The payload held in BaseDto.data names the child,
 * the class and the organisation, and lists the orders, each with an order number, description,
 * amount paid and creation time. All values are Strings, and any key missing from the JSON stays
 * null.
 */
package club.bravevex.lovebook.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 会员购买记录 (getUserVipBuyLog): the child's class and school, and the VIP orders.
 */
public class UserVipBuylog extends BaseDto<UserVipBuylog.ResultBean> {

    /**
     * Payload; unlike SingInListPictureBean there is no getResult here, so readers use the
     * inherited data field directly.
     */
    public static class ResultBean {
        @Expose
        private String childrenName;
        @Expose
        private String className;
        @Expose
        private String orgName;
        /**
         * Null, not an empty list, when the response has no orderList key.
         */
        @Expose
        private List<OrderListBean> orderList;

        public String getChildrenName() {
            return childrenName;
        }

        public void setChildrenName(String childrenName) {
            this.childrenName = childrenName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One order. payMoney and createTime stay as the server's Strings, so any sum, sort or
         * date display must parse them first.
         */
        public static class OrderListBean {
            @Expose
            private String orderNo;
            @Expose
            private String vipDesc;
            @Expose
            private String payMoney;
            @Expose
            private String createTime;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getVipDesc() {
                return vipDesc;
            }

            public void setVipDesc(String vipDesc) {
                this.vipDesc = vipDesc;
            }

            public String getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(String payMoney) {
                this.payMoney = payMoney;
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
