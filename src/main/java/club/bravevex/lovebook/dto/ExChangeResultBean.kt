/*
 * Carries a VIP end time as a string, empty by default.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ExChangeResultBean(@Expose var vipEndTime: String ="") {
}
