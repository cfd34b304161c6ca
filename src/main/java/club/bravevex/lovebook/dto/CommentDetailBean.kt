/*
 * A named subclass fixing BaseDto's type argument to CommentDetailInfo, so it survives erasure.
 */
package club.bravevex.lovebook.dto

class CommentDetailBean : BaseDto<CommentDetailInfo>()
