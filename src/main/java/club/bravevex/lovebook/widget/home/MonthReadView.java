/*
 * Shows a single featured camp card. setData takes the first entry of the list, fills the title,
 * play count and rounded cover, and wires both click targets. Every constructor runs init, which
 * inflates the layout into this view and binds the fields that setData then writes.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.HomeDtoNew;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MonthReadView extends LinearLayout {
    @BindView(R.id.bookCoverImage)
    ImageView bookCoverImage;
    @BindView(R.id.bookTitleTv)
    TextView bookTitleTv;
    @BindView(R.id.monthreadView)
    LinearLayout monthreadView;
    @BindView(R.id.moreLl)
    LinearLayout moreLl;
    @BindView(R.id.month_readNum)
    TextView tv_learn_book_num;
    private Context mContext;

    public MonthReadView(Context context) {
        super(context);
        init(context);
    }

    public MonthReadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonthReadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setData(List<HomeDtoNew.Data.LastUpdateMapBean.NewCampInfoBean> mList) {
        // Only index 0 is read, so an empty list throws IndexOutOfBoundsException here and a null
        // list throws NullPointerException.
        HomeDtoNew.Data.LastUpdateMapBean.NewCampInfoBean newhandPracticeBean = mList.get(0);
        bookTitleTv.setText(newhandPracticeBean.campName);
        tv_learn_book_num.setText(newhandPracticeBean.campPlayAmount);
        // The corner radius comes from dp_7, center crop is applied before rounding, and the same
        // banner fallback image covers loading and error.
        CornerTransform mCornerTransform = new CornerTransform(mContext, getResources().getDimension(R.dimen.dp_7));
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.no_banner)
                .error(R.mipmap.no_banner)
                .transform(new MultiTransformation(new CenterCrop(),mCornerTransform));
        ImageLoader.loadImage(mContext, newhandPracticeBean.campImgurl, mRequestOptions,bookCoverImage);
        // setOnClickListener replaces any earlier listener, so repeated setData calls leave only
        // the latest camp's handler attached.
        monthreadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens first, and then two separate analytics events are sent for
                // the same tap.
                NavigationController.goToTrainingListPage(newhandPracticeBean.campId);
                MobClickUtil.singleTon().mobClick("click_monthread_total");
                MobClickUtil.singleTon().mobClick("click_monthread_main");
            }
        });
        moreLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more link ignores the data and always opens the item class screen with the
                // fixed argument "10".
                NavigationController.goToItemClassActivity("10");
            }
        });
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.month_read_item, this);
        ButterKnife.bind(this);
    }
}
