/*
 * Shows one income or expense record. initViews sets the title and, if the routed obj id is
 * non-empty, asks the presenter to load that record. The presenter then calls back into
 * getIncomeDetail, which fills the views. When pushType is "1", it shows income labels and values.
 * For any other pushType, it relabels the same views for an expense. The income branch also
 * switches between a settlement-source block and an order block according to the record's resource
 * value.
 */
package club.bravevex.lovebook.page.withdrawal.detail

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.IncomDetailBean

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/withdrawal/detail/MyIncomeDetailActivity")
@ContentView(layoutId = R.layout.activity_myincome_detail)
@Presenter(MyIncomeDetailPresenter::class)
class MyIncomeDetailActivity : BaseMVPActivity<IMyIncomeDetailActivity.Presenter>(), IMyIncomeDetailActivity.View{

    /**
     * Extra name used to pass the record id when routing to this activity.
     */
    companion object {
        const val INCOMEDETAIL = "_incomeDetail"
    }

    override fun autoLoad() {

    }

    /**
     * Record id taken from the launch intent. An empty string means nothing is requested.
     */
    @Autowired(name = INCOMEDETAIL)
    @JvmField
    var obj: String = ""

    override fun getIncomeDetail(result: IncomDetailBean) {
        // When userPushInfo is null, nothing is changed, so the views keep the contents their
        // layout defines.
        if (result.data.userPushInfo != null){
            if (result.data.userPushInfo.pushType == "1"){//1:收益，其他:支出
                findViewById<TextView>(R.id.shouyiType).text = mContext.resources.getString(R.string.withdrawal_jiner)
                findViewById<TextView>(R.id.shouyiType1).text = mContext.resources.getString(R.string.sycssj)
                findViewById<TextView>(R.id.jieSuanTime).text = mContext.resources.getString(R.string.syjssj)
                // Resource values other than "0", "1" and "3" change neither block's visibility,
                // so both keep their layout-defined state.
                when(result.data.userPushInfo.resource) {//按收益来源切换显示内容
                    "0" ->{//显示结算来源
                        findViewById<LinearLayout>(R.id.shouyijiesuanlaiyuan).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.syjsly).text = result.data.userPushInfo.remark
                        findViewById<LinearLayout>(R.id.orderLayout).visibility = View.GONE
                    }
                    "1" ->{//显示订单信息
                        findViewById<LinearLayout>(R.id.shouyijiesuanlaiyuan).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.orderLayout).visibility = View.VISIBLE
                    }
                    "3" ->{//显示订单信息
                        findViewById<LinearLayout>(R.id.shouyijiesuanlaiyuan).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.orderLayout).visibility = View.VISIBLE
                    }
                }
                // shouRuMoney and syje both show pushMoney.
                findViewById<TextView>(R.id.shouRuMoney).text = result.data.userPushInfo.pushMoney
                findViewById<TextView>(R.id.syjsgz).text = result.data.userPushInfo.ruleInfo
                findViewById<TextView>(R.id.sycssj).text = result.data.userPushInfo.createTime
                findViewById<TextView>(R.id.syjssj).text = result.data.userPushInfo.usableTime
                findViewById<TextView>(R.id.gmss).text = result.data.userPushInfo.payCreateTime
                findViewById<TextView>(R.id.gmzh).text = result.data.userPushInfo.mobile
                findViewById<TextView>(R.id.gmcp).text = result.data.userPushInfo.productName
                findViewById<TextView>(R.id.sfje).text = result.data.userPushInfo.totalMoney
                findViewById<TextView>(R.id.syje).text = result.data.userPushInfo.pushMoney
            }else {
                // Only the three header texts, syjssj, sycssj and shouRuMoney are set here. The
                // order and settlement-source blocks keep their layout-defined visibility, and
                // syjssj shows remark rather than usableTime.
                findViewById<TextView>(R.id.shouyiType).text = "支出金额"
                findViewById<TextView>(R.id.shouyiType1).text = "支出时间"
                findViewById<TextView>(R.id.jieSuanTime).text = "支出详情"
                findViewById<TextView>(R.id.syjssj).text = result.data.userPushInfo.remark
                findViewById<TextView>(R.id.sycssj).text = result.data.userPushInfo.createTime
                findViewById<TextView>(R.id.shouRuMoney).text = result.data.userPushInfo.pushMoney
            }
        }
    }

    override fun initViews() {
        super.initViews()
        titleView.setAppTitle("收益详情")
        titleView.setOnLeftButtonClickListener(this)
        // If the id is empty, no request is made and the screen keeps its layout defaults.
        if (!TextUtils.isEmpty(obj)){
            getPresenter().getIncomeDetail(obj)
        }
    }
}
