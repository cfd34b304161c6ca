/*
 * Binds class member rows: an avatar, the user name, a child name and age line, and the join time.
 * When the type given through setType is "2", it also adds a VIP icon at the end of the user name.
 * setType changes only rows bound after the call, so rows already on screen keep their icons until
 * they are bound again.
 */
package club.bravevex.lovebook.adapter

import android.text.TextUtils
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.UserListBean.ClassUserListBean
import club.bravevex.lovebook.utils.ImageLoader

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import dev.utils.app.ResourceUtils

class UserClassAdapter(layoutResId: Int, data: MutableList<ClassUserListBean>?) : BaseQuickAdapter<ClassUserListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Empty by default, which leaves the VIP icon logic off.
     */
    private var mType = ""

    fun setType(type: String) {
        this.mType = type
    }


    override fun convert(helper: BaseViewHolder, item: ClassUserListBean) {
        // Loads with the application context. default_userhead shows only on error; there is no
        // placeholder while loading.
        ImageLoader.loadImage(App.sApplicationContext, item.avatarUrl,
                RequestOptions().error(R.mipmap.default_userhead),
                helper.getView(R.id.teacherHead))

        helper.setText(R.id.userNikName, item.userName)
        // With both a name and an age, the child line uses the myClassDetailUserName format. With
        // only one, that value is shown alone; with neither, the view is hidden.
        if (!TextUtils.isEmpty(item.childrenName) && !TextUtils.isEmpty(item.childrenAge)) {
            helper.setText(R.id.userName, String.format(context.resources.getString(R.string.myClassDetailUserName), item.childrenName, item.childrenAge))
            helper.setVisible(R.id.userName, true)
        } else if (!TextUtils.isEmpty(item.childrenName)) {
            helper.setText(R.id.userName, item.childrenName)
            helper.setVisible(R.id.userName, true)
        } else if (!TextUtils.isEmpty(item.childrenAge)) {
            helper.setText(R.id.userName, item.childrenAge)
            helper.setVisible(R.id.userName, true)
        } else {
            helper.setGone(R.id.userName, true)
        }


        helper.setText(R.id.userTime, item.createTime)

        // For any other type, the user name's compound drawables are not changed here.
        if (mType == "2") {
            // it is the VIP type; a null or empty value clears the end icon.
            item?.vipTypeInfo?.userVipType.let {
                if (!it.isNullOrEmpty()){
                    // "1" uses nd_vip_icon and "2" uses ty_vip_icon. Any other value clears the
                    // icon, so a recycled row does not keep an old one.
                    when (item?.vipTypeInfo?.userVipType) {
                        "1" -> {
                            val mAlbumDrawable = ResourceUtils.getResources().getDrawable(R.mipmap.nd_vip_icon)
                            mAlbumDrawable!!.setBounds(0, 0, mAlbumDrawable.minimumWidth, mAlbumDrawable.minimumHeight)
                            helper.getView<TextView>(R.id.userNikName).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mAlbumDrawable, null)
                        }
                        "2" -> {
                            val mAlbumDrawable = ResourceUtils.getResources().getDrawable(R.mipmap.ty_vip_icon)
                            mAlbumDrawable!!.setBounds(0, 0, mAlbumDrawable.minimumWidth, mAlbumDrawable.minimumHeight)
                            helper.getView<TextView>(R.id.userNikName).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mAlbumDrawable, null)
                        }
                        else -> {
                            helper.getView<TextView>(R.id.userNikName).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                        }
                    }
                } else {
                    helper.getView<TextView>(R.id.userNikName).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }

            }
        }

    }
}
