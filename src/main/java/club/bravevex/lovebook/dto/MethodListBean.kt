/*
 * Wraps one page of comments in result, which has no default, beside string msg and status.
 */
package club.bravevex.lovebook.dto

data class MethodListBean(
    var msg: String = "",
    var result: MethodListResultBean,
    var status: String = "",
)
