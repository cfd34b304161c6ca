/*
 * Carries the reading clock-in share details (user, QR code, honour and subject) as Gson-exposed
 * fields.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * Every field, counts and isPunchShare included, is a String with no default, so each must be
 * supplied at construction.
 */
data class ReadClockShareBean(
        @Expose
        var sendPoints: String ,
        @Expose
        var avatarUrl: String ,
        @Expose
        var nickName: String ,
        @Expose
        var qrcode: String ,
        @Expose
        var punchRecordAmount: String ,
        @Expose
        var isPunchShare: String,
        @Expose
        var recordNum: String ,
        @Expose
        var honourTitle: String ,
        @Expose
        var subjectName: String ,
        @Expose
        var honourImgUrl: String ,
        @Expose
        var subjectImg: String

)
