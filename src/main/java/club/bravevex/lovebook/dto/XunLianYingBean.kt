/*
 * Plain data holder whose string properties carry Gson's @Expose mark, so Gson reads and writes
 * them even when it is set to skip unmarked fields.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * Every property defaults to an empty string, so Kotlin also generates a no-argument constructor,
 * and a key absent from the JSON leaves that property empty rather than null.
 */
data class XunLianYingBean(
        @Expose var courseAmount: String = "",
        @Expose var isFree: String = "",
        @Expose var campId: String = "",
        @Expose var totalMoney: String = "",
        @Expose var markingMoney: String = "",
        @Expose var finishAmount: String = "",
        @Expose var campDesc: String = "",
        @Expose var campName: String = "",
        @Expose var campImgurl: String = "",
        @Expose var userId: String = "",
        @Expose var discountMoney: String = "",
        @Expose var orderNo: String = "",
        @Expose var createTime: String = "",
        @Expose var campUserAmount: String = ""
)
