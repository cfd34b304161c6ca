/*
 * Lets the user build a reading recommendation from a chosen book, one class picked in a bottom
 * popup, and a typed reason, then submits all three through the presenter. A book arrives either
 * through intent extras read in setBookDetailData or as the result of the book-picking page
 * handled in onActivityResult, and the delete icon clears it. The class list is requested in
 * initViews and delivered to getClassList, which fills the adapter that the popup's init created.
 * Confirming the popup writes the class id to classIds and the name into newRecommendedClass. The
 * three flags, kept current by the text watchers, decide the submit button background. A
 * successful submit ends in getNewRecommendedReading, which returns RESULT_OK to the caller.
 */
package club.bravevex.lovebook.page.newRecommendedReading

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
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
import club.bravevex.lovebook.dto.ChooseClassBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_newrecommended_reading.*

import razerdp.basepopup.BasePopupWindow

/**
 * The presenter calls back into getClassList, getNewRecommendedReading and onLoadError, and
 * ARouter can open this screen by the route path.
 */
@ContentView(layoutId = R.layout.activity_newrecommended_reading)
@Presenter(NewRecommendedReadingPresenter::class)
@Route(path = "/newRecommendedReading/NewRecommendedReadingActivity")
class NewRecommendedReadingActivity : BaseMVPActivity<INewRecommendedReadingActivity.Presenter>(), INewRecommendedReadingActivity.View {
    /**
     * bookChosen means a book is chosen, classChosen that the class field is non-empty, and
     * reasonEntered that the reason is non-empty. The submit button shows yqjz_bt only when all
     * three are true.
     */
    private var bookChosen = false
    private var classChosen = false
    private var reasonEntered = false

    /**
     * 选择班级的PopupWindow
     */
    private var chooseClassPopup: ChooseClassPopup? = null
    /**
     * 班级列表
     */
    var classRv: RecyclerView? = null
    /**
     * 确定按钮
     */
    var classBt: TextView? = null
    /**
     * 班级列表的适配器
     */
    var adapter: ChooseClassAdapter? = null
    /**
     * 选择的班级的ID
     */
    var classIds = ""
    /**
     * Filled from the intent extra or the picker result and sent to the presenter on submit; the
     * delete icon does not reset it, but clears bookChosen, which blocks submit.
     */
    private var book_id = ""

    companion object {
        /**
         * Intent extra keys read by setBookDetailData; the BOOKID value equals the literal key
         * used there.
         */
        const val BOOKID = "_bookId"
        const val BOOKAUTHOR = "_bookAuthor"
        const val BOOKIV = "_bookIv"
        const val BOOKNAME = "_bookName"

        /**
         * Request code passed to the book-picking page and matched again in onActivityResult.
         */
        const val SCANNIN_GREQUEST_CODE = 1
    }

    /**
     * Under the InputFilter contract, returning an empty string drops the whole inserted chunk and
     * null accepts it unchanged, so a paste of two letters plus one emoji inserts nothing at all.
     */
    private class EmojiExcludeFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                            dstart: Int, dend: Int): CharSequence? {
            for (i in start until end) {
                // Characters outside the basic plane arrive as surrogate halves, and many symbol
                // characters are OTHER_SYMBOL; either kind rejects the chunk.
                val type = Character.getType(source[i]).toInt()
                if (type == Character.SURROGATE.toInt()|| type == Character.OTHER_SYMBOL.toInt()) {
                    return ""
                }
            }
            return null
        }


    }

    /**
     * The popup is built before the class list is requested, so the adapter exists by the time
     * getClassList runs.
     */
    override fun initViews() {
        super.initViews()
        /** 1.初始化statusBar */
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.color_f7f7fa)
                .navigationBarColor(R.color.virtual_buttons)
                .init()
        titleView.setAppTitle("阅读推荐")
        titleView.setAppBackground(mContext.resources.getColor(R.color.color_f7f7fa))
        titleView.setOnLeftButtonClickListener(this)
        titleView.setShowView(false)
        // Fills the book area from launch extras before the watchers are attached.
        setBookDetailData()
        findViewById<LinearLayout>(R.id.newRecommendedLayout).setOnClickListener {
            // The picked book comes back through onActivityResult under SCANNIN_GREQUEST_CODE.
            NavigationController.goToChooseReadClockBookPage(this@NewRecommendedReadingActivity, Intent.FLAG_ACTIVITY_CLEAR_TOP, SCANNIN_GREQUEST_CODE)
        }
        // Resets the book area to the add-book placeholder with 1dp corners.
        findViewById<ImageView>(R.id.newRecommendedDelete).setOnClickListener{
            bookChosen = false
            newRecommendedAlert.visibility = View.VISIBLE
            newRecommendedBookName.text = ""
            newRecommendedBookName.visibility = View.GONE
            newRecommendedBookAuthor.text = ""
            newRecommendedBookAuthor.visibility = View.GONE
            newRecommendedDelete.visibility = View.GONE
            val builder = ImageLoader.newBuilder(mContext, newRecommendedIv, R.mipmap.read_bookadd, 0)
            builder
                    .roundCorner(mContext.resources.getDimension(R.dimen.dp_1).toInt()).build()
            // bookChosen was just set to false, so this always picks yqjz_bt1.
            if(bookChosen && classChosen && reasonEntered){
                newRecommendedBt.setBackgroundResource(R.mipmap.yqjz_bt)
            }else{
                newRecommendedBt.setBackgroundResource(R.mipmap.yqjz_bt1)
            }
        }
        chooseClassPopup = ChooseClassPopup(mContext)
        chooseClassPopup?.setPopupGravity(Gravity.BOTTOM)
        presenter.getClassListData()
        newRecommendedLayout1.setOnClickListener{
            chooseClassPopup?.showPopupWindow()
        }
        newRecommendedClass.addTextChangedListener(TextWatcher1())
        newRecommendedContent.addTextChangedListener(TextWatcher2())
        // Assigning filters replaces any filters set earlier on this field, including ones from
        // the layout.
        newRecommendedContent?.filters = arrayOf<InputFilter>(EmojiExcludeFilter())

        // Checks run in the order book, class, reason, and only the first missing one is toasted,
        // so with nothing filled in, the book toast is the one shown.
        newRecommendedBt.setOnClickListener{
            if(!bookChosen){
                showToast("请选择推荐书籍")
                return@setOnClickListener
            }
            if(!classChosen){
                showToast("请选择班级")
                return@setOnClickListener
            }
            if(!reasonEntered){
                showToast("请输入推荐理由")
                return@setOnClickListener
            }
            // Sends the single class id, the reason text and the book id.
            presenter.getNewRecommendedReadingData(classIds,newRecommendedContent.text.toString(),book_id)
        }
    }

    /**
     * Only a non-empty id extra counts as a chosen book; name, author and cover may still be null.
     * Any exception is swallowed, which leaves the placeholder state.
     */
    private fun setBookDetailData() {
        try {
            if (intent != null) {
                val stringExtra = intent.getStringExtra("_bookId")
                if (stringExtra != null && stringExtra.isNotEmpty()) {
                    this.book_id = stringExtra
                    newRecommendedAlert.visibility = View.GONE
                    newRecommendedBookName.text = intent.getStringExtra(BOOKNAME)
                    newRecommendedBookName.visibility = View.VISIBLE
                    newRecommendedBookAuthor.text = intent.getStringExtra(BOOKAUTHOR)
                    newRecommendedBookAuthor.visibility = View.VISIBLE
                    newRecommendedDelete.visibility = View.VISIBLE
                    val builder = ImageLoader.newBuilder(mContext, newRecommendedIv, intent.getStringExtra(BOOKIV), R.mipmap.bookimg_no)
                    builder
                            .roundCorner(mContext.resources.getDimension(R.dimen.dp_2).toInt()).build()
                    this.bookChosen = true
                }
            }
        } catch (e:Exception){
        }

    }

    override fun getClassList(result: ChooseClassBean) {
        if(!result.data.classGradeList.isNullOrEmpty()){
            // With more than 10 classes the list is given a fixed 300dp height; otherwise the
            // layout's own height stays.
            if(result.data.classGradeList.size > 10){
                chooseClassPopup?.setClassRvHeight()
            }
        }
        // Replaces the adapter's data with the new list; if the adapter is still null, the data is
        // dropped.
        adapter?.setNewInstance(result.data.classGradeList)
    }

    /**
     * The response body is not inspected; reaching this callback is treated as success.
     */
    override fun getNewRecommendedReading(result: BaseDto<Any>) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        showToast(mContext.resources.getString(R.string.okgofail))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == SCANNIN_GREQUEST_CODE) {
            // Requires the returned Intent to carry extras, since both are force-unwrapped.
            val bundle = data!!.extras!!
            val bookName = bundle.getString("book_name")
            val bookIv = bundle.getString("book_iv")
            val bookType = bundle.getString("book_type")
            val bookAuthor = bundle.getString("book_author")
            val bookdescribe = bundle.getString("book_click")
            book_id = bundle.getString("book_id").toString()
            newRecommendedAlert.visibility = View.GONE
            newRecommendedBookName.text = bookName
            newRecommendedBookName.visibility = View.VISIBLE
            newRecommendedBookAuthor.text = bookAuthor
            newRecommendedBookAuthor.visibility = View.VISIBLE
            newRecommendedDelete.visibility = View.VISIBLE
            val builder = ImageLoader.newBuilder(mContext, newRecommendedIv, bookIv, R.mipmap.bookimg_no)
            builder
                    .roundCorner(mContext.resources.getDimension(R.dimen.dp_2).toInt()).build()
            bookChosen = true
        }
    }

    /**
     * 选择班级的PopupWindow
     */
    inner class ChooseClassPopup(context: Context) : BasePopupWindow(context) {
        /**
         * Gives code holding the popup a reference to the enclosing activity.
         */
        val activity: NewRecommendedReadingActivity get() = this@NewRecommendedReadingActivity
        init {
            classRv = findViewById(R.id.classRv) as RecyclerView
            classBt = findViewById(R.id.classBt) as TextView
            classRv?.layoutManager = LinearLayoutManager(mContext)
            // Starts with no data; getClassList fills it later.
            adapter = ChooseClassAdapter(R.layout.item_choose_class, null)
            classRv?.adapter = adapter
            /*
             * 班级列表的Item点击事件
             */
            adapter?.setOnItemClickListener(OnItemClickListener { itemAdapter, _, position ->
                val items = itemAdapter.data
                for (i in items.indices) {
                    val item = items[i] as ChooseClassBean.ClassGradeListBean
                    if (i == position) {
                        item.choose = !item.choose
                    } else {
                        item.choose = false
                    }
                }
                // Rebinds every row so convert refreshes each isSelected state.
                itemAdapter.notifyDataSetChanged()
            })
            /*
             * 班级列表的确定按钮
             */
            classBt?.setOnClickListener {
                // With an empty list the button only dismisses.
                if(adapter!!.data.isNotEmpty()){
                    var classIdTemp = ""
                    var classNameTemp = ""
                    // The toggle logic keeps at most one item chosen, and the first match is
                    // taken.
                    for (j in adapter!!.data.indices) {
                        if (adapter!!.data[j].choose) {
                            classIds = adapter!!.data[j].classId.toString()
                            classIdTemp = adapter!!.data[j].classId.toString()
                            classNameTemp = adapter!!.data[j].className
                            break
                        }
                    }
                    // Re-marks items by id; when nothing was chosen, classIdTemp stays empty and
                    // all items end up unchosen.
                    for (i in adapter!!.data.indices){
                        adapter!!.data[i].choose = classIdTemp == adapter!!.data[i].classId.toString()
                    }
                    adapter!!.notifyDataSetChanged()
                    // Setting this text fires TextWatcher1, which updates classChosen and the button
                    // background.
                    newRecommendedClass.text = classNameTemp
                }
                dismiss()
            }
        }
        override fun onCreateContentView(): View {
            return createPopupById(R.layout.popup_choose_class)
        }
        fun setClassRvHeight(){
            // The cast requires classRv's parent in popup_choose_class to be a LinearLayout; any
            // other parent throws.
            val params = classRv?.layoutParams as LinearLayout.LayoutParams
            params.height = mContext.resources.getDimension(R.dimen.dp_300).toInt()
            classRv?.layoutParams = params
        }
    }

    /**
     * 班级列表的适配器
     */
    inner class ChooseClassAdapter(layoutResId: Int, data: MutableList<ChooseClassBean.ClassGradeListBean>?) : BaseQuickAdapter<ChooseClassBean.ClassGradeListBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: ChooseClassBean.ClassGradeListBean) {
            helper.setText(R.id.chooseClass, item.className)
            // The row's selected state mirrors the item's choose flag.
            helper.getView<TextView>(R.id.chooseClass).isSelected = item.choose
        }
    }

    inner class TextWatcher1 : TextWatcher{
        /**
         * Only afterTextChanged acts; it updates classChosen and the button background, and the
         * other two callbacks are empty.
         */
        override fun afterTextChanged(s: Editable) {
            classChosen = s.isNotEmpty()
            if(bookChosen && classChosen && reasonEntered){
                newRecommendedBt.setBackgroundResource(R.mipmap.yqjz_bt)
            }else{
                newRecommendedBt.setBackgroundResource(R.mipmap.yqjz_bt1)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
    inner class TextWatcher2 : TextWatcher{
        /**
         * Set in beforeTextChanged, which runs before afterTextChanged, so the lateinit is
         * initialized when it is read.
         */
        lateinit var temp: CharSequence
        private var selectionStart: Int = 0
        private var selectionEnd:Int = 0
        override fun afterTextChanged(s: Editable) {
            try {
                selectionStart = newRecommendedContent.selectionStart
                selectionEnd = newRecommendedContent.selectionEnd
                reasonEntered = s.isNotEmpty()
                if(bookChosen && classChosen && reasonEntered){
                    newRecommendedBt.setBackgroundResource(R.mipmap.yqjz_bt)
                }else{
                    newRecommendedBt.setBackgroundResource(R.mipmap.yqjz_bt1)
                }
                // Over 140 characters, the one character before the cursor is removed. Typing a
                // 141st character at the end leaves the cursor at 141, so delete(140, 141) brings
                // the text back to 140. setText then runs this watcher again, and at 140 nothing
                // more is deleted, and the cursor moves to the end.
                if(temp.length > 140){
                    s.delete(selectionStart -1,selectionEnd)
                    newRecommendedContent.setText(s)
                    newRecommendedContent.setSelection(newRecommendedContent.length())
                    showToast("最多输入140个子哦")
                }
                // The counter shows the current length against 140 using the classNameCount
                // format. Exceptions in this method are swallowed.
                newRecommendedContentNum?.let {
                    it.text = String.format(mContext.resources.getString(R.string.classNameCount), newRecommendedContent?.text?.length, "140")
                }
            }catch (e:Exception){
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            temp = s
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

    }
}
