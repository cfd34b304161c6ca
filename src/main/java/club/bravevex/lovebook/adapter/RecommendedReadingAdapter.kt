/*
 * Binds a list of dated rows, each holding a nested vertical list of recommended books. The outer
 * `convert` sets the date and hides two divider views on the first row. It then gives the row's
 * inner `RecyclerView` a fresh `InnerAdapter` filled with that date's `bookList`. The inner
 * adapter shows each book's cover with rounded corners, its name, a finish count with the count
 * coloured, the publish time and the teacher name. Tapping a book row opens the teacher detail
 * screen for that book's `classId` and `bookId`.
 */
package club.bravevex.lovebook.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.RecommendedReadingBean.ResultBean.ListBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.CornerTransform

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.tools.ScreenUtils

/**
 * 老师好书推荐
 *
 */
class RecommendedReadingAdapter(layoutResId: Int, data: MutableList<ListBean>?) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ListBean) {
        helper.setText(R.id.dayTv, item.dataTime)
        // Only position 0 hides `item_recommendedRl` and `item_recommendedView`; every other row
        // shows both. Both cases are set so a reused row gets the right state.
        if(helper.adapterPosition==0){
            helper.setVisible(R.id.item_recommendedRl,false)
            helper.setVisible(R.id.item_recommendedView,false)
        }else{
            helper.setVisible(R.id.item_recommendedRl,true)
            helper.setVisible(R.id.item_recommendedView,true)
        }
        // Each bind builds a new inner adapter and layout manager. When `bookList` is empty, the
        // inner list's adapter is cleared.
        if(item.bookList.isNotEmpty()){
            val innerAdapter = InnerAdapter(R.layout.item_newbook6, null)
            helper.itemView.findViewById<RecyclerView>(R.id.innerRecylerView).layoutManager = LinearLayoutManager(context)
            (helper.itemView.findViewById<RecyclerView>(R.id.innerRecylerView)).adapter = innerAdapter
            innerAdapter.setNewInstance(item.bookList)
        }else{
            helper.itemView.findViewById<RecyclerView>(R.id.innerRecylerView).adapter = null
        }
    }

    /**
     * Binds one book of a day's list inside the outer row's nested list.
     */
    inner class InnerAdapter(layoutResId: Int, data: MutableList<ListBean.BookListBean>?) :
        BaseQuickAdapter<ListBean.BookListBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: ListBean.BookListBean) {
            // The corner transform and request options are built anew for every bound book.
            val cornerTransform =
                CornerTransform(context, ScreenUtils.dip2px(context, context.resources.getDimension(R.dimen.dp_1)).toFloat())
            val options = RequestOptions().placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(MultiTransformation(CenterInside(), cornerTransform))
            ImageLoader.loadImage(context, item.imageUrl, options,
                helper.getView(R.id.new_book_iv)
            )

            helper.setText(R.id.new_book_tv, item.bookName)
            val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.color_ff4141))
            val format = context.resources.getString(R.string.read_num2)
            val str = String.format(format, item.classBookFinishAmount)
            val spannableString = SpannableString(str)
            // The colour spans the first `classBookFinishAmount.length` characters, so it matches
            // the count only when `read_num2` puts the amount at its very start. For example, an
            // amount of "12" colours characters 0 and 1.
            spannableString.setSpan(colorSpan, 0, item.classBookFinishAmount.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.newbook_num, spannableString)
            val timeFormat = context.resources.getString(R.string.fabuTime)

            val time = String.format(timeFormat, item.createTime)
            helper.setText(R.id.newbook_time, time)
            // The teacher line is written only when a name is present; otherwise this bind leaves
            // that text view untouched.
            if (!TextUtils.isEmpty(item.classTeacherName)) {
                val teacherFormat = context.resources.getString(R.string.fabuTeacher)
                val teacherName = String.format(teacherFormat, item.classTeacherName)
                helper.setText(R.id.newbook_teacher, teacherName)
            }
            helper.itemView.setOnClickListener{
                // Passes the class and book ids from this item to the detail screen.
                NavigationController.goToRecommendedReadingTeacherDetailActivity(item.classId,item.bookId)
            }
        }
    }
}
