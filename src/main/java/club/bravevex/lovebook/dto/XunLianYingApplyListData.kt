/*
 * Gives BaseDto a concrete payload type: one page of applicant entries.
 */
package club.bravevex.lovebook.dto

class XunLianYingApplyListData: BaseDto<XunLianYingApplyListBean>()
