/*
 * Test screen that shows ten bundled share-background images in an auto-scrolling MZBannerView
 * with a page indicator. initView binds the title bar and the banner, initData builds the image
 * list and hands it to setBanner, and a new BannerViewHolder is created for each page. The banner
 * has to be bound before initData runs, and scrolling stops in onPause and starts again in
 * onResume.
 */
package club.bravevex.lovebook.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.ShareBgBean;
import club.bravevex.lovebook.widget.AppTitleView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TestViewPagerActivity extends BasesActivity {
    private List<ShareBgBean>  bglist;
    private MZBannerView mNormalBanner;
    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void initView() {
        AppTitleView title = getTitleView();
        title.initViewsVisible(true,true,false,false);
        // The activity itself receives the title's left-button click and closes the screen in
        // onLeftButtonClick.
        title.setOnLeftButtonClickListener(this);
        title.setAppTitle("测试");
        mNormalBanner =  findViewById(R.id.banner_normal);
    }

    @Override
    public void initData() {
        bglist = new ArrayList<>();
        // Each bean gets the same resource id twice; onBind only reads getImg.
        bglist.add(new ShareBgBean(R.mipmap.clockshare_01, R.mipmap.clockshare_01));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_02, R.mipmap.clockshare_02));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_03, R.mipmap.clockshare_03));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_04, R.mipmap.clockshare_04));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_05, R.mipmap.clockshare_05));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_06, R.mipmap.clockshare_06));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_07, R.mipmap.clockshare_07));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_08, R.mipmap.clockshare_08));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_09, R.mipmap.clockshare_09));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_10, R.mipmap.clockshare_10));
        setBanner(bglist);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_testviewpager;
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }
    /**
     * 设置Banner
     */
    private void setBanner(List<ShareBgBean> mbannerlist) {
        // 显示指示器
        mNormalBanner.setIndicatorVisible(true);
        // 设置指示器边距
        mNormalBanner.setIndicatorPadding(0, 0, 0, -12);
        // The creator returns a fresh holder every time, so each page keeps its own image and text
        // views.
        mNormalBanner.setPages(mbannerlist, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mNormalBanner.start();
    }
    /**
     * 必须实现{@link MZViewHolder}接口，泛型为Banner的实体类
     */
    public static class BannerViewHolder implements MZViewHolder<ShareBgBean> {
        private ImageView mImageView;
        private TextView mTV;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_test, null);
            mImageView =  view.findViewById(R.id.iv);
            mTV = view.findViewById(R.id.tv);

            return view;
        }

        @Override
        public void onBind(Context context, int position, ShareBgBean imgsbean) {
            // 数据绑定
            //设置占位图
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.no_banner).placeholder(R.mipmap.no_banner);
            // getImg holds a drawable resource id, and Glide loads it as a resource; the caption
            // uses the page position, for example "图片0" for the first page.
            Glide.with(context).load(Integer.valueOf(imgsbean.getImg())).apply(requestOptions).into(mImageView);
            mTV.setText("图片" +position);

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        mNormalBanner.pause();//暂停轮播
    }

    @Override
    public void onResume() {
        super.onResume();
        mNormalBanner.start();//开始轮播
    }
}
