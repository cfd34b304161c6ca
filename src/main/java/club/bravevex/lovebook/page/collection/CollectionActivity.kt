/*
 * Shows the user's collected books as a paged, pull-to-refresh list in which each row can be
 * swiped open to remove that book, and the title bar's right button clears the whole collection
 * after a confirmation popup. Refresh and load-more gestures send a page number to the presenter,
 * whose replies come back through getCollect, getQuCollect and getQuCollectAll and update the
 * adapter. The fields page and loadingMore are shared by the refresh listeners, the result
 * callbacks and onLoadError, so a failed load-more can give back its page number. When the list
 * ends up empty, a placeholder layout is shown, and tapping it opens the home screen.
 */
package club.bravevex.lovebook.page.collection

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CollectionBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.home.MainActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.CornerTransform

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_collection.*

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

@ContentView(layoutId = R.layout.activity_collection)
@Presenter(CollectionPresenter::class)
@Route(path = "/collection/CollectionActivity")
class CollectionActivity : BaseMVPActivity<ICollectionActivity.Presenter>(),
    ICollectionActivity.View {
    /**
     * Created in initViews and reused for every page; each callback checks it for null before
     * touching rows.
     */
    private var adapter: CollectionAdapter? = null
    /**
     * One-based page number sent as startNum: reset to 1 by refresh, increased by load-more, and
     * decreased again by onLoadError when a load-more fails.
     */
    private var page = 1
    /**
     * True only between a load-more request and its reply or error, so onLoadError can tell
     * whether page was advanced and must be rolled back.
     */
    private var loadingMore = false

    override fun initViews() {
        super.initViews()
        titleView.run {
            initViewsVisible(true, true, false, true)
            setAppTitle("我的收藏")
            setRightTitle("清空")
            setOnLeftButtonClickListener(this@CollectionActivity)
            // Clearing is offered only when rows are loaded; the confirm button asks the presenter
            // to remove all, and cancel has an empty handler.
            setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
                override fun OnRightButtonClick(view: View?) {
                    if (adapter == null) {
                        throw NullPointerException()
                    }
                    if (adapter!!.data.size > 0) {
                        QuickPopupBuilder.with(mContext)
                            .contentView(R.layout.popup_delete6)
                            .config(
                                QuickPopupConfig()
                                    .gravity(Gravity.CENTER)
                                    .withClick(R.id.cancel, object : View.OnClickListener {
                                        override fun onClick(view: View) {}
                                    }, true)
                                    .withClick(R.id.confirm, object : View.OnClickListener {
                                        override fun onClick(view: View) {
                                            presenter.getQuCollectAll()
                                        }
                                    }, true)
                            ).show()
                    } else {
                        showToast("没有可清空的数据")
                    }
                }

            })
        }
        // Listeners must be set before autoRefresh, otherwise the automatic refresh would trigger
        // no request for page 1.
        initRefresh()
        refresh.autoRefresh()
        collection_lv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        adapter = CollectionAdapter(R.layout.item_newbook2, null)
        collection_lv.adapter = adapter
    }

    /**
     * Example: refresh sets page to 1 and requests "1"; a later load-more raises page to 2 and
     * requests "2"; if that fails, onLoadError drops page back to 1, so the next load-more asks
     * for "2" again.
     */
    private fun initRefresh() {
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadingMore = false
                presenter.getCollectData(page.toString() + "")
            }
        })
        refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                loadingMore = true
                presenter.getCollectData(page.toString() + "")
            }
        })
    }

    /**
     * Page 1 replaces the rows and later pages append to them. An empty page 1 clears the list and
     * shows the empty layout, while an empty later page changes nothing. A null list skips both
     * branches, but the last-page flag is still checked.
     */
    override fun getCollect(result: CollectionBean) {
        loadingMore = false
        if (result.data!!.list != null) {
            if (result.data!!.list.isNotEmpty()) {
                if (page == 1) {
                    if (adapter != null) {
                        adapter!!.setNewData(result.data!!.list)
                    }
                } else {
                    if (adapter != null) {
                        adapter!!.addData(result.data!!.list)
                    }
                }
            } else {
                // The empty layout is set here and its click handler is attached next, because the
                // layout is looked up through emptyLayout only after setEmptyView.
                if (page == 1) {
                    if (adapter != null) {
                        adapter!!.setNewData(null)
                        adapter!!.setEmptyView(R.layout.activity_new_nocollection)
                    }
                    if (adapter != null) {
                        val view: View? = adapter!!.emptyLayout
                        if (view != null) {
                            view!!.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    val intent = Intent(mContext, MainActivity::class.java)
                                    // Index 0 is passed to MainActivity under this key so it can
                                    // open on its first section.
                                    intent.putExtra("_selectedPosition", 0)
                                    startActivity(intent)
                                    // The collection screen is closed after the launch unless the
                                    // activity is already destroyed.
                                    if (null != mContext && !isDestroyed
                                    ) {
                                        finish()
                                    }
                                }

                            })
                        }
                    }
                }
            }
        }
        // This stops further load-more gestures. Only a true value does so, because null or false
        // both fail the comparison.
        if (result.data!!.isIsLastPage == true) {
            refresh.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * pos is the row's position at the time its delete button was tapped, carried through the
     * presenter. If that removal leaves no rows, the same empty layout and home-screen click
     * handler as an empty first page are set.
     */
    override fun getQuCollect(result: BaseDto<Any>, pos: Int) {
        adapter?.removeAt(pos)
        showToast(result.message)
        if (adapter != null && adapter!!.data != null && adapter!!.data.size == 0
        ) {
            adapter!!.setNewData(null)
            adapter!!.setEmptyView(R.layout.activity_new_nocollection)
            if (adapter != null) {
                val view: View? = adapter!!.emptyLayout
                if (view != null) {
                    view!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            val intent = Intent(mContext, MainActivity::class.java)
                            intent.putExtra("_selectedPosition", 0)
                            startActivity(intent)
                            if (null != mContext && !isDestroyed
                            ) {
                                finish()
                            }
                        }

                    })
                }
            }
        }
    }

    /**
     * All rows are cleared locally once the server reply arrives, whatever message it carries, and
     * that message is shown as a toast.
     */
    override fun getQuCollectAll(result: BaseDto<Any>) {
        showToast(result.message)
        adapter?.setNewData(null)
        adapter?.setEmptyView(R.layout.activity_new_nocollection)
        if (adapter != null) {
            val view: View? = adapter!!.emptyLayout
            if (view != null) {
                view!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val intent = Intent(mContext, MainActivity::class.java)
                        intent.putExtra("_selectedPosition", 0)
                        startActivity(intent)
                        if (null != mContext && !isDestroyed
                        ) {
                            finish()
                        }
                    }

                })
            }
        }
    }

    /**
     * Only a load-more failure rolls page back; a failed refresh leaves page at 1.
     */
    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        if (loadingMore) {
            page--
            loadingMore = false
        }
        if (adapter != null) {
            // Tapping the network-error layout reruns the refresh, which restarts from page 1.
            adapter!!.setEmptyView(R.layout.activity_networkerr1)
            val view: View? = adapter!!.emptyLayout
            if (view != null) {
                view!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        refresh.autoRefresh()
                    }

                })
            }
        }
    }

    /**
     * Both indicators are stopped when any request ends, since this callback does not say whether
     * a refresh or a load-more was running.
     */
    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start) {
            refresh.finishLoadMore()
            refresh.finishRefresh()
        }
    }

    /**
     * Inner class, so it can reach the activity's presenter, mContext and showToast.
     */
    inner class CollectionAdapter(
        layoutResId: Int,
        data: MutableList<CollectionBean.ResultBean.ListBean>?
    ) :
        BaseQuickAdapter<CollectionBean.ResultBean.ListBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(
            holder: BaseViewHolder,
            item: CollectionBean.ResultBean.ListBean
        ) {
            val view = holder.getView<EasySwipeMenuLayout>(R.id.easySwipeMenuLayout)
            view.setCanLeftSwipe(true)
            val right_menu1 = holder.getView<TextView>(R.id.right_menu)
            right_menu1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    view.resetStatus()
                    // adapterPosition is read at click time rather than bind time, so the position
                    // stays correct after earlier rows are removed.
                    presenter.getQuCollectData(item.bookId, holder.adapterPosition)
                }
            })
            holder.setText(R.id.newbook_des, item.spread)
            // The newbook_read label is shown only when isFinish equals 1; any other value hides
            // it.
            if (1 == item.isFinish) {
                holder.getView<TextView>(R.id.newbook_read).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.newbook_read).visibility = View.GONE
            }
            holder.setText(R.id.newbook_name, item.bookName)
            holder.setText(R.id.newbook_type, item.moduleName)
            holder.setText(R.id.newbook_author, " · " + item.bookAuthor)
            // The corner radius comes from the dp_3 dimension. The same image is used while
            // loading and when loading fails.
            val radius = mContext.getResources().getDimension(R.dimen.dp_3)
            val transformation =
                CornerTransform(mContext, radius)

            val options1 = RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(transformation)
            if (mContext != null) {
                Glide.with(mContext).load(item.imageUrl).apply(options1).into(
                    holder.getView<ImageView>(R.id.new_book_iv)
                )
            }
            val content = holder.getView<LinearLayout>(R.id.content)
            content.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A row lacking a bookId or bookName shows a data-error toast instead of
                    // opening the detail page.
                    if (ClassPathResource.isEmptyOrNull(item!!.bookId) ||
                        ClassPathResource.isEmptyOrNull(item!!.bookName)
                    ) {
                        showToast(mContext.getString(R.string.data_err))
                    } else {
                        NavigationController.goToBookDetailPage(item!!.bookId, item!!.bookName)
                    }
                }
            })
        }
    }
}
