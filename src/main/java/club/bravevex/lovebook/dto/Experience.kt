/*
 * Gives BaseDto the concrete payload type ExperienceList for experience results.
 */
package club.bravevex.lovebook.dto

class Experience : BaseDto<ExperienceList>() {
}
