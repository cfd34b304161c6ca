/*
 * Specializes the generic BaseDto with ConditionTypeBean as its type argument.
 */
package club.bravevex.lovebook.dto

class ConditionTypeDto : BaseDto<ConditionTypeBean>()
