/*
 * Groups a message, a status string and a MethodResultBean result; only result has no default and
 * must be supplied.
 */
package club.bravevex.lovebook.dto

data class MethodBean(
    var msg: String = "",
    var result: MethodResultBean,
    var status: String = ""
)
