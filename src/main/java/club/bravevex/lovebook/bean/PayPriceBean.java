package club.bravevex.lovebook.bean;

/**
 * 会员价格（扫码开通会员）
 */
public class PayPriceBean {
}
