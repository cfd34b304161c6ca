/*
 * Shows a two-column cascading picker inside a drop-down menu. The left column is a province list.
 * The right side holds a no-limit label, a grid of hot cities and a city list for the chosen
 * province. Builder.build creates the view and calls copyFromBuilder, which stores the inputs,
 * hooks the menu's expand event and then calls init to inflate the layout and attach the three
 * adapters. The adapters read mData, mHotData and mCityData on every bind, so swapping a list and
 * notifying is enough to refresh. leftSelect and rightSelect hold the committed choice,
 * ProvinceAdapter.clickPosition holds a province only browsed since the menu last opened, and each
 * pick ends with closeMenu on the shared DropDownMenu.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.CityBean
import club.bravevex.lovebook.dto.CityType
import club.bravevex.lovebook.dto.ProvinceBean
import club.bravevex.lovebook.utils.RecycleViewDivider

import kotlinx.android.synthetic.main.city_item.view.*
import kotlinx.android.synthetic.main.province_item.view.*
import kotlinx.android.synthetic.main.selecter_view_city.view.*

/**
 * 说明：自定义两列级联结构selecter
 */
class TypeCitySelecter private constructor(context: Context)
    :LinearLayout(context) { //Builder模式
    // Index 0 is treated as the "all" entry by notifyRightCityLayout; every other entry must have
    // a non-null city list.
    var mData: List<ProvinceBean> = ArrayList() //左边数据源
    private lateinit var mAdapter: ProvinceAdapter //左边适配器
    private lateinit var mHotAdapter: HotCitiesAdapter //上层适配器
    // Committed province index; hot-city and no-limit picks reset it to 0, so the next expand
    // shows the all-cities layout.
    private var leftSelect = 0 //左边选择
    lateinit var mContext: Context

    var mHotData: List<CityType> = ArrayList() //上层数据源

    var mCityData: List<CityBean> = ArrayList() //下层数据源
    private lateinit var mCityAdapter: CitiesAdapter
    // Committed city index within mData[leftSelect].city, where -1 means no city is chosen.
    private var rightSelect = -1 //右边选择
    // Passed unchanged as the first argument of every closeMenu call; stays -1 unless setPosition
    // was called.
    private var mPosition = -1 //selecter位置
    private lateinit var mDropDownMenu: DropDownMenu //dropdownmenu

    //Builder模式构造函数
    class Builder(context: Context) {
        internal var bContext = context
        internal var bData: List<ProvinceBean> = ArrayList()
        internal var bHotData: List<CityType> = ArrayList()
        internal var bPosition = -1
        /**
         * Left null, copyFromBuilder creates a fresh DropDownMenu from the same context.
         */
        internal var bDropDownMenu: DropDownMenu? = null
        fun setData(list: List<ProvinceBean>): Builder {
            bData = list
            return this
        }

        fun setHotData(list: List<CityType>): Builder {
            bHotData = list
            return this
        }

        fun setDropMenu(dropDownMenu: DropDownMenu): Builder {
            bDropDownMenu = dropDownMenu
            return this
        }

        fun setPosition(position: Int): Builder {
            bPosition = position
            return this
        }

        /**
         * The constructor is private, so this is the only way to get the view, and copyFromBuilder
         * has finished before it is returned.
         */
        fun build(): TypeCitySelecter {
            val selecter = TypeCitySelecter(bContext)
            selecter.copyFromBuilder(this)
            return selecter
        }
    }

    fun copyFromBuilder(builder: Builder) {
        mContext = builder.bContext
        mData = builder.bData
        mDropDownMenu = if (builder.bDropDownMenu == null) DropDownMenu(mContext) else builder.bDropDownMenu!!
        mPosition = builder.bPosition
        mHotData = builder.bHotData
        // Each opening discards pending browsing: clickPosition returns to -1, so the committed
        // leftSelect row is highlighted again and the right side is rebuilt for it.
        mDropDownMenu.setOnMenuExpandListener(object : DropDownMenu.OnMenuExpandListener {
            override fun onExpand() {
                provinceList.smoothScrollToPosition(leftSelect)
                mAdapter.clickPosition = -1
                mAdapter.notifyDataSetChanged()
                notifyRightCityLayout(leftSelect)
            }
        })
        // Runs last because inflating and filtering read mContext and mHotData, which are set
        // above.
        init()
    }

    fun init() {
        LayoutInflater.from(mContext).inflate(R.layout.selecter_view_city, this, true)
        provinceList.layoutManager = LinearLayoutManager(mContext) //设置左边rv的layoutmanager
        mAdapter = ProvinceAdapter() //设置左边rv的adapter
        provinceList.adapter = mAdapter
        noLimitTv.isSelected = true //初始化选中“不限”
        noLimitTv.setOnClickListener { onRightFirstClick(-1) } //不限点击事件
        mHotAdapter = HotCitiesAdapter() //右边上层gv适配器
        hotCityList.adapter = mHotAdapter
        // Grid positions index mHotData after filterNoLimitData has removed its first entry.
        hotCityList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> onRightFirstClick(position) } //右边上层gv选择点击事件
        cityList.layoutManager = LinearLayoutManager(mContext) //右边下层rv的layoutmanager
        cityList.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage))
        // The first hot entry becomes the no-limit label and is dropped from the grid data before
        // the grid is drawn.
        filterNoLimitData()
        mCityAdapter = CitiesAdapter() //下层rv适配器
        cityList.adapter = mCityAdapter
    }

    //上层gv点击事件，p为-1表示点了不限，-2表示点了下层rv
    private fun onRightFirstClick(p: Int) {
        // Only hot-grid and no-limit picks clear the committed province and city; a city-list pick
        // (-2) has set them just before calling.
        if (p != -2) {
            leftSelect = 0
            rightSelect = -1
        }
        // -1 and -2 match no grid position, so after those picks no hot cell is highlighted.
        mHotAdapter.curHotSelect = p
        mHotAdapter.notifyDataSetChanged()
        if (p != -1) {
            noLimitTv.isSelected = false
            // For -2 the menu is closed by CitiesAdapter's click handler right after this returns,
            // with the province-city label.
            if (p != -2) {
                mDropDownMenu.closeMenu<String>(mPosition, mHotData[mHotAdapter.curHotSelect].cityName, mHotData[mHotAdapter.curHotSelect].cityName)
            }
        } else { //点的是不限
            noLimitTv.isSelected = true
            mDropDownMenu.closeMenu<String>(mPosition, "", noLimitTv.text.toString())
        }
    }

    /**
     * 操作右边级联的显示
     *
     * @param position 左边被点击项的位置
     */
    fun notifyRightCityLayout(position: Int) {
        // Example: position 0 shows allCityLayout; position 3 hides it and lists mData[3].city in
        // cityList.
        if (position != 0) {//如果点击非[全部]，展开右边rv
            allCityLayout.visibility = View.GONE
            cityList.visibility = View.VISIBLE
            mCityData = mData[position].city!!
            mCityAdapter.notifyDataSetChanged()
        } else {//如果点击全部，收起右边rv,展开textview
            allCityLayout.visibility = View.VISIBLE
            cityList.visibility = View.GONE
        }
    }

    /**
     * 响应外部更新数据操作
     *
     * @param data 构造函数的HotData
     */
    fun notify(data: List<CityType>?) {
        // A null list becomes empty, so filterNoLimitData falls back to the built-in label.
        if (data == null) {
            mHotData = ArrayList()
        } else {
            mHotData = data
        }
        filterNoLimitData()
        mHotAdapter.notifyDataSetChanged()
    }

    /**
     * 过滤数据源的“不限”
     */
    private fun filterNoLimitData() { //提取不限
        // Example: hot data [A, B, C] gives noLimitTv the text A and leaves mHotData as [B, C];
        // calling notify again repeats this on the new list.
        noLimitTv.text = if(mHotData.isEmpty()) "不限" else mHotData.first().cityName!!
        mHotData = mHotData.filterIndexed { index, _ -> index != 0 }
    }

    /**
     * 左边适配器
     */
    inner class ProvinceAdapter : RecyclerView.Adapter<ProvinceAdapter.ProvienceHolder>() {
        /**
         * -1 means nothing browsed since the last expand; the highlighted row is then leftSelect.
         */
        var clickPosition = -1

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: ProvienceHolder, position: Int) {
            holder.itemView.contentTv.text = mData[position].name
            holder.itemView.contentTv.isSelected = position == if (clickPosition == -1) leftSelect else clickPosition
            holder.itemView.setOnClickListener {
                // Tapping the row already highlighted does nothing. Example: leftSelect 3,
                // clickPosition -1, tap row 5 clears row 3, sets clickPosition to 5, highlights
                // row 5 and shows province 5's cities, but nothing is committed yet.
                if (position != if (clickPosition == -1) leftSelect else clickPosition) {
                    // The string payloads are handled by the three-argument onBindViewHolder
                    // below, which only flips the selected state.
                    notifyItemChanged(if (clickPosition == -1) leftSelect else clickPosition, "unSelect") //原来的取消选择
                    clickPosition = position //刷新clickPosition
                    notifyItemChanged(clickPosition, "select") //新的选择
                    notifyRightCityLayout(position) //刷新右边级联
                }
            }
        }

        override fun onBindViewHolder(holder: ProvienceHolder, position: Int, payloads: List<Any>) {
            // A recognised first payload toggles selection without rebinding text or listener; any
            // other payload goes to super, which ends in the full bind above.
            if (payloads.isNotEmpty() && payloads[0] == "unSelect") {
                holder.itemView.contentTv.isSelected = false
            } else if (payloads.isNotEmpty() && payloads[0] == "select") {
                holder.itemView.contentTv.isSelected = true
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvienceHolder {
            return ProvienceHolder(LayoutInflater.from(mContext).inflate(R.layout.province_item, parent,false))
        }

        inner class ProvienceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    /**
     * 右边上面gv适配器
     */
    inner class HotCitiesAdapter : BaseAdapter() {
        /**
         * Matches a grid position only after a hot-city tap; -1 and -2 leave every cell
         * unselected.
         */
        var curHotSelect = -1

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return mHotData.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: MyHolder
            // A recycled view carries its MyHolder in its tag, so findViewById runs only when a
            // cell is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.hotcity_item, null)
                holder = MyHolder()
                holder.hotCityTv = convertView!!.findViewById(R.id.hotCityTv)
                convertView.tag = holder
            } else {
                holder = convertView.tag as MyHolder
            }
            holder.hotCityTv.text = mHotData[position].cityName
            holder.hotCityTv.isSelected = position == curHotSelect
            return convertView
        }

        inner class MyHolder {
            lateinit var hotCityTv: TextView
        }
    }

    /**
     * 右边下面rv适配器
     */
    inner class CitiesAdapter : RecyclerView.Adapter<CitiesAdapter.Holder>() {

        override fun getItemCount(): Int {
            return mCityData.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.itemView.cityTv.text = mCityData[position].name
            // While a different province is being browsed, no city is highlighted. Example:
            // leftSelect 2, rightSelect 1, clickPosition 4 leaves all rows of province 4
            // unselected; with clickPosition -1, row 1 of province 2 is shown selected.
            if (leftSelect != mAdapter.clickPosition && mAdapter.clickPosition != -1) holder.itemView.cityTv.isSelected = false else holder.itemView.cityTv.isSelected = position == rightSelect
            holder.itemView.setOnClickListener {
                // A city tap commits the browsed province, if any, together with the city.
                if (mAdapter.clickPosition != -1) {
                    leftSelect = mAdapter.clickPosition
                }
                rightSelect = position
                notifyDataSetChanged()
                // Clears the hot-grid highlight and the no-limit selection without resetting the
                // selections just made.
                onRightFirstClick(-2)
                // The label joins province and city names, e.g. province P and city C give "P-C".
                mDropDownMenu.closeMenu<String>(mPosition, mData[leftSelect].name!! + "-" + mCityData[position].name!!, mCityData[position].name)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(mContext).inflate(R.layout.city_item, parent, false))
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
