/*
 * Handles a tap on a recommended reading row by casting the tapped item to
 * RecommendedReadingBean.ResultBean. The cast throws for any other item type.
 */
package club.bravevex.lovebook.page.recommendedReading.fragment

import android.view.View

import club.bravevex.lovebook.dto.RecommendedReadingBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

object RecommendedReadingItemClickListener: OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.getItem(position) as RecommendedReadingBean.ResultBean

    }
}
