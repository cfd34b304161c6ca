/*
 * Specializes BaseDto to carry a NewCommentListBean1 payload and adds no members of its own.
 */
package club.bravevex.lovebook.dto

class NewCommentBean1 : BaseDto<NewCommentListBean1>()
