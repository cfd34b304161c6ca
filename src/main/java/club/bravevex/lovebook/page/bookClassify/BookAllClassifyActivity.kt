/*
 * Runs the "全部分类" screen: a vertical category list on one side, a horizontally scrolling label
 * grid for the selected category, and a paged book list with pull-to-refresh and load-more.
 * autoLoad asks the presenter for categories, and loadData hands them to BookAllClassifyAdapter.
 * Binding the selected category row switches the whole screen: it sets plate type, module ids and
 * labels, and rebuilds the book adapters. Binding the selected label row then resets paging and
 * asks the presenter for books. The presenter reads the query through the getters, and results
 * come back through loadData1 to loadData4. The fields startNum, labelId, moduleId, moduleTypeId
 * and mPlateType are shared state, written from both inner adapters' convert methods and from the
 * refresh listener.
 */
package club.bravevex.lovebook.page.bookClassify

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.BBYWAdapter
import club.bravevex.lovebook.adapter.CommonBookListNewAdapter
import club.bravevex.lovebook.adapter.XlyAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CommonBookListBean
import club.bravevex.lovebook.dto.DepartmentLanguageBookListBean
import club.bravevex.lovebook.dto.EnglishDto
import club.bravevex.lovebook.dto.ModuleDtoNew
import club.bravevex.lovebook.dto.TextBookListBean
import club.bravevex.lovebook.dto.XunLianYingListBean
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.utils.mobClick.MobClickUtil
import club.bravevex.lovebook.widget.CenterLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_book_all_classify.*

/**
 * 功能：全部分类
 */
@ContentView(layoutId = R.layout.activity_book_all_classify)
@Route(path = "/bookClassify/BookAllClassifyActivity")
@Presenter(BookAllClassifyPresenter::class)
class BookAllClassifyActivity : BaseMVPActivity<IBookAllClassifyActivity.Presenter>(), IBookAllClassifyActivity.View {
    // Holds the selected category's commonTypeId, assigned in BookAllClassifyAdapter.convert. It
    // is passed to the book adapters and checked by getCurItemType and handleMobClick.
    private var moduleId = ""
    // 1-based page number. It is reset to 1 on refresh, category switch and label switch, raised
    // by load-more, and lowered again in parseError when a load-more fails.
    private var startNum = 1
    // Fixed query values that the getters return as strings; orderBy 1 is returned as "1".
    private val isFinish = "0"
    private val orderBy = 1
    private val sequence = "DESC"
    // Stays "0" until a label row is bound. It then becomes the selected label's labelId, which is
    // "" for the "全部" entry inserted by loadData.
    private var labelId = "0"
    private var commonAdapter: CommonBookListNewAdapter<CommonBookListBean.ResultBean.ListBean>? = null
    private var bbywAdapter: BBYWAdapter? = null
    private var englishBookAdapter: CommonBookListNewAdapter<EnglishDto.Data.ListBean>? = null
    private var xLyAdapter: XlyAdapter? = null
    // Backing list shared with each BBYWAdapter built in setRecycleViewAdapter; loadData1 changes
    // it in place and then notifies the adapter.
    private var bbywList: MutableList<TextBookListBean> = ArrayList()
    // Set from the selected category's moduleType. On a non-"2" plate, "3" selects XlyAdapter when
    // getCurItemType returns neither 3 nor 4.
    private var moduleTypeId = "0"
    //分类二级菜单Adapter
    private var labelAdapter: BookAllClassifyLabelAdapter? = null
    //书籍分类适配器
    private var classifyAdapter: BookAllClassifyAdapter? = null
    //书籍分类的类型(1c端 2b端)
    private var mPlateType = ""

    // Both refresh callbacks only set the page and request data; the spinners are stopped in
    // onLoading once loading ends.
    override fun initViews() {
        super.initViews()
        val title = titleView
        title.setAppTitle("全部分类")
        title.setOnLeftButtonClickListener(this)
        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page moves forward before the request, and parseError moves it back if that
                // request fails.
                startNum += 1
                presenter?.getBookListData(mPlateType,false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1
                presenter?.getBookListData(mPlateType,false)
            }
        })
        // Starts as two horizontal rows; BookAllClassifyAdapter.convert replaces this with one or
        // two rows depending on the selected category's labels.
        classify.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        labelAdapter = BookAllClassifyLabelAdapter(R.layout.item_book_all_classify_label, null)
        classify.adapter = labelAdapter
        // A click only moves the selection; the book request is sent when the selected row is
        // rebound in BookAllClassifyLabelAdapter.convert.
        labelAdapter?.setOnItemClickListener { _, _, position ->
            labelAdapter?.setRefresh(position)
        }
        val manager = CenterLayoutManager(this, RecyclerView.VERTICAL, false)
        classifyRv.layoutManager = manager
        classifyAdapter = BookAllClassifyAdapter(R.layout.item_book_all_classify, null)
        classifyRv.adapter = classifyAdapter
        // Scrolls the clicked category into view and marks it selected; rebinding that row
        // performs the category switch in BookAllClassifyAdapter.convert.
        classifyAdapter?.setOnItemClickListener { _, _, position ->
            manager.smoothScrollToPosition(classifyRv, RecyclerView.State(), position)
            classifyAdapter?.setRefresh(position)
        }
    }

    /**
     * 设置列表数据
     */
    private fun setRecycleViewAdapter() {
        // All four adapters are recreated on every category switch, so rows from the previous
        // category are dropped. moduleId must already hold the new category here, which is why
        // convert assigns it first.
        bbywAdapter = BBYWAdapter(this, bbywList, moduleId, 10086)
        englishBookAdapter = CommonBookListNewAdapter(null, moduleId)
        commonAdapter = CommonBookListNewAdapter(null, moduleId)
        xLyAdapter = XlyAdapter(R.layout.item_subject_supermark_guo_shi, null)
        bookRecycler.layoutManager = LinearLayoutManager(mContext)
        newConceptEnglishView.visibility = View.GONE
        bookRecycler.visibility = View.VISIBLE
        // Plate "2" always uses XlyAdapter. Otherwise getCurItemType 3 uses BBYWAdapter, 4 hides
        // the list and shows newConceptEnglishView, then moduleTypeId "3" uses XlyAdapter, and
        // anything else uses the common adapter. Example: plate "1", type 2, moduleTypeId "3"
        // gives XlyAdapter.
        if (mPlateType == "2") {
            bookRecycler.adapter = xLyAdapter
        } else {
            if (CommonBookListNewAdapter.getCurItemType(moduleId) == 3) {
                bookRecycler.adapter = bbywAdapter
            } else if (CommonBookListNewAdapter.getCurItemType(moduleId) == 4) {
                newConceptEnglishView.visibility = View.VISIBLE
                bookRecycler.visibility = View.GONE
            } else if (moduleTypeId == "3") {
                bookRecycler.adapter = xLyAdapter
            } else {
                bookRecycler.adapter = commonAdapter
            }

        }
    }

    // These getters expose the current query state to the presenter, turning numbers into strings;
    // for example, startNum 2 is returned as "2".
    override fun getModuleId(): String {
        return moduleId
    }

    override fun getStartNum(): String {
        return "$startNum"
    }

    override fun getIsFinish(): String {
        return isFinish
    }

    override fun getOrderBy(): String {
        return "$orderBy"
    }


    override fun getSequence(): String {
        return sequence
    }

    override fun getLabelId(): String {
        return labelId
    }

    override fun getModuleTypeId(): String {
        return moduleTypeId
    }

    /**
     * 请求数据
     */
    override fun autoLoad() {
        // Requests the category list; the result arrives in loadData.
        presenter?.classifyData()
    }


    override fun loadData(data: ModuleDtoNew.Data?) {
        // A null response or null list throws instead of leaving the screen empty.
        if (data?.list == null) throw NullPointerException()
        // An empty category list leaves the category adapter untouched.
        if (!data.list.isEmpty()) {
            /**
             * 处理标签默认值，书籍分类标签全部分类默认每个标签列表的第一个参数
             */
            for (pos in 0.until(data.list.size)) {
                val labelList = data.list[pos].labelList
                // The plate "2" check comes first, so a plate "2" category with commonTypeId "16"
                // keeps its own labels.
                if ("2" == data.list[pos].plateType) {
                    /**
                     * B端面板
                     */
                    val bookBeanLables = ModuleDtoNew.Data.ListBean.LabelListBean()
                    bookBeanLables.labelName = "全部"
                    bookBeanLables.labelId = ""
                    labelList.add(0, bookBeanLables)
                } else if ("16" == data.list[pos].commonTypeId || "9" == data.list[pos].commonTypeId) {
                    /**
                     * C端面板英语,补弱去标签
                     */
                    labelList.clear()
                    val bookBeanLables = ModuleDtoNew.Data.ListBean.LabelListBean()
                    bookBeanLables.labelName = "全部"
                    bookBeanLables.labelId = ""
                    labelList.add(0, bookBeanLables)
                } else {
                    /**
                     * C端面板其他正常情况
                     */
                    val bookBeanLables = ModuleDtoNew.Data.ListBean.LabelListBean()
                    bookBeanLables.labelName = "全部"
                    bookBeanLables.labelId = ""
                    labelList.add(0, bookBeanLables)
                }
            }
            // Binding row 0, the default selected position, switches to the first category and
            // starts the first book request.
            classifyAdapter?.setNewInstance(data.list)
        }
    }

    override fun loadData1(data: DepartmentLanguageBookListBean.ResultBean) {
        // Counts the entries across all textTypeList groups for the header; for example, groups of
        // 3 and 4 entries give 7.
        var num = 0
        for (innerBean in data.list.orEmpty()) {
            for (i in innerBean.textTypeList) {
                num++
            }
        }
        classifyNum.text = String.format(mContext.resources.getString(R.string.gongneirong), num)
        // An empty result clears the list only on the first page, so an empty later page keeps the
        // rows already shown.
        if (data.list == null || data.list.isEmpty()) {// 没数据
            if (startNum == 1) {
                bbywList.clear()
                bbywAdapter?.notifyDataSetChanged()
            }
        } else {
            // Each response replaces the whole list instead of appending to it.
            bbywList.clear()
            bbywList.addAll(data.list)
            bbywAdapter!!.notifyDataSetChanged()
        }

        // Load-more is closed after every response of this kind, whatever isIsLastPage says.
        mRefresh.finishLoadMoreWithNoMoreData()

        if (data.isIsLastPage) {
            mRefresh.finishLoadMoreWithNoMoreData()
        }
    }

    // Shows the server's totalAmount as the count. Page 1 replaces the rows and later pages append
    // to them.
    override fun loadData2(data: CommonBookListBean.ResultBean) {
        classifyNum.text = String.format(mContext.resources.getString(R.string.gongneirong), data.totalAmount)
        if (data.list == null || data.list.isEmpty()) {// 没数据
            if (startNum == 1) {
                // An empty first page clears the rows and shows the no-book layout; an empty later
                // page changes nothing.
                commonAdapter?.setNewInstance(null)
                commonAdapter?.setEmptyView(R.layout.activity_new_nobook)
            }
        } else {
            if (startNum == 1) {
                commonAdapter!!.setNewData(data.list)
            } else {
                commonAdapter!!.addData(data.list)
            }
        }

        if (data.isIsLastPage) {
            mRefresh.finishLoadMoreWithNoMoreData()
        }
    }

    // Only the count is updated here; the newConceptEnglishView content is not touched.
    override fun loadData3(data: EnglishDto.Data) {
        classifyNum.text = String.format(mContext.resources.getString(R.string.gongneirong), data.totalAmount)
    }

    // Same paging rules as loadData2, applied to XlyAdapter; isNullOrEmpty treats a null list as
    // empty.
    override fun loadData4(data: XunLianYingListBean) {
        classifyNum.text = String.format(mContext.resources.getString(R.string.gongneirong), data.totalAmount)
        if (data.list.isNullOrEmpty()) {// 没数据
            if (startNum == 1) {
                xLyAdapter?.setNewInstance(null)
                xLyAdapter?.setEmptyView(R.layout.activity_new_nobook)
            }
        } else {
            if (startNum == 1) {
                xLyAdapter!!.setNewInstance(data.list)
            } else {
                xLyAdapter!!.addData(data.list!!)
            }
        }
        if (data.isLastPage) {
            mRefresh.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * 二级菜单适配器
     */
    inner class BookAllClassifyLabelAdapter(resId: Int, labelList: MutableList<ModuleDtoNew.Data.ListBean.LabelListBean>?) :
            BaseQuickAdapter<ModuleDtoNew.Data.ListBean.LabelListBean, BaseViewHolder>(resId, labelList) {
        /**
         * Index of the selected label, 0 by default so that "全部" starts selected.
         */
        private var mPosition = 0

        /**
         * Binding the selected row has side effects. It stores labelId, resets the page and the
         * no-more-data flag, requests books and logs analytics. These run again every time that
         * row is bound.
         */
        override fun convert(holder: BaseViewHolder, item: ModuleDtoNew.Data.ListBean.LabelListBean) {
            holder.setText(R.id.classifyLabel, item.labelName)
            holder.getView<TextView>(R.id.classifyLabel).isSelected = mPosition == holder.adapterPosition
            if (mPosition == holder.adapterPosition) {
                labelId = item.labelId
                startNum = 1
                mRefresh.resetNoMoreData()
                presenter?.getBookListData(mPlateType,true)
                handleMobClick()
            }
        }

        /**
         * Stores the new selection and rebinds every row, so convert sends the request for the
         * chosen label.
         */
        fun setRefresh(mPosition: Int) {
            this.mPosition = mPosition
            notifyDataSetChanged()
        }

        /**
         * 处理MobClick
         */
        private fun handleMobClick() {
            // The events depend on both plate type and moduleId, and ids not listed log nothing.
            // The same id can map differently; for example, "3" logs ziwochengzhang events on
            // plate "1" but three timeManage events on plate "2".
            if (mPlateType == "1") {
                when (moduleId) {
                    "1" -> {//亲子绘本
                        MobClickUtil.singleTon().mobClick("page_qinzi_total")
                        MobClickUtil.singleTon().mobClick("page_qinzi_classify")
                    }
                    "2" -> {//亲密幼儿
                        MobClickUtil.singleTon().mobClick("page_qinmi_total")
                        MobClickUtil.singleTon().mobClick("page_qinmi_classify")
                    }
                    "3" -> {//自我成长
                        MobClickUtil.singleTon().mobClick("page_ziwochengzhang_total")
                        MobClickUtil.singleTon().mobClick("page_ziwochengzhang_classify")
                    }

                    "4" -> {//时间管理
                        MobClickUtil.singleTon().mobClick("page_timeManage_total")
                        MobClickUtil.singleTon().mobClick("page_timeManage_classify")
                    }

                    "5" -> {//效率幸福
                        MobClickUtil.singleTon().mobClick("page_suchHappy_total")
                        MobClickUtil.singleTon().mobClick("page_suchHappy_classify")
                    }

                    "6" -> {//育儿其他
                        MobClickUtil.singleTon().mobClick("page_parentOther_total")
                        MobClickUtil.singleTon().mobClick("page_parentOther_classify")
                    }

                    "7" -> {//爱的诗篇
                        MobClickUtil.singleTon().mobClick("page_lovePoem_total")
                        MobClickUtil.singleTon().mobClick("page_lovePoem_classify")
                    }
                    "8" -> {//绘本故事
                        MobClickUtil.singleTon().mobClick("page_huibengushi_total")
                        MobClickUtil.singleTon().mobClick("page_huibengushi_classify")
                    }
                    "9" -> {//不变语文
                        MobClickUtil.singleTon().mobClick("page_bubianyuwen_total")
                        MobClickUtil.singleTon().mobClick("page_bubianyuwen_classify")
                    }

                    "10" -> {//教育推荐
                        MobClickUtil.singleTon().mobClick("page_eduRecommand_classify")
                        MobClickUtil.singleTon().mobClick("page_eduRecommand_total")
                    }
                    "16" -> {//新概念英语
                        MobClickUtil.singleTon().mobClick("page_newEnglish_total")
                        MobClickUtil.singleTon().mobClick("page_newEnglish_classify")
                    }

                }

            } else if (mPlateType == "2") {

                when (moduleId) {
                    "2" -> {                //学法指导
                        MobClickUtil.singleTon().mobClick("click_xuefa_classify")
                        MobClickUtil.singleTon().mobClick("click_xuefa_total")
                    }
                    "3" -> {                //学时管理
                        MobClickUtil.singleTon().mobClick("page_timeManage_classify")
                        MobClickUtil.singleTon().mobClick("page_timeManage_total")
                        MobClickUtil.singleTon().mobClick("click_timeManage_classify")
                    }
                    "7" -> {                //学科学习
                        MobClickUtil.singleTon().mobClick("click_xueke_Classify")
                        MobClickUtil.singleTon().mobClick("click_xueke_total")
                    }
                    "9" -> {                //兴趣拓展
                        MobClickUtil.singleTon().mobClick("click_interest_total")
                        MobClickUtil.singleTon().mobClick("click_interest_classify")
                    }
                    "10" -> {                //教育月刊
                        MobClickUtil.singleTon().mobClick("click_monthread_total")
                        MobClickUtil.singleTon().mobClick("click_monthread_classify")
                    }

                }

            }
        }


    }

    /**
     * 分类Adapter
     */
    inner class BookAllClassifyAdapter(resId: Int, data: MutableList<ModuleDtoNew.Data.ListBean>?) :
            BaseQuickAdapter<ModuleDtoNew.Data.ListBean, BaseViewHolder>(resId, data) {
        //刷新指针
        private var mPosition: Int = 0

        /**
         * Binding the selected category sets the plate type, label grid shape, paging, labels,
         * moduleTypeId and moduleId, then rebuilds the book adapters. Unselected rows only clear
         * their highlight.
         */
        override fun convert(holder: BaseViewHolder, item: ModuleDtoNew.Data.ListBean) {
            holder.setText(R.id.classifyName, item.commonTypeName)
            if (mPosition == holder.adapterPosition) {
                holder.getView<LinearLayout>(R.id.classifyLayout).isSelected = true
                holder.getView<TextView>(R.id.classifyName).isSelected = true
                holder.setVisible(R.id.classifyIv, true)
                // Read by the refresh listener, setRecycleViewAdapter and handleMobClick.
                mPlateType = item.plateType
                try {
                    // More than 5 labels gives two rows, unless the second label is "一年级", which
                    // gives one row; 5 or fewer give one row. Example: labels "全部","一年级",... with
                    // 6 entries gives one row. Any exception leaves the previous layout manager in
                    // place.
                    if (item.labelList.size > 5) {
                        /**
                         * 绘本分级标签6个特殊处理，同时可以避免数组越界
                         */
                        if ("一年级" == item.labelList[1].labelName) {
                            classify.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
                        } else {
                            classify.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
                        }
                    } else {
                        classify.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
                    }
                } catch (e: Exception) {

                }



                // Resetting the page here lets the new category start at page 1 even when the
                // previous one was paged further.
                startNum = 1
                mRefresh.resetNoMoreData()
                labelAdapter?.setNewInstance(item.labelList)
                // Resets the label selection to "全部" and rebinds the labels, which triggers the
                // label request.
                labelAdapter?.setRefresh(0)
                // Both ids are assigned before setRecycleViewAdapter, which reads them to choose
                // the adapter.
                moduleTypeId = item.moduleType
                moduleId = item.commonTypeId
                setRecycleViewAdapter()

            } else {
                holder.getView<LinearLayout>(R.id.classifyLayout).isSelected = false
                holder.getView<TextView>(R.id.classifyName).isSelected = false
                holder.setVisible(R.id.classifyIv, false)

            }
        }

        /**
         * Stores the clicked category and rebinds all rows so only that row stays highlighted and
         * performs the switch.
         */
        fun setRefresh(mPosition: Int) {
            this.mPosition = mPosition
            notifyDataSetChanged()
        }
    }


    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        // When loading ends, both the refresh and load-more indicators are stopped, whichever one
        // was running.
        if (!start) {
            mRefresh.finishRefresh()
            mRefresh.finishLoadMore()
        }
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        // Undoes the page increment of a failed load-more so that the next attempt asks for the
        // same page; page 1 is never lowered.
        if (mRefresh.isLoading && startNum > 1) startNum--
        ToastManager.getInstance().show(R.string.okgofail)
        // The network-error layout is set only on the common and English adapters.
        if (commonAdapter != null) {
            commonAdapter?.setEmptyView(R.layout.activity_networkerr1)
        }
        if (englishBookAdapter != null) {
            englishBookAdapter?.setEmptyView(R.layout.activity_networkerr1)
        }
    }
}
