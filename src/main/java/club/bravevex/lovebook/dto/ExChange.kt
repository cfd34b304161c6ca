/*
 * Gives the generic BaseDto the ExChangeBean type argument.
 */
package club.bravevex.lovebook.dto

class ExChange : BaseDto<ExChangeBean>() {
}
