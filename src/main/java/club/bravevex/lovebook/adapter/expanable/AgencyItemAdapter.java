/*
 * Presents course categories as an expandable list: groups are the categories and children are all
 * of each category's courses, with no cap. Group rows reuse AgencyGroupViewHolder and child rows
 * reuse AgencyChildViewHolder, each kept on its view as a tag so recycled views skip the lookups.
 * Unlike the RecyclerView path, the holders receive empty strings for the school and course type
 * ids.
 */
package club.bravevex.lovebook.adapter.expanable;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeDtoNew;

import java.util.List;

public class AgencyItemAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<HomeDtoNew.Data.TutoringCourseTypeListBean> listBean;

    public AgencyItemAdapter(Context context, List<HomeDtoNew.Data.TutoringCourseTypeListBean> listBean) {
        this.context = context;
        this.listBean = listBean;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {

        return listBean.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every course in the category is a child, unlike the three-course cap in the group
        // adapter.
        return listBean.get(groupPosition).tutoringCourseList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listBean.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listBean.get(groupPosition).tutoringCourseList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AgencyGroupViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the list lays it out later; the holder is stored as
            // the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_agency_group, null);
            holder = new AgencyGroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AgencyGroupViewHolder) convertView.getTag();
        }

        // Only the title and the more link are set here; the nested RecyclerView in this layout
        // gets no adapter on this path.
        holder.setGroupTitle(listBean.get(groupPosition).courseName, "","");

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AgencyChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_agency_all_course, null);
            // A new child holder, and with it a new purchase popup, is created only when the list
            // has no view to recycle.
            holder = new AgencyChildViewHolder(convertView, context);
            convertView.setTag(holder);
        } else {
            holder =(AgencyChildViewHolder) convertView.getTag();
        }

        holder.setChildData(context,listBean.get(groupPosition).tutoringCourseList.get(childPosition),"","");

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as not selectable, so taps are left to the click listener
        // that the child holder sets on its row.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return childId;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return groupId;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

}
