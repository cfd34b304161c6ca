/*
 * Binds achievement FM audio entries into text-only list rows. Each row shows the FM name plus a
 * combined duration and listen-count line, and opens that FM's detail screen by id when tapped.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.AchievementFmDto;
import club.bravevex.lovebook.navigation.NavigationController;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AchievementFmAdapter extends BaseQuickAdapter<AchievementFmDto.Data.ListBeanX.ListBean, BaseViewHolder> {

    public AchievementFmAdapter(int layoutResId, @Nullable List<AchievementFmDto.Data.ListBeanX.ListBean> data) {
        super(layoutResId, data);
        setHasStableIds(true);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder holder, AchievementFmDto.Data.ListBeanX.ListBean item) {
        holder.setText(R.id.fmNameTv, item.fmName);
        // Joins the duration and click rate into one label; for example, audioTime "12:30" and
        // clickRate "88" give "时长12:30 | 88已听". Null fields are printed as "null" by string
        // concatenation.
        holder.setText(R.id.fmDetailTv, "时长" + item.audioTime + " | " + item.clickRate + "已听");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's item, so a recycled row is rebound with its new
                // item's fmId on the next convert.
                NavigationController.goToGuoShiFmDetailActivity(item.fmId);
            }
        });
    }
}
