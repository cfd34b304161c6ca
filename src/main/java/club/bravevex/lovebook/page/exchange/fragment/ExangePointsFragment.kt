/*
 * Shows a paged list of point-exchange items, marks each one affordable or not against the user's
 * current points, and runs the exchange through the presenter. onInitViews sets up the refresh
 * listeners and the adapter, then calls autoRefresh, which fires the refresh listener to request
 * page 1. The presenter answers through getExchangeList, which clears the adapter on page 1,
 * appends the rows and stores the user's points for onBindViewHolder to compare against. Tapping
 * an affordable row opens a confirm dialog that calls getExchangeResultData. Success arrives in
 * getExchangeResult, and failures arrive in onLoadError.
 */
package club.bravevex.lovebook.page.exchange.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.fragment.BaseMVPFragment
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ExChange
import club.bravevex.lovebook.dto.ExChangeBeanList
import club.bravevex.lovebook.dto.ExChangeResult
import club.bravevex.lovebook.eventBus.PaySuccessEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.exchange.IExchangeActivity
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.widget.CommomDialog

import com.bumptech.glide.request.RequestOptions
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_exange_points.*

import org.greenrobot.eventbus.EventBus

/**
 * 积分兑换 列表 fragment
 */
@ContentView(R.layout.fragment_exange_points)
@Presenter(ExchangePresenter::class)
class ExangePointsFragment : BaseMVPFragment<IExchangeActivity.Presenter>(), IExchangeActivity.View {

    private var param1: String? = null
    lateinit var adapter: ExchangeAdapter
    /**
     * The user's current balance, taken from the latest list response and compared with each row's
     * cost when the row is bound.
     */
    var points = 0

    /**
     * onCreate overwrites this default with the argument value, which is null if the key is
     * absent; a null type makes both refresh and load-more skip the list request.
     */
    private var exchangeType: String? = TYPE_VIP//兑换类型1为vip  2为畅戏

    /**
     * The 1-based page sent to the presenter: refresh resets it to 1, load-more increments it
     * before requesting, and onLoadError rolls a failed load-more back.
     */
    var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are written by newInstance, using the key constants shared with it.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            exchangeType = it.getString(ARG_EXCHANGETYPE)
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        initRefresh()

        exchangeList.layoutManager = LinearLayoutManager(mActivity)
        exchangeList.addItemDecoration(
            RecycleViewDivider(
                mActivity,
                LinearLayoutManager.HORIZONTAL,
                R.drawable.divider_mileage
            )
        )
        adapter = ExchangeAdapter()
        exchangeList.adapter = adapter
        // autoRefresh fires the refresh listener, so initRefresh and the adapter must be set up
        // before this line or the first page would not load or could not be shown.
        refresh.autoRefresh()//开始自动刷新
    }

    companion object {
        /**
         * These codes are passed unchanged to the presenter and to the result screen as
         * exchangeType.
         */
        val TYPE_VIP = "1"
        val TYPE_CHENXI = "2"

        @JvmStatic
        fun newInstance(param1: String, exchangeType: String) =
            ExangePointsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_EXCHANGETYPE, exchangeType)
                }
            }
    }

    //显示弹框
    fun showAlert(pointsId: String, pointsDay: String, pointTitle: String) {
        // The title always embeds the item's name, and the body text is switched only for
        // TYPE_CHENXI.
        var content = resources.getString(R.string.conversionContent)
        var title = String.format(resources.getString(R.string.exchangeChenxiTitle), pointTitle)
        if (exchangeType == TYPE_CHENXI) {
            content = resources.getString(R.string.exchangeChenxiContent)
        }
        val dialog = CommomDialog(
            mActivity, R.style.custom_dialog,
            content,
            object : CommomDialog.OnCloseListener {
                override fun onClick(dialog: Dialog?, confirm: Boolean) {
                    // Only confirm requests the exchange and dismisses the dialog here; the
                    // outcome arrives later through getExchangeResult or onLoadError.
                    if (confirm) {
                        //调用接口 兑换
                        presenter.getExchangeResultData(pointsId)
                        dialog?.dismiss()
                    }
                }
            })
            .setTitle(title)
            .setNegativeButton(resources.getString(R.string.conversionCancle))
            .setPositiveButton(resources.getString(R.string.conversionConfirm))
            .setCustomLayout(R.layout.dialog_commom_custom)
        dialog.show()
    }

    //积分不足时的提示弹框
    fun showAlerts() {
        // Shown for rows that cost more than the user's points: it has a single button, and its
        // underlined content text can be tapped.
        val dialog = CommomDialog(
            mActivity, R.style.custom_dialog,
            resources.getString(R.string.conversionContentNo),
            object : CommomDialog.OnCloseListener {
                override fun onClick(dialog: Dialog?, confirm: Boolean) {
                    if (confirm && dialog != null) {
                        dialog?.dismiss()
                    }
                }
            })
            .setTitle(resources.getString(R.string.conversionTitleNo))
            .setPositiveButton(resources.getString(R.string.conversionContentYes))
            .setCustomLayout(R.layout.dialog_commom_custom)
            .setUndline(true)
            .setOneButton(true)
            .setContentClick(object : CommomDialog.OnContentListener {
                // Tapping the content text closes the dialog and opens the points-rules web page.
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()

                    //跳转积分相关规则页面
                    val url =
                        "https://www.rules.example/activityManager/html/rule/Integral-rules.html"
                    NavigationController.goWebViewRules(url, "积分规则")
                }
            })

        dialog.show()
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // A failed load-more undoes its increment, so the next load-more asks for the same page
        // again: if page 3 fails, page returns to 2 and the next load-more requests 3. After the
        // toast, every load error also opens the result screen in its failed state with an empty
        // end time.
        if (refresh.isLoading && page > 1) page--
        showToast(resources.getString(R.string.okgofail))
        NavigationController.goToExchangeResultActivity("", false, exchangeType)
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        // The server message is shown only for statuses "120" and "0".
        if (status == "120" || status == "0") {
            showToast(message)
        }
    }

    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // Both indicators are stopped because this callback does not say whether a refresh or a
        // load-more started it.
        if (!start) {
            refresh.finishLoadMore()
            refresh.finishRefresh()
        }
    }

    private fun initRefresh() {
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                page = 1
                exchangeType?.let { it1 ->
                    presenter.getExchangeListData(
                        page.toString(),
                        it1
                    )
                }
            }

        })
        refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                page++
                exchangeType?.let { it1 ->
                    presenter.getExchangeListData(
                        page.toString(),
                        it1
                    )
                }
            }

        })
    }

    override fun getExchangeList(result: ExChange) {
        // Page 1 replaces the list, so a pull-to-refresh does not append duplicate rows.
        if (page == 1) {//清空重新赋值，否则重复
            adapter.clear()
        }
        val mData = result.data.list
        // A null list is treated as empty, and the page still counts as loaded.
        adapter.addData(mData ?: ArrayList<ExChangeBeanList>())//兑换数据列表
        points = result.data.userPoints//用户当前积分
        // On the last page, load-more is turned off until the next refresh.
        if (result.data.isLastPage) {//最后一页就不再加载更多
            refresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun getExchangeResult(result: ExChangeResult) {
        // The event is posted as sticky, so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(PaySuccessEvent("10210"))
        NavigationController.goToExchangeResultActivity(result.data.vipEndTime, true, exchangeType)
    }

    /**
     * Holds a read-only list that is replaced as a whole on each change, and every change redraws
     * all rows.
     */
    inner class ExchangeAdapter : RecyclerView.Adapter<ViewHolder>() {

        var mData: List<ExChangeBeanList> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.exchange_item, parent, false)
            return ViewHolder(view)
        }

        fun addData(newData: List<ExChangeBeanList>) {
            // The plus operator builds a new list made of the old rows followed by the new page.
            this@ExchangeAdapter.mData = this@ExchangeAdapter.mData + newData
            notifyDataSetChanged()
        }

        fun clear() {
            this@ExchangeAdapter.mData = ArrayList()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val options =
                RequestOptions().error(R.mipmap.no_default1_1).placeholder(R.mipmap.no_default1_1)
            ImageLoader.loadImage(
                mActivity,
                mData[position].imgUrl,
                options,
                holder.itemView.findViewById(R.id.exchange_iv)
            )
            holder.itemView.findViewById<TextView>(R.id.exchange_day).text =
                mData[position].pointsRuleName
            holder.itemView.findViewById<TextView>(R.id.exchange_num).text =
                String.format(resources.getString(R.string._exchange_num), mData[position].pointsTotal)

            // pointsTotal must be a non-null numeric string; otherwise binding throws.
            var num = Integer.parseInt(mData[position].pointsTotal!!)
            // For example, a cost of 500 against 300 points gets the grey style and the
            // insufficient-points dialog, while a cost of 500 against 500 points counts as
            // affordable.
            if (num > points) {//点击时弹窗，文字颜色和背景变化
                // Both branches set the background, the text colour and the listener, because rows
                // are recycled and would otherwise keep the previous item's state.
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setBackgroundResource(R.drawable.bg_rounde_exchanges)
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv)
                    .setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray))
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            showAlerts()
                        }

                    })
            } else {
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setBackgroundResource(R.mipmap.bg_rounde_exchange)
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv)
                    .setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark))
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The position is captured at bind time, and the item's id, date
                            // number and name are passed to the confirm dialog.
                            showAlert(
                                mData[position].pointsRuleId,
                                mData[position].dateNum,
                                mData[position].pointsRuleName
                            )
                        }

                    })
            }
        }
    }

    /**
     * Has no fields of its own; onBindViewHolder looks up each child view with findViewById on
     * every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
