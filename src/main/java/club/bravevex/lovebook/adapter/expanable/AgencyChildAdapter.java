/*
 * Feeds a nested RecyclerView with course rows: each position's course from the list given at
 * construction is bound into an AgencyChildViewHolder inflated from the all-course item layout.
 * The school id and course type id this adapter was built with go along, and the holder passes
 * them on when a row is tapped.
 */
package club.bravevex.lovebook.adapter.expanable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeDtoNew;

import java.util.List;

public class AgencyChildAdapter extends RecyclerView.Adapter<AgencyChildViewHolder> {

    private Context context;
    private List<HomeDtoNew.Data.TutoringCourseListBean> childDatas;
    private int mPosition;
    private String schoolId,tutoringCourseTypeId;

    public AgencyChildAdapter(Context context, List<HomeDtoNew.Data.TutoringCourseListBean> childDatas, String schoolId, int mposition,String tutoringCourseTypeId) {

        this.context = context;
        this.childDatas = childDatas;
        this.schoolId = schoolId;
        this.mPosition = mposition;
        this.tutoringCourseTypeId = tutoringCourseTypeId;

    }

    /**
     * Replaces the group position stored at construction; the group adapter calls it when a group
     * row is bound again.
     */
    public void setmPosition(int pos
    ) {
        this.mPosition = pos;
    }

    @NonNull
    @Override
    public AgencyChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agency_all_course, parent, false);
        return new AgencyChildViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(@NonNull AgencyChildViewHolder holder, int Childposition) {
        holder.setChildData(context,childDatas.get(Childposition),schoolId,tutoringCourseTypeId);
    }

    @Override
    public int getItemCount() {
        // Row count follows the list it was handed, so a list the caller has already capped shows
        // at most that many rows.
        return childDatas.size();
    }

}
