/*
 * Binds reading-star rows: the rank number, avatar and nickname, plus a play time whose shown
 * value and unit label depend on its size.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.TrainingReadingStarDto;
import club.bravevex.lovebook.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TrainingReadingAdapter extends BaseQuickAdapter<TrainingReadingStarDto.Data.ListBean, BaseViewHolder> {

    public TrainingReadingAdapter(int layoutResId, @Nullable List<TrainingReadingStarDto.Data.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, TrainingReadingStarDto.Data.ListBean bean) {
        // The rank text is the layout position plus three, so position 0 shows "3" and position 1
        // shows "4".
        helper.setText(R.id.rankNum, String.valueOf(helper.getLayoutPosition() + 3));
        ImageLoader.loadImage(App.sApplicationContext,bean.avatarUrl,null,((ImageView) helper.getView(R.id.rankHeaderImage)));
        helper.setText(R.id.rankUserNameTv, bean.nickName);
        String timeStr = bean.playTime;
        // An empty play time becomes "0" only for the size test. The else branch still writes the
        // original, possibly empty, playTime.
        if (TextUtils.isEmpty(timeStr)){
            timeStr = "0";
        }
        try {
            // Values above 9999 are divided by 60 and shown with one decimal and the other unit
            // label. For example, "12000" becomes "200.0".
            if (Float.parseFloat(timeStr) > 9999){
                helper.setText(R.id.rankLearnTimeTv,String.format("%.1f",Float.parseFloat(timeStr) / 60));
                helper.setText(R.id.rankLearnTimeUnitTv,"时");
            }else {
                helper.setText(R.id.rankLearnTimeTv, bean.playTime);
                helper.setText(R.id.rankLearnTimeUnitTv, "分");
            }
        }catch (NumberFormatException e){
            // A non-numeric play time is shown as it is, with the same unit label as small values.
            helper.setText(R.id.rankLearnTimeTv, bean.playTime);
            helper.setText(R.id.rankLearnTimeUnitTv, "分");
        }

    }
}
