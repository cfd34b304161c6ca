/*
 * Shows the country code list in a RecyclerView and maps between list positions and first-letter
 * sections, as a side index bar needs. Rows come from a list of SortModel held by reference. The
 * caller can swap that list with updateList, which redraws everything. A click listener registered
 * through setOnItemClickListener is attached to rows as they are bound. It receives the row view
 * and its position. getSectionForPosition and getPositionForSection both read the first character
 * of each model's letters field, so that field must be non-empty.
 */
package club.bravevex.lovebook.adapter.CountryCode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.CountryCode.SortModel;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private Context mContext;
    private List<SortModel> mData;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.item_name, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.tvName = (TextView) view.findViewById(R.id.tvName);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The listener is attached only if one was set before this row was bound, so setting it
        // later reaches only rows bound afterwards.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the one captured when the row was bound.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        // Rows read as name, two spaces, then the code after a plus, for example "Chile  +56".
        holder.tvName.setText(mData.get(position).getName() + "  +" + mData.get(position).getCode());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SortAdapter(Context context, List<SortModel> data) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 更新列表
     *
     * @param data
     */
    public void updateList(List<SortModel> data) {
        // Swaps in the caller's list object itself and triggers a full rebind.
        this.mData = data;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }


    /**
     * 根据列表的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the raw char code of the first letter without uppercasing it, so 'C' gives 67
        // and 'c' gives 99.
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // A linear scan from the top that uppercases each first letter, so section 67 matches the
        // first row whose letters start with 'C' or 'c'. It returns -1 when no row has that
        // letter.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

}
