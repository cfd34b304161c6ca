/*
 * Lists course categories, each as a row with a title, a link to the full category and a nested
 * list of at most three of its courses. Binding a row caps the category's course list and sets the
 * title through the holder. It then gives the holder's nested RecyclerView a fresh
 * AgencyChildAdapter for that category.
 */
package club.bravevex.lovebook.adapter.expanable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeDtoNew;

import java.util.List;

public class AgencyGroupAdatper extends RecyclerView.Adapter<AgencyGroupViewHolder> {

    private Context context;
    private List<HomeDtoNew.Data.TutoringCourseTypeListBean> listbeans;
    private String schoolId;

    public AgencyGroupAdatper(Context context, List<HomeDtoNew.Data.TutoringCourseTypeListBean> listbeans, String schoolId) {

        this.context = context;
        this.listbeans = listbeans;
        this.schoolId = schoolId;

    }

    @NonNull
    @Override
    public AgencyGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agency_group, parent, false);
        return new AgencyGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AgencyGroupViewHolder holder, int position) {

        List<HomeDtoNew.Data.TutoringCourseListBean> tutoringCourseList = listbeans.get(position).tutoringCourseList;
        List<HomeDtoNew.Data.TutoringCourseListBean> childData;

        // Only the first three courses are shown here: a category with 5 courses binds positions 0
        // to 2, while one with 2 binds both. subList returns a view over the original list rather
        // than a copy.
        if (tutoringCourseList.size() > 3) {
            childData = tutoringCourseList.subList(0, 3);
        } else {
            childData = tutoringCourseList;
        }

        holder.setGroupTitle(listbeans.get(position).courseName, listbeans.get(position).tutoringCourseTypeId, schoolId);
        // The nested layout manager is created once per holder. On rebind a nested adapter for the
        // new group replaces the old one and the nested list is refreshed.
        if (holder.adapter == null) {
            // holder.adapter doubles as the marker for a holder that has not been bound yet.
            holder.adapter = new AgencyChildAdapter(context, childData, schoolId, position, listbeans.get(position).tutoringCourseTypeId);
            holder.recylerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recylerView.setAdapter(holder.adapter);


        } else {
            holder.adapter = new AgencyChildAdapter(context, childData, schoolId, position, listbeans.get(position).tutoringCourseTypeId);
            holder.recylerView.setAdapter(holder.adapter);
            holder.adapter.setmPosition(position);//告诉adapter当前的groups
            holder.adapter.notifyDataSetChanged();

        }

    }

    @Override
    public int getItemCount() {
        // One row per category; the list is used as passed, so it must not be null.
        return listbeans.size();
    }


}
