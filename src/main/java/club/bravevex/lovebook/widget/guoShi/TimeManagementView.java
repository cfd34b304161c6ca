/*
 * Shows a header row with a more button plus an auto-rotating banner of camp items. Every
 * constructor runs init, which inflates the layout into this view and binds the fields, so both
 * views exist before any other call. Callers then pass data to setBannerView, which configures the
 * banner and hands it timeManageList. The banner builds one BannerViewHolder per page through the
 * creator and calls onBind with each list item. Because the page click listener reads the same
 * list, page positions map straight to list indices.
 */
package club.bravevex.lovebook.widget.guoShi;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.GuoShiHomeBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class TimeManagementView extends LinearLayout {
    private Context mContext;
    @BindView(R.id.ll_more)
    LinearLayout moreLl;
    @BindView(R.id.banner_normal) MZBannerView mNormalBanner;

    public TimeManagementView(Context context) {
        super(context);
        init(context);
    }


    public TimeManagementView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeManagementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout's views directly to this view, which the
        // binding step below searches.
        LayoutInflater.from(mContext).inflate(R.layout.time_excellent_item_guoshi, this);
        // This must follow the inflate call, since every bound view is required and binding
        // against an empty view throws.
        ButterKnife.bind(this);

        moreLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到培训班分类页面
                NavigationController.goToItemClassActivity("3");
                // Each tap records two event ids through MobClickUtil, a shared one and one for
                // this button.
                MobClickUtil.singleTon().mobClick("click_timeManage_total");
                MobClickUtil.singleTon().mobClick("click_timeManage_guoshiMore");
            }
        });
    }


    /**
     * 设置轮播数据
     *
     * @param bean
     */
    public void setBannerView(final GuoShiHomeBean.Data bean) {
        // This assumes the indicator container's parent is a RelativeLayout; the cast fails
        // otherwise. The bottom margin becomes dp_1, and the params are reassigned so the layout
        // picks up the change.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((RelativeLayout) mNormalBanner.getIndicatorContainer().getParent()).getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_1));
        ((RelativeLayout) mNormalBanner.getIndicatorContainer().getParent()).setLayoutParams(layoutParams);

        mNormalBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes bean.timeManageList, the same list given to setPages below, so
                // tapping page 2 opens the campId of the third item.
                NavigationController.goToTrainingListPage(bean.timeManageList.get(position).campId);
            }
        });

        // The delay between automatic page turns and the page-turn duration are both set to 3000.
        mNormalBanner.setDelayedTime(3000);
        mNormalBanner.setDuration(3000);
        mNormalBanner.setIndicatorVisible(true);
        mNormalBanner.setIndicatorRes(R.drawable.banner_indicator_normal, R.drawable.banner_indicator_select);
        mNormalBanner.setPages(bean.timeManageList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public TimeManagementView.BannerViewHolder createViewHolder() {
                return new TimeManagementView.BannerViewHolder();
            }
        });
        mNormalBanner.start();
    }


    public MZBannerView getBannerView(){
        return mNormalBanner;
    }


    /**
     * This is a non-static inner class, so each holder keeps a reference to the enclosing view.
     * createView caches one page's views in the fields, and onBind fills them for each item.
     */
    public class BannerViewHolder implements MZViewHolder<GuoShiHomeBean.Data.TimeManageListBean> {
        private ImageView mImageView;
        //课程名称控件
        private TextView timeExcellentName;
        //课程描述信息控件
        private TextView timeExcellentDes;
        private LinearLayout xunLianPay;
        //课程费用
        private TextView nowPrice;
        private TextView timeExcellentLearn;
        private TextView yuan;
        private TextView yuanPrice;
        //免费标志
        private TextView xunLianFree;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.time_excellent_item_guoshi_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            timeExcellentName = view.findViewById(R.id.timeExcellentName);
            timeExcellentDes = view.findViewById(R.id.timeExcellentDes);
            xunLianFree = view.findViewById(R.id.xunLianFree);
            xunLianPay = view.findViewById(R.id.xunLianPay);
            nowPrice = view.findViewById(R.id.nowPrice);
            yuan = view.findViewById(R.id.yuan);
            yuanPrice = view.findViewById(R.id.yuanPrice);
            timeExcellentLearn = view.findViewById(R.id.timeExcellentLearn);
            return view;
        }

        @Override
        public void onBind(Context context, int position, GuoShiHomeBean.Data.TimeManageListBean data) {
            // Glide applies the transforms in order: a centre crop to the image view's size, then
            // CornerTransform with dp_3. The placeholder also serves as the error image.
            CornerTransform transformation = new CornerTransform(context, context.getResources().getDimension(R.dimen.dp_3));
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_default2_1).error(R.mipmap.no_default2_1)
                    .transform(new MultiTransformation(new CenterCrop(), transformation));
            ImageLoader.loadImage(context, data.campImgurl,options , mImageView);
            timeExcellentName.setText(data.campName);
            timeExcellentDes.setText(data.campDesc);

            //课程观看数量
            timeExcellentLearn.setText(data.campPlayAmount);

            // Only the exact string "1" counts as free; null or any other value shows the paid
            // layout.
            if ("1".equals(data.isFree)) {
                xunLianFree.setVisibility(View.VISIBLE);
                xunLianPay.setVisibility(View.GONE);
            } else {
                xunLianFree.setVisibility(View.GONE);
                xunLianPay.setVisibility(View.VISIBLE);
            }
            // discountMoney must parse as a number: null throws NullPointerException, and text
            // such as "abc" throws NumberFormatException. "0" and "0.00" both equal 0, so they
            // show the free string at sp_12 and hide the yuan label. "19.9" is shown as given, at
            // sp_15, with the label.
            if (Float.parseFloat(data.discountMoney) == 0) {
                nowPrice.setText(context.getResources().getString(R.string.free));
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so the size
                // is not scaled a second time.
                nowPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_12));
                yuan.setVisibility(GONE);
            } else{
                nowPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_15));
                nowPrice.setText(data.discountMoney);
                yuan.setVisibility(View.VISIBLE);
            }
            // setFlags replaces all paint flags with strike-through alone, which is why
            // anti-aliasing is switched back on in the next line.
            yuanPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            yuanPrice.getPaint().setAntiAlias(true);
            //原价
            yuanPrice.setVisibility(View.GONE);

        }


    }

}
