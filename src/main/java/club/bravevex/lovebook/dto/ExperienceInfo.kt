/*
 * Holds one finished-book record as strings; each field defaults to empty, so the class also gets
 * a no-argument constructor.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ExperienceInfo constructor(
    @Expose
    var finishTime: String = "",
    @Expose
    var imageUrl: String = "",
    @Expose
    var bookName: String = "",
    @Expose
    var bookId: String = "",
    @Expose
    var isUse: String = "",
    @Expose
    var audioType: String = "",
    @Expose
    var bookStatus: String = ""
)
