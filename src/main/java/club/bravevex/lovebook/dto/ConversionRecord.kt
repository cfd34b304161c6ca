/*
 * Specializes the generic BaseDto with ConversionRecordBean as its type argument.
 */
package club.bravevex.lovebook.dto

class ConversionRecord : BaseDto<ConversionRecordBean>()
