/*
 * Gson model pairing a type code with its name, both empty by default.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ActType(
    @Expose
    var code: String = "",
    @Expose
    var typeName: String = ""
)
