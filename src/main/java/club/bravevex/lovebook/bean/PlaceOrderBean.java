/*
 * Wraps the order reply; result.payId is its one value, and it is null when absent.
 */
package club.bravevex.lovebook.bean;

/**
 * 下单返回的订单信息
 */
public class PlaceOrderBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String payId;

        public String getPayId() {
            return payId;
        }
    }
}
