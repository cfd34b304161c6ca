/*
 * Binds training camp course entries into list rows. Each row shows the course image, name and
 * duration. A tap starts either a text or a video course detail screen, depending on the entry's
 * material type, and passes the camp and course fields as intent extras. Both branches put the
 * same extras under the same keys, so the two detail screens are started with identical input.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.AchievementCampDto;
import club.bravevex.lovebook.page.training.course.XlyCourseDetailActivity;
import club.bravevex.lovebook.page.training.course.XlyCourseVideoDetailActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AchievementCampAdapter extends BaseQuickAdapter<AchievementCampDto.Data.ListBeanX.ListBean, BaseViewHolder> {

    public AchievementCampAdapter(int layoutResId, @Nullable List<AchievementCampDto.Data.ListBeanX.ListBean> data) {
        super(layoutResId, data);
        setHasStableIds(true);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder holder, AchievementCampDto.Data.ListBeanX.ListBean bean) {
        // The radius is the dp_3 dimension in pixels. Center crop is applied first, then the
        // corner transform, so rounding acts on the cropped image.
        CornerTransform cornerTransform = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_image)
                .error(R.mipmap.no_image)
                .transform(new MultiTransformation(new CenterCrop(), cornerTransform));
        ImageLoader.loadImage(App.sApplicationContext, bean.courseImgurl, options, holder.getView(R.id.campImage));
        holder.setText(R.id.campName, bean.courseName);
        // Prefixes the raw duration with a label; for example, a timeLength of "05:20" shows as
        // "时长 05:20".
        holder.setText(R.id.timeTv, "时长 "+ bean.timeLength);
        holder.itemView.setOnClickListener(view -> {
            // Only material type "2" opens the text course screen and "3" the video screen; any
            // other value, including null, makes the tap do nothing, because the comparison is
            // called on the literal and never dereferences materialTypeId.
            if ("2".equals(bean.materialTypeId)) {
                Intent intent = new Intent(getContext(), XlyCourseDetailActivity.class);
                intent.putExtra("campId", bean.campId);
                intent.putExtra("methodId", bean.courseId);
                // campDetail is dereferenced here, so entries of type 2 or 3 must carry a non-null
                // campDetail or the tap throws.
                intent.putExtra("campName", bean.campDetail.campName);
                intent.putExtra("campCourseNum", bean.campDetail.courseAmount);
                intent.putExtra("campImage", bean.campDetail.campImgurl);
                intent.putExtra("campDes", bean.campDetail.campDesc);
                // Passes false under "from" for launches from this list.
                intent.putExtra("from", false);
                // NEW_TASK lets startActivity succeed even when the adapter's context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else if ("3".equals(bean.materialTypeId)) {
                // Same extras as the type "2" branch; only the target activity differs.
                Intent intent = new Intent(getContext(), XlyCourseVideoDetailActivity.class);
                intent.putExtra("campId", bean.campId);
                intent.putExtra("methodId", bean.courseId);
                intent.putExtra("campName", bean.campDetail.campName);
                intent.putExtra("campCourseNum", bean.campDetail.courseAmount);
                intent.putExtra("campImage", bean.campDetail.campImgurl);
                intent.putExtra("campDes", bean.campDetail.campDesc);
                intent.putExtra("from", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }
}
