/*
 * Binds teacher class rows: a class name cut to at most 12 characters, the member count, a marker
 * for new class camps, and an icon and xueYuan label chosen by the user type.
 */
package club.bravevex.lovebook.adapter

import android.text.TextUtils

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.TeacherClassBean.ListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TeacherClassAdapter(layoutResId: Int, data: MutableList<ListBean>?) : BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ListBean) {
        // Names of 12 characters or more are cut to their first 12; shorter or empty names are
        // shown as given.
        if (!TextUtils.isEmpty(item.className) && item.className.length >= 12) {
            var cs = item.className.substring(0, 12)
            helper.setText(R.id.tv_class_nams, cs)
        } else {
            helper.setText(R.id.tv_class_nams, item.className)
        }
        helper.setText(R.id.tv_parent_num, item.userAount)
        // Only "1" shows class_yxhd; an empty or other value hides it.
        if (!TextUtils.isEmpty(item.isNewClassCamp) && item.isNewClassCamp == "1") {
            helper.setGone(R.id.class_yxhd, false)
        } else {
            helper.setGone(R.id.class_yxhd, true)
        }

        // A userType of "3" shows xueYuan with bzr_icon; any other value, including null, hides
        // xueYuan and uses fbzr_icon.
        if (!TextUtils.isEmpty(item.userType) && item.userType == "3") {
            helper.setVisible(R.id.xueYuan, true)
            helper.setImageResource(R.id.iv_class_icon, R.mipmap.bzr_icon)
        } else {
            helper.setGone(R.id.xueYuan, true)
            helper.setImageResource(R.id.iv_class_icon, R.mipmap.fbzr_icon)
        }
    }

}
