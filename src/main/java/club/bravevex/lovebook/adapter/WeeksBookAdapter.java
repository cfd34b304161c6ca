/*
 * Shows a cover and a name for each new book in a ListView. Covers are loaded by Glide with one
 * shared set of options built in the constructor. Rows are assembled in code on first use and then
 * recycled. Binding reaches the cover and the name by child index instead of through a holder.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.FirstFragmentDataBean;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * "New books this week" list of the old home page: cover and name of each book. Clicks are
 * handled by the list's OnItemClickListener.
 */
public class WeeksBookAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<FirstFragmentDataBean.ResultBean.NewBookInfoBean> mList;
    private final RequestOptions options;

    public WeeksBookAdapter(Context context, List<FirstFragmentDataBean.ResultBean.NewBookInfoBean> list) {
        this.mContext = context;
        this.mList = list;
        // Placeholder and error use the same image. The transformations run in order: the cover is
        // first centre-cropped to the view's size, then its corners are rounded by the dp_3
        // dimension, so the rounding follows the cropped edges.
        options = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new CornerTransform(context, context.getResources().getDimension(R.dimen.dp_3))));
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // The order in which children are added matters: the cover is added first and the name
        // second, and the binding code below depends on exactly indexes 0 and 1.
        if (row == null) {
            int pad = dp(10);
            row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(15), pad, dp(15), pad);
            ImageView cover = new ImageView(mContext);
            // The cover is fixed at 60 by 80 dp.
            row.addView(cover, new LinearLayout.LayoutParams(dp(60), dp(80)));
            TextView name = new TextView(mContext);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setTextColor(Color.parseColor("#333333"));
            name.setMaxLines(2);
            name.setPadding(pad, 0, 0, 0);
            // A width of 0 with weight 1 lets the name take all the width left after the cover and
            // padding. The name wraps onto at most two lines.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        FirstFragmentDataBean.ResultBean.NewBookInfoBean book = mList.get(position);
        // Loading into a recycled cover replaces the request still attached to that view, so a
        // scrolled-away book's picture does not land in this row.
        Glide.with(mContext).load(book.getImageUrl()).apply(options).into((ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(book.getBookName());
        return row;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
