/*
 * One page of card entities; the paging numbers are kept as strings, and the nullable list
 * defaults to empty.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class MyCardTicketList(
	@Expose
	val isLastPage: Boolean,
	@Expose
	val startNum: String,
	@Expose
	val pageSize: String,
	@Expose
	val pageNum: String,
	@Expose
	val list: List<CardEntity>? = ArrayList()
)
