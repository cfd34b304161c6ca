/*
 * Shows a vertical list of audio entries, with a header area and a "more" link. Every constructor
 * runs init, which inflates the layout into this view and binds the child views. setData installs
 * a fresh adapter over the given list. setRefresh records which entry id is playing and whether
 * playback is on, then rebinds every row. convert reads that shared state for each row, so the
 * highlighted entry follows the latest setRefresh call, and tapping a row opens the detail screen
 * for its id.
 */
package club.bravevex.lovebook.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.GlideApp;
import club.bravevex.lovebook.utils.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GuoShiFmView extends LinearLayout {
    @BindView(R.id.guoShiFmRv)
    RecyclerView guoShiFmRv;
    @BindView(R.id.moreLl)
    LinearLayout moreLl;
    private Context mContext;
    /**
     * Replaced on each setData call and null until the first one, which is why setRefresh checks
     * it.
     */
    private GuoShiFmAdapter adapter;
    private String mBookId;
    private boolean mPlay = false;

    public GuoShiFmView(Context context) {
        super(context);
        init(context);
    }

    public GuoShiFmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuoShiFmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The list is handed to the adapter as is, so rows show whatever the list holds when the
     * RecyclerView binds them.
     */
    public void setData(List<HomeDto.Data.PlateListBean.FmListBean> guoShiFmList) {
        adapter = new GuoShiFmAdapter(R.layout.guoshi_fm_item, guoShiFmList);
        guoShiFmRv.setAdapter(adapter);
    }


    /**
     * If this runs before setData, only the state is stored and the first binding picks it up.
     * After that, all rows rebind at once rather than just the old and new playing rows.
     */
    public void setRefresh(boolean isPlay, String bookId) {
        mBookId = bookId;
        mPlay = isPlay;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class GuoShiFmAdapter extends BaseQuickAdapter<HomeDto.Data.PlateListBean.FmListBean, BaseViewHolder> {
        public GuoShiFmAdapter(int layoutResId, @Nullable List<HomeDto.Data.PlateListBean.FmListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, HomeDto.Data.PlateListBean.FmListBean item) {
            baseViewHolder.setText(R.id.guoShiName, item.fmName);
            baseViewHolder.setText(R.id.guoShiTime, item.audioTime);
            TextView guoShiName = (TextView) baseViewHolder.getView(R.id.guoShiName);
            ImageView guoShiStatues = (ImageView) baseViewHolder.getView(R.id.guoShiStatues);
            // mBookId is dereferenced here, so setRefresh must have supplied a non-null id before
            // any row binds. Both branches set the icon and the text color because rows are
            // recycled and would otherwise keep a previous row's highlight.
            if (mBookId.equals(item.fmId) && mPlay) {
                GlideApp.with(mContext).asGif().load(R.mipmap.guoshi_play).into(guoShiStatues);
                guoShiName.setTextColor(mContext.getResources().getColor(R.color.color_0aafa7));
            } else {
                guoShiStatues.setImageResource(R.mipmap.guoshi_bftb);
                guoShiName.setTextColor(mContext.getResources().getColor(R.color.color_36363a));
            }
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationController.goToGuoShiFmDetailActivity(item.fmId);
                }
            });
        }
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.guoshi_fm_layout, this);
        ButterKnife.bind(this);
        // The divider receives the HORIZONTAL constant, the dp_12 dimension converted to pixels,
        // and the white color.
        guoShiFmRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                (int) mContext.getResources().getDimension(R.dimen.dp_12)
                , ContextCompat.getColor(mContext, R.color.white)));
        guoShiFmRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        moreLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationController.goToGuoShiFmActivity();
            }
        });
    }
}
