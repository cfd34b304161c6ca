/*
 * Holds one conversion record's status, creation time and name, all as strings.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ConversionRecordBeanList(
    @Expose
    var logStatus: String = "",
    @Expose
    var createTime: String = "",
    @Expose
    var convertName: String = "",
)
