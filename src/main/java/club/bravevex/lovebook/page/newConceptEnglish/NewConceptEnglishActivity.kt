/*
 * Shows a list of lessons for the module and type passed in through the route, and opens the book
 * detail screen when a row that has a book id is tapped. Route extras fill the annotated fields.
 * The presenter reads them back through the getter methods when autoRefresh calls getData. The
 * result comes back to getData here, which either fills the adapter or shows the empty layout.
 */
package club.bravevex.lovebook.page.newConceptEnglish

import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.EnglishDetailAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.LanguageDetailBean
import club.bravevex.lovebook.page.book.BookDetailActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/fragment/newConceptEnglish/NewConceptEnglishActivity")
@ContentView(layoutId = R.layout.activity_new_concept_english)
@Presenter(value = [NewConceptEnglishPresenter::class])
class NewConceptEnglishActivity :BaseMVPActivity<INewConceptEnglishActivity.Presenter>(),INewConceptEnglishActivity.View{
    @JvmField
    @Autowired(name = TITLENAME)
    var titleName = ""

    @JvmField
    @Autowired(name = STARTNUM)
    var startNum = ""

    @JvmField
    @Autowired(name = PAGESIZE)
    var pageSize = ""

    @JvmField
    @Autowired(name = MODULEID)
    var moduleId = ""

    @JvmField
    @Autowired(name = TYPEID)
    var typeId = ""

    private var adapter: EnglishDetailAdapter? = null

    companion object{
        const val TITLENAME = "titleName"
        const val STARTNUM = "startNum"
        const val PAGESIZE = "pageSize"
        const val MODULEID = "moduleId"
        const val TYPEID = "typeId"
    }

    override fun initViews() {
        super.initViews()
        getTitleView().setAppTitle(titleName)
        getTitleView().setOnLeftButtonClickListener(this)
        findViewById<RecyclerView>(R.id.englishRv).layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no data; rows arrive later through getData.
        adapter = EnglishDetailAdapter(R.layout.item_new_conecpt_english, null)
        findViewById<RecyclerView>(R.id.englishRv).adapter = adapter
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as LanguageDetailBean.ResultBean.ListBean
            // Tapping a row that has no book id does nothing.
            if (!TextUtils.isEmpty(item.bookId)) {
                val intent = Intent(mContext, BookDetailActivity::class.java)
                intent.putExtra("_bookId", item.bookId)
                intent.putExtra("_title", item.bookName)
                mContext.startActivity(intent)
            }
        }
    }

    override fun getData(data: LanguageDetailBean.ResultBean) {
        // A null or empty list does not replace the adapter's rows; it only sets the empty layout.
        if (data.list!=null && !data.list.isEmpty()){
            adapter?.setNewInstance(data.list)
        }else{
            adapter?.setEmptyView(R.layout.activity_new2_nodata)

        }
    }

    override fun autoRefresh() {
        presenter.getData()
    }

    override fun getTypeId(): String {
        return typeId
    }

    override fun getModuleId(): String {
        return moduleId
    }

    /**
     * The page sent is the startNum received from the route, and nothing here changes it between
     * requests.
     */
    override fun getPage(): String {
        return startNum
    }

    override fun getPageSize(): String {
        return pageSize
    }

    override fun getIsFinish(): String {
        // Every request sends the constant "0" for isFinish.
        return "0"
    }

}
