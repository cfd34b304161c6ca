/*
 * Each entry feeds a sectioned adapter list as either a header, when headerTitle is non-empty, or
 * a book row with module fields.
 */
package club.bravevex.lovebook.dto

import com.chad.library.adapter.base.entity.SectionEntity

data class HomeEntity  (
    val bookInfo: String = "",
    val moduleName: String = "",
    val isFinish: Int = 0,
    val bookAuthor: String = "",
    val bookName: String = "",
    val lengthOfTime: String = "",
    val userId: String = "",
    val bookId: String = "",
    val spread: String = "",
    val createTime: String = "",
    val clickRate: String = "",
    val imageUrl: String = "",
    val isFreeAll: String = "",
    val moduleId: String = "",
    val headerTitle: String = "",
    val itemTypes: Int = 0
) :  SectionEntity {

    /**
     * Passes through the constructor's itemTypes, so each entry sets its own view type, defaulting
     * to 0.
     */
    override val itemType: Int
        get() = itemTypes

    // An entry with a non-empty title is a section header
    override val isHeader: Boolean
        get() = headerTitle.length > 0


}
