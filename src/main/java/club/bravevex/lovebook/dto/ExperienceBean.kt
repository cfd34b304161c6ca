/*
 * Pairs an ExperienceList result with msg and status strings, all defaulted.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ExperienceBean(@Expose var msg: String ="", @Expose var result: ExperienceList = ExperienceList(), @Expose var status: String ="") {
}
