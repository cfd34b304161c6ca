package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * vip 购买赠送信息bean
 */
data class VipBuyGiveInfoBean(
    @Expose
    var isVipByGive: String,
    @Expose
    var ruleName: String
) : Serializable
