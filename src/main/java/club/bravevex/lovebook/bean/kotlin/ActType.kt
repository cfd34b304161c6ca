/*
 * Pairs a code with a type name; both mutable properties have defaults, allowing argument-free
 * construction.
 */
package club.bravevex.lovebook.bean.kotlin

data class ActType (
    var code : String = "",
    var typeName : String = ""
)
