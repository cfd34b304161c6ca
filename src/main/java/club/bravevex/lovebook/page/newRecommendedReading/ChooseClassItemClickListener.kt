/*
 * Flips the choose flag of the tapped class row and redraws only that row, so selections build up
 * until ChooseClassConfirmClickListener reads them. The item must be a ClassGradeListBean, or the
 * cast throws.
 */
package club.bravevex.lovebook.page.newRecommendedReading

import android.view.View

import club.bravevex.lovebook.dto.ChooseClassBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 选择班级
 */
object ChooseClassItemClickListener: OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val classBean = adapter.getItem(position) as ChooseClassBean.ClassGradeListBean
        classBean.choose = !classBean.choose
        adapter.notifyItemChanged(position)
    }
}
