/*
 * A filter popup that shows one titled grid of labels per condition and keeps two parallel lists
 * of {labelName, labelId} pairs, one for the last confirmed choice and one for the choice being
 * edited. Tapping a label writes it into the edited list. The confirm button copies edited values
 * into the confirmed list, while any other close path rolls edits back through dismiss. The
 * listener then receives the edited list, which by then matches the confirmed one. Reset rebuilds
 * both lists with the default {"", "0"} pair before closing and notifying.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.BookModuleListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * Constraints Selection Popup
 */
public class LanguasgePopup extends BasePopupWindow implements View.OnClickListener {

    private RecyclerView conditionRecyler;
    private TextView ensureTv,resetTv;
    /**
     * One map per RecyclerView row; each map key is used as that row's title and its value list
     * fills the row's grid.
     */
    private List<Map<String, List<BookModuleListBean.BookLabelListBean>>> conditions;
    private Context context;
    //The last confirmed value of each condition: 0 labelName, 1 labelId
    private List<String[]> lastSelectedItem;
    //Value of current condition: 0 labelName, 1 labelId
    private List<String[]> currentSelectedItem;

    /**
     * Both selection lists get one entry per condition, index-aligned with conditions, so row
     * position i always reads and writes entry i.
     */
    public LanguasgePopup(Context context, List<Map<String, List<BookModuleListBean.BookLabelListBean>>> conditions) {
        super(context);
        this.context = context;
        this.conditions = conditions;
        // With a null list the popup returns before wiring any views or creating the selection
        // lists; dismiss tolerates the null list through its loop condition.
        if(conditions==null)
            return;
        //Initialize the confirmed values
        lastSelectedItem = new ArrayList<>();
        for (int i=0; i< conditions.size(); i++) {
            // The default pair has labelId "0", so no label is highlighted at first unless a
            // label's own id is "0".
            String[] item = new String[]{"", "0"};
            lastSelectedItem.add(item);
        }
        //Initialize the current values
        currentSelectedItem = new ArrayList<>();
        for (int i=0; i< conditions.size(); i++) {
            String[] item = new String[]{"", "0"};
            currentSelectedItem.add(item);
        }

        // The views come from the layout returned by onCreateContentView, which the
        // BasePopupWindow superclass inflates during super(context).
        conditionRecyler = (RecyclerView) findViewById(R.id.conditionRecyler);
        ensureTv = (TextView) findViewById(R.id.ensureTv);
        resetTv = (TextView) findViewById(R.id.resetTv);
        conditionRecyler.setLayoutManager(new LinearLayoutManager(context));
        conditionRecyler.setAdapter(new OutAdapter());

        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries are compared by labelId only, so an edit that lands on the same id as
                // the confirmed value is left as it is.
                for (int i=0;i<currentSelectedItem.size();i++) {
                    //Assign the current value to the confirmed value when the condition changes
                    if (!currentSelectedItem.get(i)[1].equals(lastSelectedItem.get(i)[1])) {
                        lastSelectedItem.get(i)[0] = currentSelectedItem.get(i)[0];
                        lastSelectedItem.get(i)[1] = currentSelectedItem.get(i)[1];
                    }
                }
                // dismiss runs first and finds nothing to roll back because the lists now match,
                // so the listener gets the confirmed values.
                dismiss(true);
                notifyData();
            }
        });
        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting first means dismiss compares two fresh default lists and the listener
                // receives all {"", "0"} pairs.
                resetConditions();
                dismiss(true);
                notifyData();
            }
        });
    }

    /**
     * Retrieves the size of the selected condition type List
     */
    public int getConditionTypeSize () {
       if (conditions==null)
           return 0;
       return conditions.size();
    }

    /**
     * Any close other than confirm rolls back unconfirmed edits. For example, with confirmed
     * {"A","5"} and edited {"B","7"}, the edited entry becomes {"A","5"} again, so reopening shows
     * the confirmed choice.
     */
    @Override
    public void dismiss(boolean allowAnimate) {
        /**
         * Before closing the popup, restore the values that were not confirmed
         */
        for (int i=0;currentSelectedItem!=null && i<currentSelectedItem.size();i++) {
            //When the condition changed, the confirmed value is assigned back to the current value
            if (!currentSelectedItem.get(i)[1].equals(lastSelectedItem.get(i)[1])) {
                currentSelectedItem.get(i)[0] = lastSelectedItem.get(i)[0];
                currentSelectedItem.get(i)[1] = lastSelectedItem.get(i)[1];
            }
        }
        // The rollback must come before the superclass close so the state is restored on every
        // dismissal path.
        super.dismiss(allowAnimate);
    }

    /**
     * Notify the listener of the current conditions
     */
    private void notifyData () {
        // The listener receives the live currentSelectedItem list itself.
        if(onConditionsChangedListener!=null)
            onConditionsChangedListener.onConditionsChanged(currentSelectedItem);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_language_list);
    }

    private OnConditionsChangedListener onConditionsChangedListener;

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds one row per condition, each with a title and a grid of that condition's labels.
     */
    private class OutAdapter extends RecyclerView.Adapter<MyHolder> {

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.popup_language, parent, false);
            return new MyHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyHolder myHolder, final int position) {
            Map<String, List<BookModuleListBean.BookLabelListBean>> labelMap = conditions.get(position);//根据位置得到对应的值
            // Each key sets the row's title and replaces its grid adapter, so the row keeps the
            // entry visited last; a map with one key shows exactly that key.
            for (final String name:labelMap.keySet()) {
                Adapter myAdapter =  new Adapter(labelMap.get(name),position);
                myHolder.gridView.setAdapter(myAdapter);
                myHolder.conditionTypeTv.setText(name);
                myAdapter.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemClick(String labelName, String labelId) {
                        // The row index is read at click time from the holder and used to store
                        // the tapped pair as the edited value for that condition.
                        currentSelectedItem.set(myHolder.getAdapterPosition(), new String[]{labelName, labelId});
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return conditions.size();
        }
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        MyGridView gridView;
        TextView conditionTypeTv;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.gridView);
            conditionTypeTv = itemView.findViewById(R.id.conditionTypeTv);
        }
    }

    /**
     * Grid adapter for one condition's labels; positionInRecycler selects which edited entry
     * drives the highlight.
     */
    class Adapter extends BaseAdapter{
        private List<BookModuleListBean.BookLabelListBean> data;
        //recycler location
        private int positionInRecycler;
        public Adapter(List<BookModuleListBean.BookLabelListBean> data, int positionInRecycler) {
            this.data = data;
            this.positionInRecycler = positionInRecycler;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the index rather than the label bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyHolder myHolder;
            // Grid cells are reused, so the inner holder is cached in the view's tag and every
            // field is set again below.
            if (convertView==null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.condition_item,null);
                myHolder = new MyHolder();
                myHolder.textView = convertView.findViewById(R.id.textView);
                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }
            //If the item is the current selection, set the selected state to be true
            if (data.get(position).labelId.equals(currentSelectedItem.get(positionInRecycler)[1]))
                myHolder.textView.setSelected(true);
            else
                myHolder.textView.setSelected(false);

            myHolder.textView.setText(data.get(position).labelName);
            myHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener updates the edited entry first, then the grid is redrawn so the
                    // highlight in getView moves to the tapped label.
                    if(onItemSelectedListener!=null) {
                        onItemSelectedListener.onItemClick(data.get(position).labelName,data.get(position).labelId);
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
        class MyHolder {
            TextView textView;
        }
        private OnItemSelectedListener onItemSelectedListener;

        public OnItemSelectedListener getOnItemSelectedListener() {
            return onItemSelectedListener;
        }

        public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
            this.onItemSelectedListener = onItemSelectedListener;
        }
    }

    /**
     * Reset the condition
     */
    private void resetConditions () {
        //Initialize the confirmed values
        lastSelectedItem = new ArrayList<>();
        // New lists replace the old ones; the adapters read the fields at each use, so they see
        // the fresh defaults.
        for (int i=0; i< conditions.size(); i++) {
            String[] item = new String[]{"", "0"};
            lastSelectedItem.add(item);
        }
        //Initialize the current values
        currentSelectedItem = new ArrayList<>();
        for (int i=0; i< conditions.size(); i++) {
            String[] item = new String[]{"", "0"};
            currentSelectedItem.add(item);
        }
    }

    public void setOnConditionsChangedListener(OnConditionsChangedListener onConditionsChangedListener) {
        this.onConditionsChangedListener = onConditionsChangedListener;
    }

    public interface OnItemSelectedListener{
        /**
         * Receives the tapped label's name and id.
         */
        void onItemClick(String labelName, String labelId);
    }

    /**
     * Condition change listening
     */
    public interface OnConditionsChangedListener{
        /**
         * The list holds one {labelName, labelId} pair per condition, in condition order.
         */
        void onConditionsChanged(List<String[]> strings);
    }
}
