package club.bravevex.lovebook.dto

/**
 * 我的点卡数据
 */
class MyCardTicket : BaseDto<MyCardTicketList>() {
}
