/*
 * Holds one list entry as plain string fields, each marked @Expose so Gson serializes it when told
 * to honor only exposed fields.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * All ten fields are non-null Strings with no defaults, so the constructor needs every value, and
 * flags such as isShowVip stay strings.
 */
data class XueFaMethodListBean(
    @Expose
    var relationType: String,
    @Expose
    var commonId: String,
    @Expose
    var columnImgurl: String,
    @Expose
    var columnName: String,
    @Expose
    var audioType: String,
    @Expose
    var isShowVip: String,
    @Expose
    var outLinkUrl: String,
    @Expose
    var columnDetails: String,
    @Expose
    var coulumnIntro: String,
    @Expose
    var isUserVip: String
)
