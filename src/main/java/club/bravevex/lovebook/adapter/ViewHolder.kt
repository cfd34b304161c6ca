/*
 * Plain RecyclerView holder that wraps an item view; it is open, so subclasses can add fields.
 */
package club.bravevex.lovebook.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
