package club.bravevex.lovebook.dto

data class ShareClockBean(
    var nickName: String,//用户昵称
    var avatarUrl: String,//用户头像
    var recordDate: String,//打卡日期
    var punchRecord: String,//打卡记录
    var imageUrl: String,//书的封面
    var bookName: String,//书名
    var bookAuthor: String,//作者
    var sumSignCount: String,//累计打卡次数
    var qrcode: String,//二维码图片
    var recordType: String//记录类型
)
