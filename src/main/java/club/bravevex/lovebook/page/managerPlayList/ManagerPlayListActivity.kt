/*
 * Shows the book play list kept in local storage, lets the user reorder it by dragging, and lets
 * the user clear it after a confirmation popup. onCreate sets up the title bar, then initView
 * builds the adapter and drag helper, then initPlayList parses the stored JSON and
 * notifyDataSetChanged hands the list to the adapter and toggles the empty view. A PLAYLIST
 * GetPlayListEvent repeats that load-then-push pair. The count in the title comes from a
 * separately stored "_playListSize" value, not from the list size.
 */
package club.bravevex.lovebook.page.managerPlayList

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.ManagerAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.EnableEventBus
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.dto.AddPlayListBean
import club.bravevex.lovebook.eventBus.GetPlayListEvent
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.AppTitleView

import com.google.gson.Gson

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

@ContentView(layoutId = R.layout.activity_manager_play_list)
@EnableEventBus
class ManagerPlayListActivity : BaseCommonActivity(), OnStartDragListener {
    private var appTitleView: AppTitleView? = null
    /**
     * Created in initView, so initView must run before notifyDataSetChanged, showDialog or
     * onStartDrag touch it.
     */
    private lateinit var adapter: ManagerAdapter
    /**
     * initPlayList swaps in a new list object rather than filling this one, so the adapter only
     * sees it once notifyDataSetChanged assigns adapter.data.
     */
    private var playList = mutableListOf<AddPlayListBean.ResultBean.ListBean>()

    override fun isShowTitle(): Boolean {
        return true
    }

    /**
     * Assigned at the end of initView; calling onStartDrag earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mItemTouchHelper: ItemTouchHelper
    /**
     * The adapter gets this activity as its listener and calls this when a row's drag begins.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        mItemTouchHelper.startDrag(viewHolder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appTitleView = titleView
        appTitleView?.initViewsVisible(
            true,
            true,
            false,
            true
        )
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.appTitle = resources.getString(R.string.managerPlayList)
        appTitleView?.setRightTitle(mContext.resources.getString(R.string.clear))
        // initView must come first because notifyDataSetChanged writes to the adapter created
        // there.
        initView()
        initPlayList()
        notifyDataSetChanged()
    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    private fun initView() {
        findViewById<TextView>(R.id.no_tv).text =
            resources.getString(R.string.notAddBook)
        findViewById<RecyclerView>(R.id.bookRecycler).layoutManager =
            LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.bookRecycler).addItemDecoration(
            RecycleViewDivider(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                R.drawable.divider_mileage
            )
        )
        adapter =
            ManagerAdapter(mContext, playList, this)
        findViewById<RecyclerView>(R.id.bookRecycler).adapter = adapter
        // Keeps the right title text in step with the adapter: "finish" while sorting, "clear"
        // otherwise.
        adapter.addOnModeChangedListener(object : ManagerAdapter.OnModeChanged {
            override fun onChanged(isSortMode: Boolean) {
                appTitleView?.setRightTitle(
                    if (isSortMode) resources.getString(R.string.finish) else resources.getString(
                        R.string.clear
                    )
                )
            }

        })
        appTitleView?.setOnRightButtonClickListener(object :
            AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(view: View?) {
                // In sort mode the button ends sorting, refreshes the title count and then has the
                // adapter save the new order. Otherwise it opens the clear confirmation, and only
                // if playList holds at least one item.
                if (adapter.isSortMode()) {
                    adapter.setSortMode(false)
                    appTitleView?.setRightTitle(resources.getString(R.string.clear))
                    setListNums()
                    adapter.savaListSort()
                } else {
                    if (playList.size != 0){
                        showDialog()
                    }

                }
            }
        })

        val myItemTouchHelperCallback = MyItemTouchHelperCallback(adapter)
        mItemTouchHelper = ItemTouchHelper(myItemTouchHelperCallback)
        mItemTouchHelper.attachToRecyclerView(findViewById(R.id.bookRecycler))
        findViewById<TextView>(R.id.bottomTextView).setOnClickListener {
            if (findViewById<TextView>(R.id.bottomTextView).isSelected) {
                finish()
            } else {
                finish()
            }
        }

    }

    /**
     * Runs on the main thread, so it may update views directly; events other than PLAYLIST are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GetPlayListEvent) {
        when (event.event) {
            //更新书单列表
            GetPlayListEvent.Event.PLAYLIST -> {
                initPlayList()
                notifyDataSetChanged()
            }
            else -> {}
        }
    }


    private fun initPlayList() {
        // The stored value is cast to String, so a value of another type under this key would
        // throw ClassCastException.
        val playListJson =
            SPUtils.get(
                mContext,
                "_playListLocal",
                ""
            ) as String
        // Refreshes the title count on every reload, including the reload triggered by the event.
        setListNums()
        var origin = mutableListOf<AddPlayListBean.ResultBean.ListBean>()
        if (!TextUtils.isEmpty(playListJson)) {
            // Gson parses the JSON as an array of ListBean; malformed JSON makes fromJson throw.
            origin =
                Gson().fromJson(
                    playListJson,
                    Array<AddPlayListBean.ResultBean.ListBean>::class.java
                ).toMutableList()
        }
        // The parsed list, empty when nothing is stored, replaces playList. Reassigning playList
        // does not reach the adapter by itself, because the adapter got the earlier list object in
        // initView.
        playList = origin
    }

    /**
     * With zero items it shows the empty view and marks the bottom text as selected with the "add
     * more" label. Otherwise it hides the empty view and shows the "back" label.
     */
    private fun notifyDataSetChanged() {
        if (playList.size == 0) {
            findViewById<LinearLayout>(R.id.data_no).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.bottomTextView).isSelected =
                true
            findViewById<TextView>(R.id.bottomTextView).text =
                resources.getString(R.string.addMoreBook)
        } else {
            findViewById<LinearLayout>(R.id.data_no).visibility = View.GONE
            findViewById<TextView>(R.id.bottomTextView).isSelected =
                false
            findViewById<TextView>(R.id.bottomTextView).text =
                resources.getString(R.string.backToBookDetail)
        }
        // Needed because playList may be a new object after initPlayList.
        adapter.data = playList
    }

    /**
     * A missing key yields the default "0". For example, a stored "3" gives a title like
     * "<managerPlayList>(3)" with the last visibility flag true, while "0" gives the plain title
     * with that flag false.
     */
    fun setListNums() {
        val playListSize =
            SPUtils.get(
                mContext,
                "_playListSize",
                "0"
            ) as String
        if ("0" == playListSize) {
            appTitleView?.appTitle = resources.getString(R.string.managerPlayList)
            appTitleView?.initViewsVisible(
                true,
                true,
                false,
                false
            )
        } else {
            // The count is inserted as the stored string, so it is shown exactly as saved.
            appTitleView?.appTitle =  String.format("%s(%s)",resources.getString(R.string.managerPlayList),playListSize)
            appTitleView?.initViewsVisible(
                true,
                true,
                false,
                true
            )
        }

    }

    /**
     * Cancel only closes the popup. Confirm switches the views to the empty state itself rather
     * than going through notifyDataSetChanged.
     */
    private fun showDialog() {
        QuickPopupBuilder.with(mContext)
            .contentView(R.layout.popup_delete3)
            .config(
                QuickPopupConfig()
                    .gravity(Gravity.CENTER)
                    .withClick(R.id.cancel, {}, true)
                    .withClick(R.id.confirm, {
                        findViewById<LinearLayout>(R.id.data_no).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.bottomTextView).isSelected =
                            true
                        findViewById<TextView>(R.id.bottomTextView).text =
                            resources.getString(R.string.addMoreBook)
                        // Only the adapter's data is emptied here; the playList field keeps its
                        // old items until the next initPlayList.
                        adapter.data = mutableListOf()
                        adapter.getDelete("")
                    }, true)
            )
            .show()
    }
}
