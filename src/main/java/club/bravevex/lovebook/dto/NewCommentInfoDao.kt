/*
 * Binds the shared BaseDto wrapper to a NewCommentListBean payload.
 */
package club.bravevex.lovebook.dto

class NewCommentInfoDao : BaseDto<NewCommentListBean>()
