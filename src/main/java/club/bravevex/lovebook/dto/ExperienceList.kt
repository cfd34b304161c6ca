/*
 * Wraps finished-book records in a nullable list that starts empty.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ExperienceList constructor(
    @Expose
    var finishList: MutableList<ExperienceInfo>? = mutableListOf()
)
