/*
 * Binds each class entry to a row showing only its `className`, passing the layout and list
 * straight to `BaseQuickAdapter`.
 */
package club.bravevex.lovebook.adapter

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.RecommendedReadingClassBean.ListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 班级列表
 */
class RecommendedReadingAllClassAdapter(layoutResId: Int, data: MutableList<ListBean>?) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ListBean) {
        helper.setText(R.id.classNameTv, item.className)
    }
}
