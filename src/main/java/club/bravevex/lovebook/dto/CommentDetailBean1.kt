/*
 * Same pattern as CommentDetailBean, but it binds BaseDto to CommentDetailInfo1 instead.
 */
package club.bravevex.lovebook.dto

class CommentDetailBean1 : BaseDto<CommentDetailInfo1>()
