/*
 * A drop-down picker view with a province list on the left and, on the right, either a "no limit"
 * label with a hot-city grid (province index 0) or the cities of the browsed province. Builder
 * collects the data, and build passes it to copyFromBuilder, which stores it, hooks the menu's
 * expand event and then calls init to inflate and wire the three adapters. Every final choice
 * closes the DropDownMenu with a two-element text array. The province adapter, the city adapter
 * and the expand hook share leftSelect, rightSelect and the province adapter's clickPosition to
 * decide which rows are highlighted.
 */
package club.bravevex.lovebook.widget.kotlin

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.bean.kotlin.CityBean
import club.bravevex.lovebook.bean.kotlin.CityType
import club.bravevex.lovebook.bean.kotlin.ProvinceBean
import club.bravevex.lovebook.widget.DropDownMenu
import club.bravevex.lovebook.widget.RecycleViewDivider
import kotlinx.android.synthetic.main.city_item.view.*
import kotlinx.android.synthetic.main.province_item.view.*
import kotlinx.android.synthetic.main.selecter_view_city.view.*

class TypeCitySelecter private constructor(context: Context) : LinearLayout(context) {

    class Builder constructor(context: Context){
        internal var bContext : Context = context
        internal var bData : List<ProvinceBean> = ArrayList()
        internal var bHotData : List<CityType> = ArrayList()
        /**
         * Passed unchanged as the first argument of every closeMenu call.
         */
        internal var bPosition = -1
        internal var bDropDownMenu : DropDownMenu? = null

        fun setData(list:List<ProvinceBean>):Builder{
            bData = list
            return this
        }

        fun setHotData(list:List<CityType>):Builder{
            bHotData = list
            return this
        }

        fun setDropMenu(dropDownMenu:DropDownMenu):Builder{
            bDropDownMenu = dropDownMenu
            return this
        }

        fun setPosition(position:Int):Builder{
            bPosition = position
            return this
        }
        fun build() : TypeCitySelecter{
            val city = TypeCitySelecter(bContext)
            city.copyFromBuilder(this)
            return city
        }
    }

    // Fields must be assigned before init runs, because init reads mContext and mHotData. A
    // missing menu is replaced by a fresh DropDownMenu so closeMenu calls still have a target.
    fun copyFromBuilder(builder: Builder) {
        mContext = builder.bContext
        mData = builder.bData
        mDropDownMenu = builder.bDropDownMenu?:DropDownMenu(mContext)
        mPosition = builder.bPosition
        mHotData = builder.bHotData
        mDropDownMenu.setOnMenuExpandListener(object : DropDownMenu.OnMenuExpandListener{
            // On reopening, any province that was browsed but not confirmed is discarded:
            // clickPosition is cleared, so the highlight and the right panel return to the
            // committed leftSelect.
            override fun onExpand() {
                provinceList.smoothScrollToPosition(leftSelect)
                mAdapter.clickPosition = -1
                mAdapter.notifyDataSetChanged()
                notifyRightCityLayout(leftSelect)
            }
        })
        init()
    }

    var mData:List<ProvinceBean> = ArrayList()
    var mHotData:List<CityType> = ArrayList()
    var mCityData:List<CityBean> = ArrayList()
    lateinit var mContext : Context
    // Committed province index; 0 is the hot-city/"no limit" entry.
    private var leftSelect = 0
    // Committed city index inside the province at leftSelect, or -1 when none is chosen.
    private var rightSelect = -1

    private var mPosition = -1
    private lateinit var mDropDownMenu: DropDownMenu

    private lateinit var mAdapter: TypeCitySelecter.ProvinceAdapter
    private lateinit var mHotAdapter :TypeCitySelecter.HotCitiesAdapter
    private lateinit var mCityAdapter:TypeCitySelecter.CitiesAdapter

    fun init(){
        LayoutInflater.from(mContext).inflate(R.layout.selecter_view_city,this,true)

        provinceList.layoutManager = LinearLayoutManager(mContext)
        mAdapter = ProvinceAdapter()
        provinceList.adapter = mAdapter
        noLimitTv.isSelected = true
        noLimitTv.setOnClickListener {
            onRightFirstClick(-1)
        }

        mHotAdapter = HotCitiesAdapter()
        hotCityList.adapter = mHotAdapter
        hotCityList.setOnItemClickListener { _, _, position, _ -> onRightFirstClick(position) }

        cityList.layoutManager = LinearLayoutManager(mContext)
        cityList.addItemDecoration(RecycleViewDivider(mContext,LinearLayoutManager.HORIZONTAL,R.drawable.divider_mileage))

        // Must run after inflation because it writes noLimitTv, and before the grid draws because
        // it drops the first hot entry.
        filterNoLimitData()
        mCityAdapter = CitiesAdapter()
        cityList.adapter = mCityAdapter
    }

    // -1: "no limit" chosen, -2: a city of a province chosen, otherwise index of a hot city
    private fun onRightFirstClick(position:Int){
        // A hot-city or "no limit" choice moves the committed selection back to province 0 with no
        // city; -2 keeps the province just committed by CitiesAdapter.
        if(position != -2){
            leftSelect = 0
            rightSelect = -1
        }

        mHotAdapter.curHotSelect = position
        mHotAdapter.notifyDataSetChanged()
        // For -2 the menu is not closed here; CitiesAdapter closes it right after with its own
        // labels.
        if(position != -1) {
            noLimitTv.isSelected = false
            if(position != -2){
                // Both labels are the hot city's name; with a grid of [B, C], tapping index 1
                // closes with [C, C].
                mDropDownMenu.closeMenu(mPosition, arrayOf(mHotData[mHotAdapter.curHotSelect].cityName,mHotData[mHotAdapter.curHotSelect].cityName))
            }
        }else{
            noLimitTv.isSelected = true
            // The first label is empty and the second is the "no limit" text.
            mDropDownMenu.closeMenu(mPosition, arrayOf("",noLimitTv.text.toString()))
        }
    }

    fun notifyRightCityLayout(position:Int){
        // Index 0 shows the hot-city area; any other index shows the cities from mData at that
        // index.
        if(position != 0) {
            allCityLayout.visibility = View.GONE
            cityList.visibility = View.VISIBLE

            mCityData = mData[position].city

            mCityAdapter.notifyDataSetChanged()
        }else{
            allCityLayout.visibility = View.VISIBLE
            cityList.visibility = View.GONE
        }
    }

    // A null list is treated as empty, and its first entry is again used as the label rather than
    // shown in the grid.
    fun notify(data: List<CityType>?){
        mHotData = data ?: ArrayList()
        filterNoLimitData()
        mHotAdapter.notifyDataSetChanged()
    }

    // The first hot city becomes the "no limit" label and is removed from the hot city grid
    private fun filterNoLimitData(){
        // For [X, Y, Z] the label becomes X and the grid keeps [Y, Z]; an empty list keeps the
        // default label and stays empty.
        noLimitTv.text = if(mHotData.isEmpty()) "不限" else mHotData.first().cityName
        mHotData = mHotData.filterIndexed { index, _ -> index != 0 }
    }

    inner class ProvinceAdapter : RecyclerView.Adapter<TypeCitySelecter.ProvinceAdapter.ProvienceHolder>() {
        /**
         * Province browsed since the menu opened; -1 means none, so the highlight falls back to
         * leftSelect.
         */
        var clickPosition = -1
        override fun onBindViewHolder(holder: ProvienceHolder, position: Int) {
            holder.itemView.contentTv.text = mData[position].name
            holder.itemView.contentTv.isSelected = position == (if(clickPosition == -1) leftSelect else clickPosition)
            holder.itemView.setOnClickListener {
                // Tapping the row that is already highlighted does nothing. Otherwise only the old
                // and new rows are rebound, using payloads instead of a full refresh.
                if(position != (if(clickPosition == -1) leftSelect else clickPosition)){
                    notifyItemChanged(if(clickPosition == -1) leftSelect else clickPosition,"unSelect")
                    clickPosition =  position
                    notifyItemChanged(clickPosition,"select")

                    notifyRightCityLayout(position)
                }
            }
        }

        override fun onBindViewHolder(holder: ProvienceHolder, position: Int, payloads: MutableList<Any>) {
            // Payload binds only toggle the selected state; any other bind falls through to the
            // full onBindViewHolder.
            if(payloads.size>0 && payloads[0] == "unSelect"){
                holder.itemView.contentTv.isSelected = false
            }else if(payloads.size>0 && payloads[0] == "select"){
                holder.itemView.contentTv.isSelected = true
            }else{
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvienceHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.province_item,parent,false)
            return ProvienceHolder(view)
        }

        inner class ProvienceHolder(itemView:View) : RecyclerView.ViewHolder(itemView)

    }

    inner class HotCitiesAdapter: BaseAdapter() {
        var curHotSelect = -1
        override fun getItem(position: Int): Any {
            // The item is its own index; rows read mHotData directly.
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return mHotData.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view : View
            val holder:MyHolder
            if(convertView == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.hotcity_item,null)
                holder = MyHolder()
                holder.hotCityTv = view.findViewById<TextView>(R.id.hotCityTv)
                view.tag = holder
            }else{
                view = convertView
                holder = convertView.tag as MyHolder
            }

            holder.hotCityTv.text = mHotData[position].cityName
            // curHotSelect of -1 or -2 matches no row, so nothing in the grid is highlighted.
            holder.hotCityTv.isSelected = position == this.curHotSelect
            return view
        }

        inner class MyHolder{
            lateinit var hotCityTv : TextView
        }
    }



    inner class CitiesAdapter: RecyclerView.Adapter<CitiesAdapter.Holder>() {
        override fun getItemCount(): Int {
            return mCityData.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.itemView.cityTv.text = mCityData[position].name
            // A city is highlighted only while the displayed province is the committed one, so the
            // same row index in another province is not shown as chosen.
            if(leftSelect == mAdapter.clickPosition || mAdapter.clickPosition == -1) {
                holder.itemView.cityTv.isSelected = position == rightSelect
            }else{
                holder.itemView.cityTv.isSelected = false
            }

            holder.itemView.setOnClickListener {
                // Tapping a city commits the browsed province as leftSelect.
                if(mAdapter.clickPosition != -1) {
                    leftSelect = mAdapter.clickPosition
                }
                rightSelect = position
                notifyDataSetChanged()

                // Passing -2 clears the hot and "no limit" highlights without resetting
                // leftSelect. The close labels are then "Province-City" and the city alone.
                onRightFirstClick(-2)
                mDropDownMenu.closeMenu(mPosition, arrayOf(mData[leftSelect].name + "-" + mCityData[position].name, mCityData[position].name))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.city_item,parent,false)
            return Holder(view)
        }

        inner class Holder(itemView:View):RecyclerView.ViewHolder(itemView)

    }
}
