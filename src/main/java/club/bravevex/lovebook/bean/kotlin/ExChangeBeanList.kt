package club.bravevex.lovebook.bean.kotlin

/**
 * @Description: 兑换价格列表 KOTLIN
 */


data class ExChangeBeanList(

        var imgUrl: String = "",
        var pointsRuleId: String = "",
        var pointsTotal: String = "",
        var pointsRuleName: String = "",
        var dateNum: String = ""
)
