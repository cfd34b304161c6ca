/*
 * Holds one points exchange entry; every field is an @Expose string that defaults to empty.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ExChangeBeanList(@Expose var imgUrl: String ="",@Expose var pointsRuleId: String = "", @Expose var pointsTotal: String = "",
                       @Expose var pointsRuleName: String = "", @Expose var dateNum: String = "") {
}
