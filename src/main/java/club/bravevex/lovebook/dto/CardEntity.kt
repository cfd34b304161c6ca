/*
 * Holds one coupon card record as a Gson-mapped data class; every property is a String, including
 * the times and yes/no-style flags, and each is marked @Expose.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class CardEntity(
    @Expose
    var isUse: String,
    @Expose
    var endTime: String,
    @Expose
    var couponName: String,
    @Expose
    var createTime: String,
    @Expose
    var couponType: String,
    @Expose
    var mobile: String,
    @Expose
    var useTime: String,
    @Expose
    var startTime: String,
    @Expose
    var couponId: String,
    @Expose
    var couponImg: String,
    @Expose
    var type: String,
    @Expose
    var isSystem: String,
    @Expose
    var isSend: String,
    @Expose
    var couponDesc: String,
    @Expose
    var headerImg: String,
    @Expose
    var shareTitle: String,
    @Expose
    var shareDesc: String,
    @Expose
    var shareImg: String,
    @Expose
    var shareUrl: String

)
