/*
 * Shows one recently updated book as a home-screen card, inflating its layout when constructed.
 * The constructor builds image options once: placeholder, error image, then center-crop followed
 * by corner rounding. setData reuses those options for the cover, fills the text fields and shows
 * or hides the card. Tapping the card opens BookDetailActivity with the book's id.
 */
package club.bravevex.lovebook.widget.home

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.HomeDtoNew
import club.bravevex.lovebook.page.book.BookDetailActivity
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.CornerTransform

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import dev.utils.app.AppUtils

/**
 * 最近更新View
 */

class RecentUpdatesView : LinearLayout {
    private var mContext: Context? = null
    private lateinit var options: RequestOptions

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors delegate here, so inflation and options setup run once per
     * instance whichever constructor is used.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.home_recent_updates_item, this)

        //圆角
        val cornerTransform =
            CornerTransform(context, resources.getDimension(R.dimen.dp_3))
        // This assignment must happen before setData, which reads the lateinit options. Cropping
        // runs before rounding, so the corners are cut on the final cropped image.
        options = RequestOptions()
            .placeholder(R.mipmap.no_booklist) // 在图片加载完成前使用占位图
            .error(R.mipmap.no_booklist) // 加载失败时显示的错误占位图
            .transform(MultiTransformation(CenterCrop(), cornerTransform))
    }

    /**
     * Each call looks the views up by id again and replaces the click listener, so a later call
     * updates the same card in place.
     */
    fun setData(data: HomeDtoNew.Data.LastUpdateMapBean) {
        if (data.newBookInfo != null) {
            findViewById<LinearLayout>(R.id.recentUpdatesBook).visibility = VISIBLE
            ImageLoader.loadImage(
                mContext,
                data.newBookInfo.imageUrl,
                options,
                findViewById(R.id.weeks_book_iv)
            )
            findViewById<TextView>(R.id.newbook_name).text = data.newBookInfo.bookName
            findViewById<TextView>(R.id.newBookDes).text = data.newBookInfo.spread
            findViewById<TextView>(R.id.newbook_Interpreter).text = data.newBookInfo.clickRate
            findViewById<LinearLayout>(R.id.recentUpdatesBook).setOnClickListener {
                val intent = Intent(mContext, BookDetailActivity::class.java)
                intent.putExtra("_bookId", data.newBookInfo.bookId)
                AppUtils.startActivity(intent)
            }
        } else {
            // With no book the card collapses; any listener set by an earlier call stays attached.
            findViewById<LinearLayout>(R.id.recentUpdatesBook).visibility = GONE
        }

        // This view is hidden on every call, whatever the data.
        findViewById<LinearLayout>(R.id.recentUpdatesXly).visibility = GONE
    }

}
