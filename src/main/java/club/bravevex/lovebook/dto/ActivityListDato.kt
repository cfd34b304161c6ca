/*
 * Specializes BaseDto with a nullable ActivityListBean as its payload type.
 */
package club.bravevex.lovebook.dto

class ActivityListDato : BaseDto<ActivityListBean?>() {
}
