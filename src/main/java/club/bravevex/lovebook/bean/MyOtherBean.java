/*
 * Wraps a single string value, influenceAmount, under result; it stays null when the reply omits
 * it.
 */
package club.bravevex.lovebook.bean;

/**
 * “我的”页的其他数据（旧）
 */
public class MyOtherBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String influenceAmount;

        public String getInfluenceAmount() {
            return influenceAmount;
        }
    }
}
