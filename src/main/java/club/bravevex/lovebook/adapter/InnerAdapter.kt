/*
 * Lists books as a cover and a name, and opens a book detail screen on tap. Rows are inflated from
 * inner_item into InnerViewHolder. onBindViewHolder finds the views by id on every bind, loads the
 * cover with rounded corners and sets the click rule.
 */
package club.bravevex.lovebook.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.ExperienceInfo
import club.bravevex.lovebook.page.book.BookDetailActivity
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.widget.CornerTransform
import com.bumptech.glide.request.RequestOptions

/**
 * The list is a public var; after it is swapped the adapter must be notified before rows change.
 */
class InnerAdapter(var list:List<ExperienceInfo>):RecyclerView.Adapter<InnerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.inner_item,parent,false)
        return  InnerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: InnerViewHolder, position: Int) {
        // The corner radius is dp_3 read with getDimension, so it is in pixels; book_no shows if
        // the load fails.
        val options = RequestOptions()
                .error(R.mipmap.book_no)
               .transform(CornerTransform(holder.itemView.context,holder.itemView.context.resources.getDimension(R.dimen.dp_3)))
        ImageLoader.loadImage(holder.itemView.context,list[position].imageUrl,options,
                holder.itemView.findViewById<ImageView>(R.id.bookImage))
        holder.itemView.findViewById<TextView>(R.id.bookName).text = list[position].bookName

        holder.itemView.setOnClickListener {
            // Items with audioType "2" ignore taps: no screen opens and no toast shows.
            if ("2" != list[position].audioType) {
                // The detail screen opens only when isUse is "1" and bookStatus is "2"; a null
                // field fails the check and shows the bookSoldOut toast.
                if ("1".equals(list[position].isUse) && "2".equals(list[position].bookStatus)) {
                    // The book id and title travel as extras under the keys _bookId and _title.
                    val intent = Intent(holder.itemView.context, BookDetailActivity::class.java)
                    intent.putExtra("_bookId", list[position].bookId)

                    intent.putExtra("_title", list[position].bookName)

                    holder.itemView.context.startActivity(intent)

                } else {
                    ToastManager.getInstance()
                            .showToastViewCenter(holder.itemView.context, holder.itemView.context.getString(R.string.bookSoldOut))
                }
            }
        }
    }
}
