package club.bravevex.lovebook.dto

/**
 * 我的点卡数据
 */
data class MyCardTicketBean(
    var msg: String = "",
    var result: MyCardTicketList,
    var status: String = ""
)
