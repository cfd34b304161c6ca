/*
 * Holds one page of withdrawal records, each with its real price, order status, creation time and
 * order number, plus whether this page is the last.
 */
package club.bravevex.lovebook.bean;

import java.util.List;

/**
 * 提现记录
 */
public class MyWithdrawBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            private String realPrice;
            /**
             * Status and price are strings returned as received; mapping a status to display text
             * and parsing the price are left to callers.
             */
            private String orderStatus;
            private String createTime;
            private String orderNo;

            public String getRealPrice() {
                return realPrice;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getOrderNo() {
                return orderNo;
            }
        }
    }
}
