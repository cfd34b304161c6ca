/*
 * Feeds a GridView with picture tiles that Glide loads from the caller's list of paths, followed
 * by a fixed "add" tile. The count, item and view methods all treat any position at or past the
 * list's end as that add tile. The list is kept by reference, so callers change it and then
 * refresh the grid.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import club.bravevex.lovebook.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Picture grid of the clock-in form: the chosen pictures (local paths) and, while fewer than
 * MAX_PICTURES are chosen, an "add" tile as the last cell.
 */
public class GridViewAdapter extends BaseAdapter {
    private static final int MAX_PICTURES = 4;
    private final Context mContext;
    private final List<String> mList;

    public GridViewAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        int count = mList == null ? 0 : mList.size();
        // With 2 paths the grid shows 3 cells: two pictures plus the add tile. With 4 or more
        // paths it shows exactly 4 cells and no add tile, so a fifth path is never displayed.
        return count < MAX_PICTURES ? count + 1 : MAX_PICTURES;
    }

    @Override
    public Object getItem(int position) {
        // Null marks the add tile.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Each tile is 80dp tall and fills its column's width. The cropped picture fills the
            // whole tile.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                    mContext.getResources().getDisplayMetrics());
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (position < mList.size()) {
            Glide.with(mContext).load(mList.get(position))
                    .apply(new RequestOptions().placeholder(R.mipmap.no_imgdefault).error(R.mipmap.no_imgdefault))
                    .into(imageView);
        } else {
            // Clearing first cancels a load still bound to a recycled tile, so a late picture
            // cannot overwrite the add icon.
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(R.mipmap.read_bookadd);
        }
        return imageView;
    }
}
