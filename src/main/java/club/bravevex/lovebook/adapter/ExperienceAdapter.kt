/*
 * Shows experience records grouped into rows, one row per inner list. Each row has a month and
 * year header and a three-column grid of the group's entries, built by InnerAdapter.
 */
package club.bravevex.lovebook.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.ExperienceInfo

class ExperienceAdapter:RecyclerView.Adapter<ViewHolder>() {

    var data:MutableList<List<ExperienceInfo>> = mutableListOf()

    /**
     * Appends groups after the existing ones and redraws the whole list.
     */
    fun  addData(newData:List<List<ExperienceInfo>>){
        data.addAll(newData)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.experience_item, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount() =data.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (!data[position].isNullOrEmpty()){
            // The header comes from the group's first entry: a finishTime like "3月2021" splits
            // into "3" and "2021", giving month "3月" and year "2021"; any other shape leaves both
            // texts unchanged.
            val split = data[position][0].finishTime.split("月")
            if (split.size == 2){
                holder.itemView.findViewById<TextView>(R.id.monthTv).text = "${split[0]}月"

                holder.itemView.findViewById<TextView>(R.id.yearTv).text = split[1]
            }
           val innerRecycler= holder.itemView.findViewById<RecyclerView>(R.id.innerRecylerView)
            // Vertical scrolling is turned off on the inner grid so the outer list handles
            // scrolling.
            innerRecycler.layoutManager =object: GridLayoutManager(holder.itemView.context,3){
                override fun canScrollVertically() = false
            }
            holder.itemView.findViewById<RecyclerView>(R.id.innerRecylerView).adapter=InnerAdapter(data[position])
        }

    }

}
