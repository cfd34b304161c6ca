/*
 * Opens the comment detail screen for the tapped teacher reading row, using its bookCommentIdLast.
 * Rows with an empty id do nothing. The item must be a RecommendedReadingFragmentBean.ListBean, or
 * the cast throws.
 */
package club.bravevex.lovebook.page.recommendedReadingTeacherDetail.fragment

import android.view.View

import club.bravevex.lovebook.dto.RecommendedReadingFragmentBean
import club.bravevex.lovebook.navigation.NavigationController

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

object RecommendedReadingTeacherItemClickListener : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.getItem(position) as RecommendedReadingFragmentBean.ListBean

        val id = bean.bookCommentIdLast
        if (id.isNotEmpty()) {
            NavigationController.goToCommentDetailActivity(bean.bookCommentIdLast)
        }
    }
}
