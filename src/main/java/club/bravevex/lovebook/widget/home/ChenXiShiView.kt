/*
 * Lays out two image entry points on the home screen, one leading to the study list page and one
 * to the live list page. The click handlers for both are wired in the three-argument constructor,
 * which the other two constructors reach, and each handler logs its own analytics event before
 * navigating. setData and setOnSelectedListener only store values on the view.
 */
package club.bravevex.lovebook.widget.home

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.HomeDtoNew.Data.AppbarCustomListBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.chenxiList.ChenXiListActivity
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.mobClick.MobClickUtil

import com.bumptech.glide.request.RequestOptions

class ChenXiShiView : LinearLayout {
    private var options: RequestOptions? = null
    private var span = 2
    private var onSelectedListener: OnSelectedListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.home_chenxishi_item, this)
        val iv_to_chenxi = findViewById<ImageView>(R.id.iv_to_chenxi)

        val iv_to_live = findViewById<ImageView>(R.id.iv_to_live)

        iv_to_chenxi.setOnClickListener {
            // The study list opens only when CommonUtils.getUserLocal returns true for this
            // context; otherwise the user is sent to the login route and no event is logged.
            if (CommonUtils.getUserLocal(context)){
                MobClickUtil.singleTon().mobClick("click_zixi");
                val intent = Intent(context, ChenXiListActivity::class.java)
                context?.startActivity(intent)
            }else{
                NavigationController.openActivity("/login_page/LoginPage")
            }
        }
        iv_to_live.setOnClickListener {
            MobClickUtil.singleTon().mobClick("click_live");
            NavigationController.goToLiveListPage()
        }
    }

    fun setData(list: MutableList<AppbarCustomListBean>) {
        if (list.isNotEmpty()) {
            val size = list.size
            // span becomes the list size capped at 2, so one item gives 1 and five items give 2;
            // an empty list leaves the previous value.
            span = if (size > 2) 2 else size
        }
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener) {
        this.onSelectedListener = onSelectedListener
    }

    interface OnSelectedListener {
        fun onSelect(bean: AppbarCustomListBean)
    }
}
