/*
 * Holds one conversion record entry, and each of its fields defaults to an empty string.
 */
package club.bravevex.lovebook.bean.kotlin

data class ConversionRecordBeanList(
    var logStatus: String = "",
    var createTime: String = "",
    var convertName: String = ""
)
