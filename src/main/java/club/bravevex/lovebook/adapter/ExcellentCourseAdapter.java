/*
 * Binds each ExcellentCourse to a grid cell of excellent_course_item. Each bind sizes the cover to
 * half the screen width less a margin, fills in the name and description, and styles the two
 * prices with spans. A tap opens the course link in WebViewActivity, or shows a toast when the
 * course cannot be opened. The isShowText flag is read at the end of every bind to show or remove
 * the three text views, and BaseQuickAdapter recycles views, so each bind resets the size, text,
 * listener and visibility of its row.
 */
package club.bravevex.lovebook.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.ExcellentCourse;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class ExcellentCourseAdapter extends BaseQuickAdapter<ExcellentCourse, BaseViewHolder> {

    /**
     * True shows name, description and price; false removes those three views.
     */
    private boolean isShowText = true;

    public ExcellentCourseAdapter(List<ExcellentCourse> data) {
        super(R.layout.excellent_course_item, data);
    }

    public boolean isShowText() {
        return isShowText;
    }

    /**
     * Only stores the flag. Rows already on screen keep their old visibility until they are bound
     * again, so callers need to refresh the adapter after changing it.
     */
    public void setShowText(boolean showText) {
        isShowText = showText;
    }

    private RequestOptions options;

    @Override
    protected void convert(BaseViewHolder helper, ExcellentCourse item) {
        ImageView itemImg = helper.getView(R.id.courseImage);
        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) itemImg.getLayoutParams();
        // Two columns share the screen width left after subtracting dp_40. For example, a 1080 px
        // screen with dp_40 at 120 px gives (1080 - 120) / 2 = 480 px per cover.
        linearParams1.width = ((ScreenUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_40)) / 2);
        // Keeps a 165:100 width-to-height ratio. A 480 px width gives 480 * 100 / 165 = 290.9,
        // which the int cast truncates to 290 px.
        linearParams1.height = (int) (linearParams1.width * 100f / 165f);
        itemImg.setLayoutParams(linearParams1);

        if(null == options){
            CornerTransform transformation = new CornerTransform(getContext(), getContext().getResources().getDimension(R.dimen.dp_3));
            options = new RequestOptions()
                    .placeholder(R.mipmap.no_booklist)
                    .error(R.mipmap.no_booklist)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new MultiTransformation(new CenterCrop(), transformation));
        }

        // Both prices go into one string so that spans can style each part. getRealMoney must be
        // non-null, because its length positions the last two spans.
        String pre = "￥" + item.getTotalMoney();
        String after = item.getRealMoney();
        helper.setText(R.id.course_name, item.getCourseName());
        helper.setText(R.id.course_des, item.getCourseDesc());
        ImageLoader.loadImage(getContext(), item.getCourseImgUrl(),null, itemImg);

        SpannableString sst = new SpannableString(pre + " " + after);
        // With a total of 199 and a real price of 99, the text is "￥199 99". Indices 0 to 4 are
        // red, and the next span shrinks only the currency sign at index 0 to 60%.
        sst.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_color)), 0, pre.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sst.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Counting back from the end selects exactly the second price, here indices 5 to 7,
        // whatever the length of the first part. That range is struck through and shrunk to 60%.
        sst.setSpan(new StrikethroughSpan(), sst.length() - after.length(), sst.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sst.setSpan(new RelativeSizeSpan(0.6f), sst.length() - after.length(), sst.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.course_price, sst);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a course whose isStart is the string "1" can be opened. Any other value,
                // including null, shows the xlyjs_string toast instead.
                if("1".equals(item.isStart())){
                    // An empty or null link shows the data_err toast rather than starting a page
                    // with no URL.
                    if(TextUtils.isEmpty(item.getCourseLinkUrl())){
                        ToastManager.getInstance().show(getContext().getString(R.string.data_err));
                    }else{
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("_name", item.getCourseName());
                        intent.putExtra("_url", item.getCourseLinkUrl());
                        intent.putExtra("_img", item.getCourseImgUrl());
                        intent.putExtra("_des", item.getCourseDesc());
                        // This adapter sends "2" as _rtype, while FirstActAdapter sends "1" to the
                        // same WebViewActivity.
                        intent.putExtra("_rtype", "2");
                        getContext().startActivity(intent);
                    }
                } else {
                    ToastManager.getInstance().show(getContext().getString(R.string.xlyjs_string));
                }
            }
        });

        // Applied on every bind, so recycled rows follow the current isShowText value.
        helper.setGone(R.id.course_name, !isShowText);
        helper.setGone(R.id.course_des, !isShowText);
        helper.setGone(R.id.course_price, !isShowText);
    }
}
