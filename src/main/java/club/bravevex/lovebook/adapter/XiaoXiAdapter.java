/*
 * Binds message rows whose body text can expand and collapse, and remembers each row's expand
 * state across view reuse. convert splits the title into name and type, toggles the unread badge,
 * measures the body width once, then passes the text, width and saved state to ExpandableTextView.
 * onExpand and onShrink write the new state back into the map, keyed by adapter position.
 */
package club.bravevex.lovebook.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.JpushListBean;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class XiaoXiAdapter extends BaseQuickAdapter<JpushListBean.ResultBean.ListBean, BaseViewHolder> implements ExpandableTextView.OnExpandListener {
    /**
     * Maps adapter position to expand state. A position with no entry binds with state 0.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
    /**
     * Body view width in pixels. It stays 0 until the first posted runnable measures it.
     */
    private int etvWidth;

    public XiaoXiAdapter(int layoutResId, @Nullable List<JpushListBean.ResultBean.ListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, JpushListBean.ResultBean.ListBean bean) {

        if (!TextUtils.isEmpty(bean.getTitle())) {
            String s = bean.getTitle();
            try {
                // The title is split at its first space, so "ab cd ef" gives name "ab" and type
                // "cd ef". With no space, indexOf returns -1, substring throws, and the catch puts
                // the whole title in the type view.
                String other_name = s.substring(0, s.indexOf(" "));
                String other_type = s.substring(s.indexOf(" ") + 1, s.length());
                helper.setText(R.id.other_name, other_name);
                helper.setText(R.id.other_type, other_type);
            } catch (Exception e) {
                helper.setText(R.id.other_name, "");
                helper.setText(R.id.other_type, s);
            }
        } else {
            helper.setText(R.id.other_name, "");
            helper.setText(R.id.other_type, "");
        }
        if (bean.getIsRead().equals("1")) {
            helper.getView(R.id.jpush_bg).setVisibility(View.VISIBLE);
        } else if (bean.getIsRead().equals("2")) {
            helper.getView(R.id.jpush_bg).setVisibility(View.GONE);
        }

        // The width is read in a posted runnable because the view has no size until it is laid
        // out. Rows bound before that pass a width of 0.
        if (etvWidth == 0) {
            helper.getView(R.id.other_content).post(new Runnable() {
                @Override
                public void run() {
                    etvWidth = helper.getView(R.id.other_content).getWidth();
                }
            });
        }


        ExpandableTextView expandableTextView = helper.getView(R.id.other_content);
        // The tag tells the expand callbacks which position to save, because the listener is the
        // adapter itself and every row shares it.
        expandableTextView.setTag(helper.getAdapterPosition());
        expandableTextView.setExpandListener(XiaoXiAdapter.this);

        Integer integer = mPositionsAndStates.get(helper.getAdapterPosition());
        expandableTextView.updateForRecyclerView(bean.getJpushInfo(), etvWidth, integer == null ? 0 : integer);

        helper.setText(R.id.other_time, bean.getCreateTime());

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_image)
                .error(R.mipmap.no_image);
        ImageView imageView = helper.getView(R.id.other_head);
        Glide.with(getContext()).load(bean.getLinkUrl())
                .apply(options)
                .into(imageView);

    }

    @Override
    public void onExpand(ExpandableTextView view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer) tag, view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer) tag, view.getExpandState());
        }
    }

}
