/*
 * Fixes BaseDto's type argument to XunLianYingDetail as a concrete class.
 */
package club.bravevex.lovebook.dto

class XunLianYingDetailData : BaseDto<XunLianYingDetail>()
