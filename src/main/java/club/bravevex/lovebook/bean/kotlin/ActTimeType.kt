/*
 * Pairs a code with a time type name; both properties have defaults, so no-argument construction
 * works.
 */
package club.bravevex.lovebook.bean.kotlin

data class ActTimeType (
    var code : String = "",
    var timeTypeName : String = ""
)
