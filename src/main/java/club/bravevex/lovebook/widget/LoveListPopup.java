/*
 * A popup grid of liked modules in which up to three items can be picked by tapping. The selected
 * list holds grid positions in the order they were chosen, and every change passes through
 * changeClickSelect, which also enables or disables the commit button. setSelectItem preselects
 * items by matching comma-separated names. Commit turns the selected positions into comma-joined
 * name and id strings for the listener, then closes.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.LoveBookListBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Like list
 */
public class LoveListPopup extends BasePopupWindow implements View.OnClickListener {

    private GridView loveGrid;
    private TextView commitTv;
    private List<LoveBookListBean.ListBean> lovelist;
    private OnSelectedListener onSelectedListener;
    //All selected items
    private List<Integer> selected;

    public LoveListPopup(Context context, List<LoveBookListBean.ListBean> list) {
        super(context);
        lovelist = list;
        if (lovelist == null)
            lovelist = new ArrayList<>();
        // Positions into lovelist, kept in the order they were chosen; changeClickSelect keeps
        // each position at most once.
        selected = new ArrayList<>();
        commitTv = (TextView) findViewById(R.id.commitTv);
        loveGrid = (GridView) findViewById(R.id.loveGrid);
        commitTv.setOnClickListener(this);
        loveGrid.setAdapter(new MyAdapter());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.love_list_layout);
    }

    @Override
    public void onClick(View v) {
        StringBuilder moduleNames = new StringBuilder();
        StringBuilder moduleIds = new StringBuilder();
        // Only the commit button with a selection builds strings; any other click still notifies
        // the listener with two empty strings and closes.
        if (v.getId() == R.id.commitTv && selected.size() != 0) {
            for (int i = 0; i < selected.size(); i++) {
                // Names and ids are joined in selection order. For example, selected [2,0] gives
                // "name2,name0" and "id2,id0".
                moduleNames.append(lovelist.get(selected.get(i)).moduleName);
                moduleIds.append(lovelist.get(selected.get(i)).moduleId);
                if (i != selected.size() - 1) {
                    moduleNames.append(",");
                    moduleIds.append(",");
                }
            }
        }
        if (onSelectedListener != null)
            onSelectedListener.onSelect(moduleNames.toString(), moduleIds.toString());
        dismiss();
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lovelist.size();
        }

        @Override
        public Object getItem(int position) {
            // Like the other adapter, this returns the index rather than the bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyHolder myHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.love_item, null);
                myHolder = new MyHolder();
                myHolder.textView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }
            // Recycled cells may still carry another item's state, so the highlight is cleared and
            // then set again from selected.
            myHolder.textView.setSelected(false);
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i).equals(position)) {
                    myHolder.textView.setSelected(true);
                }
            }
            myHolder.textView.setText(lovelist.get(position).moduleName);
            myHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Restrict the number of likes to 3
                    if (!myHolder.textView.isSelected() && selected.size() == 3) {
                        // The limit applies only to adding: when three are chosen, a fourth tap
                        // shows a toast, but tapping a selected item still deselects it.
                        Toast.makeText(getContext(), R.string.love_string, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The view's selected state is toggled first and then drives the list update,
                    // so view and list stay in step.
                    myHolder.textView.setSelected(!myHolder.textView.isSelected());
                    changeClickSelect(myHolder.textView.isSelected(), position);
                }
            });

            return convertView;
        }

        class MyHolder {
            TextView textView;
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    //Set the flag for the clicked item
    private void changeClickSelect(boolean select, int position) {
        // Deselecting removes the matching position from the list; selecting adds it only when it
        // is not already present.
        if (!select) {
            for (int i = 0; i < selected.size(); i++)
                if (selected.get(i) == position)
                    selected.remove(i);
        } else {
            boolean contains = false;
            for (int i = 0; i < selected.size(); i++)
                if (selected.get(i) == position)
                    contains = true;
            if (!contains)
                selected.add(position);
        }
        // The commit button is enabled exactly when at least one item is selected.
        if (selected.size() == 0) {
            commitTv.setEnabled(false);
            commitTv.setBackgroundResource(R.drawable.shape_btn_unable);
        } else {
            commitTv.setEnabled(true);
            commitTv.setBackgroundResource(R.drawable.shape_readclock);
        }
    }

    /**
     * Sets the name of the selected item
     */
    public void setSelectItem(String moduleName) {
        // An empty name leaves the selection untouched and only disables commit.
        if (TextUtils.isEmpty(moduleName)) {
            commitTv.setEnabled(false);
            commitTv.setBackgroundResource(R.drawable.shape_btn_unable);
            return;
        }
        // Each comma-separated name selects every list item with that exact name. This path does
        // not apply the three-item limit, and it adds to any earlier selection rather than
        // replacing it.
        String[] module = moduleName.split(",");
        if (module.length == 0) {
            commitTv.setEnabled(false);
            commitTv.setBackgroundResource(R.drawable.shape_btn_unable);
            return;
        }
        for (int i = 0; i < module.length; i++) {
            for (int j = 0; j < lovelist.size(); j++) {
                if (module[i].equals(lovelist.get(j).moduleName)) {
                    //Mark the matching item as selected
                    changeClickSelect(true, j);
                }
            }
        }
        // A redraw is needed because these selections change the list without touching the cell
        // views.
        if (loveGrid != null) {
            if (loveGrid.getAdapter() != null) {
                //Refresh Adapter
                ((MyAdapter) loveGrid.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    public interface OnSelectedListener {
        /**
         * typeName and selectId are comma-joined in the same order, or empty when nothing was
         * committed.
         */
        void onSelect(String typeName, String selectId);
    }
}
