/*
 * Holds one category row: its title text, the more link and a nested RecyclerView whose adapter is
 * assigned from outside by the group adapter. setGroupTitle must be called on each bind, because
 * it rewires the more link to the category just bound.
 */
package club.bravevex.lovebook.adapter.expanable;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;

public class AgencyGroupViewHolder extends RecyclerView.ViewHolder {

    private final TextView tv_group_title;
    private final RelativeLayout moreLl;
    public AgencyChildAdapter adapter;
    private String groupTitle;
    public RecyclerView recylerView;

    public AgencyGroupViewHolder(View view) {
        super(view);
        tv_group_title = view.findViewById(R.id.tv_group_title);
        recylerView = view.findViewById(R.id.rv_agency_child);
        moreLl = view.findViewById(R.id.ll_more);
    }

    public void setGroupTitle(final String title, final String tutoringCourseTypeId, final String schoolId) {
        groupTitle = title;
        tv_group_title.setText(title);
        moreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full course list for this category, then records the click with the
                // analytics helper.
                NavigationController.goToAgencyAllCourseActivity(title,schoolId,tutoringCourseTypeId);
                MobClickUtil.singleTon().mobClick("click_daiLiDingZhiKe");
            }
        });
    }
}
