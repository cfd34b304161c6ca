/*
 * Holds a user's avatar, nickname, id and buy text; every field has a default, so a no-argument
 * constructor exists.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class CampUserBuyBean(
    @Expose
    var avatarUrl: String = "",
    @Expose
    var nickName: String = "",
    @Expose
    var userId: String = "",
    @Expose
    var userBuyDesc: String = "",
    @Expose
    var isDefault: Boolean = false
)
