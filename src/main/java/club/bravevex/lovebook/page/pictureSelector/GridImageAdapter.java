/*
 * Builds the picked-media grid from the caller's list: getItemCount adds one extra slot while the
 * list is shorter than selectMax, and isShowAddItem marks that slot as the one at index
 * list.size(). onBindViewHolder turns that slot into the camera-icon add cell and every other slot
 * into a picture cell with a live delete button. A delete edits the shared list in place and tells
 * the RecyclerView about it. A picture cell shows the cut, compressed, Android Q copy or original
 * path, depending on the media's flags.
 */
package club.bravevex.lovebook.page.pictureSelector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures with a delete button on each, followed by an "add" cell while fewer
 * than selectMax are picked. The list is the caller's own (setList keeps the reference), so a
 * delete here also removes the item from the caller's selection.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the trailing add cell; TYPE_PICTURE covers every picked item.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Limit that hides the add cell: with the default 9, three picked items give 4 cells and nine
     * give 9.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * Tapping the "add" cell calls this; the caller opens the picker.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Does not notify the RecyclerView, so the grid redraws only after a later notify call.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * A null list yields a fresh empty list that is not stored, so adding to it does not reach the
     * grid.
     */
    public List<LocalMedia> getData() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        int size = list == null ? 0 : list.size();
        // A null list counts as empty, giving just the add cell.
        return size < selectMax ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    private boolean isShowAddItem(int position) {
        int size = list == null ? 0 : list.size();
        // Index size exists only when getItemCount added the extra slot, so a full grid has no add
        // cell.
        return position == size;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout; onBindViewHolder sets them apart.
        return new ViewHolder(mInflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.drawable.picture_icon_camera);
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            // INVISIBLE rather than GONE keeps the cell's layout the same as a picture cell.
            holder.mDel.setVisibility(View.INVISIBLE);
            return;
        }
        holder.mDel.setVisibility(View.VISIBLE);
        holder.mDel.setOnClickListener(view -> {
            // Reads the position at click time because earlier deletes shift items; NO_POSITION
            // means the layout is still pending.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && list.size() > index) {
                list.remove(index);
                notifyItemRemoved(index);
                // Rebinds the items after the removed one so their cells match their new
                // positions.
                notifyItemRangeChanged(index, list.size());
            }
        });
        LocalMedia media = list.get(position);
        // Example: a cropped but uncompressed item uses its cut path; any compressed item uses its
        // compress path; otherwise the Android Q copy is used if non-empty, else the original
        // path.
        String path;
        if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            path = media.getCompressPath();
        } else {
            path = TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath();
        }
        // centerCrop fills the square cell.
        Glide.with(holder.itemView.getContext()).load(path).centerCrop().into(holder.mImg);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(v, holder.getAdapterPosition()));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mDel = view.findViewById(R.id.iv_del);
        }
    }
}
