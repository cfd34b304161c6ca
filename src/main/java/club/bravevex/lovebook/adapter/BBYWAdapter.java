/*
 * Shows grouped textbook labels as a vertical list in which every group row hosts its own
 * two-column grid. The outer adapter sets the group title and its text style from the layout type
 * chosen at construction. It then gives the group's type list, the module id and the same layout
 * type to a new ChildAdapter for the nested grid. Every row uses the same item layout, so
 * layoutType affects only the styling and the child adapter, never the view type.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.TextBookListBean;

import java.util.ArrayList;
import java.util.List;

public class BBYWAdapter extends RecyclerView.Adapter<BBYWAdapter.MyViewHolder> {
    /**
     * TYPE_SMALL and TYPE_BIG are passed in by callers as layoutType; they are not RecyclerView
     * view types.
     */
    public static final int TYPE_SMALL = 10086;
    public static final int TYPE_BIG = 10082;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's own, so the caller's later changes show
     * up only after a notify call.
     */
    private List<TextBookListBean> textBookListBeans = new ArrayList<>();
    private String moduleId;
    private int layoutType = TYPE_BIG;

    public BBYWAdapter(Context context, List<TextBookListBean> textBookListBeans, String moduleId, int
            layoutType) {
        this.context = context;
        this.textBookListBeans = textBookListBeans;
        this.inflater = LayoutInflater.from(context);
        this.layoutType = layoutType;
        this.moduleId = moduleId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bbyw_group, parent, false);
        return new MyViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.textView.setText(textBookListBeans.get(position).getLabelName());
        // TYPE_BIG gives a 17sp bold title. Any other value, not only TYPE_SMALL, falls through to
        // a 15sp regular title.
        if (layoutType == TYPE_BIG) {
            holder.textView.setTextSize(17);
            holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.textView.setTextSize(15);
            holder.textView.setTypeface(Typeface.DEFAULT);
        }
        // A new GridLayoutManager and a new ChildAdapter are made on every bind, so a recycled row
        // never keeps the previous group's children.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        ChildAdapter childAdapter = new ChildAdapter(textBookListBeans.get(position)
                .getTextTypeList(), moduleId, context, layoutType);
        holder.recyclerView.setAdapter(childAdapter);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor; a null list would throw here.
        return textBookListBeans.size();
    }


    static
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RecyclerView recyclerView;

        public MyViewHolder(View view, Context context) {
            super(view);
            textView = view.findViewById(R.id.tv_bbyw_title);
            recyclerView = view.findViewById(R.id.item_recyclerview);
        }
    }
}
