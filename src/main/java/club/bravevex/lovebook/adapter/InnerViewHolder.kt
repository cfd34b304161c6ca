/*
 * Wraps an InnerAdapter row view; the adapter finds child views itself.
 */
package club.bravevex.lovebook.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InnerViewHolder(itemView : View): RecyclerView.ViewHolder(itemView) {
}
