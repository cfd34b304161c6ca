/*
 * Holds a single VIP end time, stored as a string.
 */
package club.bravevex.lovebook.bean.kotlin

/**
 * The default value gives this class a no-argument constructor.
 */
data class ExChangeResultBean (
    var vipEndTime: String = ""

)
