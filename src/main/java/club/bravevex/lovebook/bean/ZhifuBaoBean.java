/*
 * Holds one string, result, returned exactly as parsed.
 */
package club.bravevex.lovebook.bean;

/**
 * 支付宝支付参数（与 dto.ZhiFuBaoBean 同一份数据的旧读法）
 */
public class ZhifuBaoBean {
    private String result;

    public String getResult() {
        return result;
    }
}
