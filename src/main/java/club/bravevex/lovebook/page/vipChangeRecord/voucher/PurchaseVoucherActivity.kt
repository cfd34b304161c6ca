/*
 * Shows a purchase-voucher screen with a title bar, a list of VIP orders and labels for account,
 * nickname, child, class and school. Account and nickname come from stored preferences during
 * setup. The order list and child details arrive later through returnUserVipLogData, once the
 * presenter's request completes. Whether the details block or the no-data layout is visible
 * depends only on the stored identity value.
 */
package club.bravevex.lovebook.page.vipChangeRecord.voucher

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.UserVipBuylog
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.vipChangeRecord.voucher.adapter.PurchaseVoucherAdapter
import club.bravevex.lovebook.utils.SPUtils

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.activity_purchase_voucher.*

@ContentView(layoutId = R.layout.activity_purchase_voucher)
@Presenter(PurchaseVoucherPresenter::class)
@Route(path = "/vipChangeRecord/voucher/PurchaseVoucherActivity")
class PurchaseVoucherActivity : BaseMVPActivity<IPurchaseVoucherActivity.Presenter>(), IPurchaseVoucherActivity.View {

    // Null until initList runs; while it is null, the safe call in returnUserVipLogData skips the
    // list update.
    private var adapter: PurchaseVoucherAdapter? = null

    override fun initViews() {
        super.initViews()
        initTitle()
        initList()
        initView()
        setListener()
    }


    private fun initTitle() {

        titleView.apply {
            initViewsVisible(true, true, false, false)
            setOnLeftButtonClickListener(this@PurchaseVoucherActivity)
            setAppTitle("购买凭证")
        }

    }

    private fun initList() {
        rv_vp_vips.layoutManager = LinearLayoutManager(this)
        adapter = PurchaseVoucherAdapter()
        rv_vp_vips.adapter = adapter
    }

    private fun initView(){
        // Voucher details are only shown for identity "2"
        if ("2" == SPUtils.get(mContext, "identity", "-1")) {
            puhase_vocher_layout.visibility = View.VISIBLE
            layout_no_data.visibility = View.GONE
        } else {
            puhase_vocher_layout.visibility = View.GONE
            layout_no_data.visibility = View.VISIBLE
        }

        // The stored value is cast to String, so a non-String entry under this key would throw. A
        // missing entry shows "-" in the formatted account label.
        val tel = SPUtils.get(mContext, "_tel", "-") as String
        tv_pv_account.text = String.format(getString(R.string.user_acount), tel)

        val nickName = SPUtils.get(mContext, "_nickname", "-") as String
        tv_pv_name.text = String.format(getString(R.string.user_nick), nickName)

    }

    private fun setListener(){
        // Opens the VIP order screen and closes this one, so pressing back there does not return
        // here.
        btn_go_vip.setOnClickListener {
            NavigationController.goToOpenVipOrderActivity()
            finish()
        }
    }


    override fun returnUserVipLogData(data: UserVipBuylog) {
        // With no payload the method returns early, leaving the list empty and the three labels as
        // the layout set them.
        if (data.data == null) return
        val returnUserVipBean = data.data!!
        adapter?.setNewInstance(returnUserVipBean.orderList)

        // Null and empty both become "-": childrenName null or "" gives "-", while "A1" gives
        // "A1". The class and school labels below follow the same rule.
        val strChildName = if (returnUserVipBean.childrenName != null) if (returnUserVipBean.childrenName!!.isEmpty()) "-" else returnUserVipBean.childrenName else "-"
        tv_child_name.text = String.format(getString(R.string.child_name),strChildName)

        val strClassName = if (returnUserVipBean.className != null) if (returnUserVipBean.className!!.isEmpty()) "-" else returnUserVipBean.className else "-"
        tv_child_class.text = String.format(getString(R.string.child_class),strClassName)

        val strOrgName =  if (returnUserVipBean.orgName != null) if (returnUserVipBean.orgName!!.isEmpty()) "-" else returnUserVipBean.orgName else "-"
        tv_school_name.text = String.format(getString(R.string.school_name),strOrgName)
    }

}
