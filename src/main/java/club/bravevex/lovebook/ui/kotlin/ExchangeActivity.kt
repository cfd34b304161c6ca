/*
 * Shows a paged list of point-redemption rules and lets the user redeem one, then opens a result
 * screen. initView sets up the title bar, pull-to-refresh and the adapter, and initData loads the
 * first page. Refresh and load-more change the shared page counter, then call getExchangeList,
 * whose success path hands the parsed bean to showData. showData replaces or appends rows and
 * stores the user's balance in points. Each row compares its cost with points to pick a dialog:
 * showAlert leads on to getExchange and ExchangeResultActivity, and showAlerts only offers the
 * rules page.
 */
package club.bravevex.lovebook.ui.kotlin

import android.app.Dialog
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.BasesActivity
import club.bravevex.lovebook.bean.kotlin.ExChangeBean
import club.bravevex.lovebook.bean.kotlin.ExChangeBeanList
import club.bravevex.lovebook.bean.kotlin.ExChangeResultBean
import club.bravevex.lovebook.interfaces.OkgoAbsCallBack
import club.bravevex.lovebook.ui.WebViewRulesActivity
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.GlideUtils
import club.bravevex.lovebook.utils.KotlinPostUtil
import club.bravevex.lovebook.utils.ToastUtils
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.CommomDialog
import club.bravevex.lovebook.widget.RecycleViewDivider

import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_exchange.*

import java.util.ArrayList
import java.util.LinkedHashMap

class ExchangeActivity : BasesActivity() {


    /**
     * One-based page number sent as startNum; it is reset to 1 on refresh, moved forward before a
     * load-more and moved back when a later page fails.
     */
    var page = 1
    /**
     * User's point balance from the most recent list response; the adapter compares it against
     * each row's cost on every bind.
     */
    var points = 0

    override fun isShowTitle(): Boolean {
        return true
    }

    override fun setViewLayout(): Int {
        return R.layout.activity_exchange
    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    override fun initView() {

        titleView.initViewsVisible(true, true, false, true)
        titleView.setOnLeftButtonClickListener(this)
        titleView.setAppTitle(resources.getString(R.string.exchange))
        titleView.setRightTitle(resources.getString(R.string.exchangeRecord))
        titleView.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(view: View?) {

                // Opens the record screen with the "_type" flag set to true.
                var bundle = Bundle()
                bundle.putBoolean("_type", true)
                openActivity(ConversionRecordActivity::class.java, bundle)

            }

        })

        initRefresh()

        // The adapter must exist before any list response arrives, because showData uses the
        // lateinit adapter right away.
        exchangeList.layoutManager = LinearLayoutManager(this)
        exchangeList.addItemDecoration(RecycleViewDivider(mContext, 0, R.drawable.divider_mileage))
        adapter = ExchangeAdapter()
        exchangeList.adapter = adapter

    }

    override fun initData() {

        getExchangeList()

    }

    lateinit var adapter: ExchangeAdapter


    private fun initRefresh() {

        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {

                // Going back to page 1 makes showData clear the old rows instead of appending.
                page = 1

                getExchangeList()

            }

        })

        refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {

                // Incremented before the request; onFailure undoes this so a failed load-more can
                // be retried for the same page.
                page++

                getExchangeList()

            }

        })

    }

    private fun getExchangeList() {

        var map = LinkedHashMap<String, String>()

        // startNum holds the page number, not an item offset: the third page sends "3" with
        // pageSize "10".
        map["startNum"] = page.toString()
        map["pageSize"] = "10"

        var util = KotlinPostUtil(this@ExchangeActivity)

        util.setCallBack(object : OkgoAbsCallBack<String>() {

            override fun onFailure(e: Throwable) {

                // Example: loading page 3 fails, so page goes back to 2 and the next load-more
                // asks for 3 again. Page 1 is never lowered.
                if (page > 1) {

                    page--

                }

                // Both indicators are finished because the failure may come from either a refresh
                // or a load-more.
                refresh.finishLoadMore()

                refresh.finishRefresh()

                // A "118" message sends the user to login and shows the server text carried in the
                // cause; every other failure shows a generic message.
                if (e.message == "118") {

                    CommonUtils.toLogin(this@ExchangeActivity)

                    ToastUtils.showToast(this@ExchangeActivity, e.cause?.message)

                } else {

                    showToast(resources.getString(R.string.okgofail))

                }

            }

            override fun onSuccess(result: String) {

                var bean = Gson().fromJson(result, ExChangeBean::class.java)

                refresh.finishLoadMore()

                refresh.finishRefresh()

                // The indicators are stopped before rows are added; showData alone decides whether
                // more pages exist.
                showData(bean)


            }

        })

        util.getData(map, "https://www.app.example/loveHomeService/pointsService/getPointsConvertRuleList", false, "exchange")

    }

    private fun showData(bean: ExChangeBean) {

        // Only page 1 clears the list, so a refresh replaces the rows and a load-more adds to
        // them.
        if (page == 1) {

            adapter.clear()

        }

        // A null list becomes an empty list, which keeps the current rows and still lets the
        // balance update.
        adapter.addData(bean.list ?: ArrayList())


        points = bean.userPoints

        // Once the server reports the last page, further load-more requests are stopped.
        if (bean.isLastPage) {

            refresh.finishLoadMoreWithNoMoreData()

        }

    }

    /**
     * Confirm dialog for a rule the user can afford: confirming starts the redemption and then
     * dismisses the dialog; cancelling sends no request.
     */
    fun showAlert(pointsId: String) {


        CommomDialog(mContext, R.style.custom_dialog, resources.getString(R.string.conversionContent),
                object : CommomDialog.OnCloseListener {

                    override fun onClick(dialog: Dialog?, confirm: Boolean) {

                        if (confirm) {

                            getExchange(pointsId)

                            dialog?.dismiss()

                        }

                    }
                }).setTitle(resources.getString(R.string.conversionTitle))
                .setNegativeButton(resources.getString(R.string.conversionCancle))
                .setPositiveButton(resources.getString(R.string.conversionConfirm))
                .setCustomLayout(R.layout.dialog_commom_custom)
                .show()


    }

    /**
     * Single-button dialog for a rule that costs more than the balance; tapping its underlined
     * content opens the points-rules web page.
     */
    fun showAlerts() {


        CommomDialog(mContext, R.style.custom_dialog, resources.getString(R.string.conversionContentNo),
                object : CommomDialog.OnCloseListener {

                    override fun onClick(dialog: Dialog?, confirm: Boolean) {

                        if (confirm) {

                            dialog?.dismiss()

                        }

                    }
                }).setTitle(resources.getString(R.string.conversionTitleNo))
                .setPositiveButton(resources.getString(R.string.conversionContentYes))
                .setCustomLayout(R.layout.dialog_commom_custom)
                .setUndline(true)
                .setOneButton(true)
                .setContentClick(object : CommomDialog.OnContentListener{

                    override fun onClick(dialog: Dialog) {

                        // The dialog is dismissed before the rules page opens, so it is gone when
                        // the user returns.
                        dialog.dismiss()

                        var bundle = Bundle()

                        bundle.putString("url", "https://www.app.example/ajdswebmanager/statics/html/rule/credit-rule.html")
                        bundle.putString("title", "积分规则")
                        openActivity(WebViewRulesActivity::class.java, bundle)

                    }

                })
                .show()


    }

    /**
     * Sends one redemption request for the chosen rule id; success and failure both end on
     * ExchangeResultActivity.
     */
    private fun getExchange(pointsId: String) {

        var map = LinkedHashMap<String, String>()

        map["pointsRuleId"] = pointsId

        var util = KotlinPostUtil(this@ExchangeActivity)

        util.setCallBack(object : OkgoAbsCallBack<String>() {

            override fun onFailure(e: Throwable) {

                // "118" leads to login; "120" and "0" show the server text from the cause; any
                // other failure shows the generic message.
                if (e.message == "118") {

                    CommonUtils.toLogin(this@ExchangeActivity)

                    ToastUtils.showToast(this@ExchangeActivity, e.cause?.message)

                } else if (e.message =="120" || e.message=="0") {

                    ToastUtils.showToast(this@ExchangeActivity, e.cause?.message)

                } else {

                    showToast(resources.getString(R.string.okgofail))

                }

                // Whatever the failure, the result screen opens with an empty "_data" and
                // "_result" set to false.
                var bundle = Bundle()

                bundle.putString("_data", "")
                bundle.putBoolean("_result", false)

                openActivity(ExchangeResultActivity::class.java, bundle)

            }

            override fun onSuccess(result: String) {

                var bean = Gson().fromJson(result, ExChangeResultBean::class.java)

                showDatas(bean)

            }

        })

        util.getData(map, "https://www.app.example/loveHomeService/pointsService/pointsConvert", true, "exchangeresult")

    }

    /**
     * On success the result screen gets the VIP end time as "_data" and "_result" set to true. The
     * list and balance are not reloaded here.
     */
    private fun showDatas(bean: ExChangeResultBean) {

        var bundle = Bundle()

        bundle.putString("_data", bean.vipEndTime)
        bundle.putBoolean("_result", true)

        openActivity(ExchangeResultActivity::class.java, bundle)

    }

    /**
     * Keeps rows in an immutable list that addData and clear replace as a whole, then redraws
     * everything.
     */
    inner class ExchangeAdapter() : RecyclerView.Adapter<ViewHolder>() {

        var mData: List<ExChangeBeanList> = ArrayList()

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {


            // The same image serves as placeholder and error image, so a row always shows a
            // picture while loading or on failure.
            var options = RequestOptions()
                    .error(R.mipmap.ex7_day)
                    .placeholder(R.mipmap.ex7_day)

            GlideUtils.loadImage(this@ExchangeActivity, mData[position].imgUrl, options, holder.itemView.findViewById(R.id.exchange_iv))

            holder.itemView.findViewById<TextView>(R.id.exchange_day).text = mData[position].pointsRuleName

            // Shows the rule's cost, pointsTotal, through the format resource.
            holder.itemView.findViewById<TextView>(R.id.exchange_num).text =
                    String.format(resources.getString(R.string._exchange_num), mData[position].pointsTotal)

                // Not enough points: the button only shows the rules dialog
                if (Integer.parseInt(mData[position].pointsTotal) > points) {

                    // Both branches set the background, text colour and click listener, so a
                    // recycled view never keeps the previous row's state. pointsTotal must parse
                    // as an integer. Example: cost "300" with points 250 gives the grey button; a
                    // cost of "250" is affordable.
                    holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setBackgroundResource(R.drawable.bg_rounde_exchanges)
                    holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setTextColor(ContextCompat.getColor(mContext, R.color.text_gray))
                    holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setOnClickListener(object: View.OnClickListener{

                        override fun onClick(v: View) {


                            showAlerts()
                        }

                    })

                }else{

                    // Affordable row: white text on the active background, and a tap asks to
                    // confirm redeeming this rule.
                    holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setBackgroundResource(R.drawable.bg_rounde_exchange)
                    holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setTextColor(ContextCompat.getColor(mContext,R.color.white))
                    holder.itemView.findViewById<TextView>(R.id.exchangeRightTv).setOnClickListener(object : View.OnClickListener{

                        override fun onClick(v: View) {

                            showAlert(mData[position].pointsRuleId)

                        }

                    })

                }


        }

        /**
         * Row count follows mData, which addData and clear replace before notifying.
         */
        override fun getItemCount(): Int {

            return mData.size

        }

        /**
         * Inflates one row layout; its views are looked up again on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

            var view = LayoutInflater.from(mContext).inflate(R.layout.exchange_item, parent, false)

            return ViewHolder(view)

        }

        fun addData(newData: List<ExChangeBeanList>) {

            // Concatenation builds a new list, for example 10 existing rows plus 10 new ones give
            // 20.
            mData = mData + newData

            // Every row is redrawn, so all buttons are restyled against the current points value.
            notifyDataSetChanged()
        }

        fun clear() {

            // Empties the list before page 1's rows arrive.
            mData = ArrayList()

            notifyDataSetChanged()
        }
    }

    /**
     * Holds only the row view; no child views are cached.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
