/*
 * Shows a paged list of items that can be bought with points, and runs the exchange for the item
 * the user picks. Pull-to-refresh and load-more ask the presenter for one page of type TYPE_VIP.
 * getExchangeList adds the rows to the adapter and stores the user's point balance, which each row
 * compares with its cost to choose between a confirm dialog and an insufficient-points dialog.
 * Confirming sets the exchanging flag and sends the exchange request; getExchangeResult or
 * onLoadError then clear the flag and open the result page as success or failure.
 */
package club.bravevex.lovebook.page.exchange

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ExChange
import club.bravevex.lovebook.dto.ExChangeBeanList
import club.bravevex.lovebook.dto.ExChangeResult
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.exchange.fragment.ExchangePresenter
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.CommomDialog

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.activity_exchange.*

/**
 * 兑换权益
 */
@ContentView(layoutId = R.layout.activity_exchange)
@Presenter(value = [ExchangePresenter::class])
@Route(path = "/exchange/ExchangeActivity")
class ExchangeActivity : BaseMVPActivity<IExchangeActivity.Presenter>(), IExchangeActivity.View {

    // Point balance from the latest list response. Each row compares its pointsTotal with this
    // value to decide whether it can be exchanged.
    var points: Int = 0//积分数

    // Sent with every list request and passed to the result page.
    val TYPE_VIP: String = "1"//VIP
    val TYPE_CHENXI: String = "2"

    // The page number being requested. It is sent to the presenter as a string.
    var page: Int = 1
    // The last page whose data actually arrived. If page 2 has loaded, loadedPage is 2 and
    // load-more asks for 3; if that request fails, loadedPage stays 2, so the next load-more asks
    // for 3 again instead of skipping it.
    private var loadedPage: Int = 0
    // True from confirming an exchange until its reply arrives. onLoadError uses it to tell a
    // failed exchange from a failed list load.
    private var exchanging: Boolean = false
    lateinit var adapter: ExchangeAdapter
    override fun initViews() {
        super.initViews()
        val appTitle: AppTitleView = titleView
        appTitle.setAppTitle(resources.getString(R.string.exchange))
        appTitle.setRightTitle(resources.getString(R.string.exchangeRecord))
        appTitle.initViewsVisible(true, true, false, true)
        appTitle.setOnLeftButtonClickListener(this)
        appTitle.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(v: View?) {
                //带数据的跳转页面
                NavigationController.goToConversionRecordActivity(true)
            }
        })
        // Listeners must be set before autoRefresh below, or the first page would never be
        // requested.
        initRefresh()
        exchangeList.setLayoutManager(LinearLayoutManager(this))
        exchangeList.addItemDecoration(RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage))
        adapter = ExchangeAdapter()
        exchangeList.setAdapter(adapter)
        // Fires the refresh listener, so page 1 loads as soon as the screen opens.
        refresh.autoRefresh()
    }

    private fun initRefresh() {
        refresh.setOnRefreshListener {
            page = 1
            presenter.getExchangeListData(page.toString() + "", TYPE_VIP)
        }
        refresh.setOnLoadMoreListener {
            // Counts from the last loaded page, not from page, which may already hold a number
            // that failed.
            page = loadedPage + 1
            presenter.getExchangeListData(page.toString() + "", TYPE_VIP)
        }
    }

    override fun getExchangeList(result: ExChange) {
        // Page 1 means a refresh, so the old rows are dropped before the new ones are added.
        if (page == 1) {
            adapter.clear()
        }
        // A null list adds no rows, but the page is still recorded as loaded below.
        adapter.addData(result.data.list ?: ArrayList<ExChangeBeanList>())
        loadedPage = page
        points = result.data.userPoints
        // Stops further load-more once the server reports the last page.
        if (result.data.isLastPage) {
            refresh.finishLoadMoreWithNoMoreData()
        }
    }

    override fun getExchangeResult(result: ExChangeResult) {
        // Cleared here so that a later list error is not treated as a failed exchange.
        exchanging = false
        //跳转兑换成功页面--TYPE_VIP
        NavigationController.goToExchangeResultActivity(result.data.vipEndTime, true, TYPE_VIP)
    }

    // Holds a read-only list that is replaced as a whole on every change and then fully redrawn.
    inner class ExchangeAdapter : RecyclerView.Adapter<ViewHolder>() {
        var mData: List<ExChangeBeanList> = ArrayList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(mContext).inflate(R.layout.exchange_item, parent, false)
            return ViewHolder(view)
        }

        fun addData(newData: List<ExChangeBeanList>) {
            // plus builds a new list from the old rows followed by newData.
            mData = mData.plus(newData)
            notifyDataSetChanged()
        }

        fun clear() {
            mData = ArrayList()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = mData.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The same image is shown while loading and when loading fails.
            var options: RequestOptions? = RequestOptions().error(R.mipmap.no_default1_1).placeholder(R.mipmap.no_default1_1)
            ImageLoader.loadImage(this@ExchangeActivity,mData[position].imgUrl, options, holder.itemView.findViewById<ImageView>(R.id.exchange_iv))
            holder.itemView.findViewById<TextView>(R.id.exchange_day).setText(mData[position].pointsRuleName)
            holder.itemView.findViewById<TextView>(R.id.exchange_num).setText(String.format(resources.getString(R.string._exchange_num), mData[position].pointsTotal))
            // With a balance of 500, an item costing 600 is greyed out and opens the
            // insufficient-points dialog. An item costing exactly 500 counts as affordable.
            if (mData[position].pointsTotal.toInt() > points) {
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setBackgroundResource(R.drawable.bg_rounde_exchanges)
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setTextColor(ContextCompat.getColor(mContext, R.color.text_gray))
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showAlerts()
                    }
                })
            } else {
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setBackgroundResource(R.mipmap.bg_rounde_exchange)
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setTextColor(ContextCompat.getColor(mContext, R.color.text_dark))
                holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showAlert(mData[position].pointsRuleId, mData[position].dateNum)
                    }
                })
            }



        }
    }

    // Asks the user to confirm one exchange, with the item's dateNum in the title. Only the
    // confirm button sends a request; cancel leaves exchanging unchanged.
    fun showAlert(pointsId: String, pointsDay: String) {
        var clickLis = object : CommomDialog.OnCloseListener {
            override fun onClick(dialog: Dialog?, confirm: Boolean) {
                if (confirm) {
                    // The flag is set before the request so that an error from it is sent to the
                    // failure page.
                    exchanging = true
                    presenter.getExchangeResultData(pointsId);
                    dialog?.dismiss()
                }
            }
        }
        var dialog: CommomDialog = CommomDialog(mContext, R.style.custom_dialog, resources.getString(R.string.conversionContent), clickLis)
        dialog.setTitle(String.format(resources.getString(R.string.conversionTitle), pointsDay))
                .setNegativeButton(resources.getString(R.string.conversionCancle))
                .setPositiveButton(resources.getString(R.string.conversionConfirm))
                .setCustomLayout(R.layout.dialog_commom_custom)
                .show()
    }

    /*积分不足兑换积分弹窗*/
    fun showAlerts() {
        // Shown when the balance is too low. Its single button only closes the dialog, while
        // tapping the content text opens the points rules page.
        var clickLis = object : CommomDialog.OnCloseListener {
            override fun onClick(dialog: Dialog?, confirm: Boolean) {
                if (confirm) {
                    dialog?.dismiss()
                }
            }
        }
        var dialog: CommomDialog = CommomDialog(mContext, R.style.custom_dialog, resources.getString(R.string.conversionContentNo), clickLis)
        dialog.setTitle(resources.getString(R.string.conversionTitleNo))
                .setPositiveButton(resources.getString(R.string.conversionContentYes))
                .setCustomLayout(R.layout.dialog_commom_custom)
                .setUndline(true)
                .setOneButton(true)
                .setContentClick(object : CommomDialog.OnContentListener {
                    override fun onClick(dialog: Dialog) {
                        dialog.dismiss()
                        NavigationController.goWebViewRules(
                                "https://www.service-host.example/activityManager/html/rule/Integral-rules.html",
                                "积分规则")
                    }
                })
                .show()
    }

    // A failed exchange opens the failure result page with an empty end time. A failed list load
    // only shows the toast.
    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        showToast(mContext.resources.getString(R.string.okgofail))
        //跳转兑换失败页面
        if (exchanging) {
            // Cleared before navigating so that a repeated error does not open the failure page
            // again.
            exchanging = false
            NavigationController.goToExchangeResultActivity("", false, TYPE_VIP)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Shows the server message as a toast for only these two status values. Other statuses get
    // only the base class handling.
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        if (status == "120" || status == "0") {
            showToast(message)
        }
    }

    // Any request that stops loading ends both the refresh and the load-more indicators, because
    // both use this one callback and only one of them is active at a time.
    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start) {
            refresh.finishLoadMore()
            refresh.finishRefresh()
        }
    }
}
