package club.bravevex.lovebook.dto

/**
 * 学法分享信息
 */


data class ShareXueFaBean(
    var bookName:String = "",
    var methodDesc:String = "",
    var shareImgurl:String = "",
    var bookId:String = "",
    var methodShareUrl:String = ""
)
