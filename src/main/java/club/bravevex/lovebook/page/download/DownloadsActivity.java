/*
 * Shows the current user's downloads on two ViewPager pages, finished items first and in-progress
 * second, and keeps them in step with the download database through a content observer. onCreate
 * reads the user id, builds the pages and the observer in initView, registers the observer and
 * sets the editor button's visibility. Each observer message is parsed in the handler and passed
 * to checkStatus, which sends the entry to one or both fragment adapters. The adapters can be null
 * until the fragments are ready, so every call on them is guarded. The VIP expiry banner is drawn
 * from shared preferences both at start-up and on each pay-success event.
 */
package club.bravevex.lovebook.page.download;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.base.fragment.BaseCommonFragment;
import club.bravevex.lovebook.download.DbContentObserver;
import club.bravevex.lovebook.download.DbContentProvider;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.download.Type;
import club.bravevex.lovebook.eventBus.PaySuccessEvent;
import club.bravevex.lovebook.page.download.fragment.DownLoadAlready;
import club.bravevex.lovebook.page.download.fragment.DownLoading;
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity;
import club.bravevex.lovebook.utils.FileSizeUtil;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.md5.MD5;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/download/DownloadsActivity")
@ContentView(layoutId = R.layout.activity_downloads)
public class DownloadsActivity extends BaseCommonActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.alert_ll)
    LinearLayout alert_ll;

    @BindView(R.id.fileSize)
    TextView fileSize;

    @BindView(R.id.downloadedRb)
    RadioButton downloadedRb;

    @BindView(R.id.downloadingRb)
    RadioButton downloadingRb;

    private MyPagerAdapter adapter;
    private ArrayList<BaseCommonFragment> fragments;
    private String[] sTitle = new String[]{"已下载", "下载中"};

    public static final String FRAGMENT_SELECTED_POSITION = "_selectedPosition";

    private DownLoadAlready fg1;
    private DownLoading fg2;


    private DbContentObserver observer;

    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty string when no id is stored; userId is the key for every
        // DownloadManagers query in this class.
        userId = (String) SPUtils.get(getApplicationContext(),"userid","");
        initView();
        // The observer is only created inside initView, so registration has to come after it.
        registerDbContentObverser();//注册监听数据库更新

        checkIsLocalEmpty();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on resume so later queries use whichever user is stored now.
        userId = (String) SPUtils.get(getApplicationContext(),"userid","");
        // Lists are reloaded only when the base class reports a service and both fragment adapters
        // exist; otherwise this resume just updates the storage text.
        if (getService() != null) {
            if(fg1.getAdapter() != null && fg2.getAdapter() != null){
                // 刷新本地和下载数据
                fg1.getAdapter().updateData(Type.DOWNLOADED);
                fg2.getAdapter().updateData(Type.DOWNLOADING);
            }
        }
        caculateFileSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterDbContentObverser();
        // Checks registration first so unregistering is skipped when this object is not
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        if (!TextUtils.isEmpty(event.getMessage())) {
            // Same banner logic as initView; an unset day count is formatted as an empty string,
            // so the number is simply missing from the text.
            boolean isVip = (boolean)SPUtils.get(getApplicationContext(),"_isgiveup",false);
            String vipDayCount = (String)SPUtils.get(getApplicationContext(),"_vipdaycount","");
            if(isVip){
                // The text goes into the banner's second child, which must be a TextView or the
                // cast fails.
                alert_ll.setVisibility(View.VISIBLE);
                ((TextView) alert_ll.getChildAt(1)).setText(String.format("还有%s天就要到期了,过期后下载音频无法继续收听哦~",vipDayCount));
            }else{
                alert_ll.setVisibility(View.GONE);
            }

        }
    }

    private void registerDbContentObverser() {
        Uri uri = DbContentProvider.getUri();
        // Passing true also delivers changes to URIs below the provider's base URI.
        this.getContentResolver().registerContentObserver(uri, true, observer);
    }

    private void unRegisterDbContentObverser() {
        this.getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Both fragments get their shared setup only once the service connection is reported.
        fg1.initCommon();
        fg2.initCommon();
    }

    @SuppressLint("HandlerLeak")
    private void initView() {

        fragments = new ArrayList<>();
        fg1 = new DownLoadAlready();
        fg2 = new DownLoading();
        fragments.add(fg1);
        fragments.add(fg2);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to downloadedRb and every other page to downloadingRb; checking a
                // button calls back into onRadioCheck, which sets the same page index again.
                if (position == 0) {
                    downloadedRb.setChecked(true);
                } else {
                    downloadingRb.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        observer = new DbContentObserver(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only messages whose what is 99 are handled; obj must be a String or the cast
                // fails.
                if (msg.what == 99) {
                    String result = (String) msg.obj;
                    // "a/ajds/b" gives two parts and the second is decoded into the mp3 url; with
                    // no separator, or with nothing after it such as "a/ajds/", split returns one
                    // part and both lists are cleared. Any other count only rechecks the editor
                    // button.
                    String[] arr = result.split("/ajds/");
                    if (arr.length == 1) {
                        // 全部数据被清除
                        if(fg1.getAdapter() != null && fg2.getAdapter() != null){
                            fg1.getAdapter().deleteAllData();
                            fg2.getAdapter().deleteAllData();
                        }
                        caculateFileSize();
                    } else if (arr.length == 2) {
                        //数据更新
                        String url = MD5.decode(arr[1]);
                        checkStatus(url);
                    }
                    // The editor button's visibility is rechecked after every handled change.
                    checkIsLocalEmpty();
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fg1.getAdapter() != null){
                    // Delete-all is offered through the finished-list adapter only.
                    fg1.getAdapter().showDeleteAllAlert();
                }
            }
        });
        boolean isVip = (boolean)SPUtils.get(getApplicationContext(),"_isgiveup",false);
        String vipDayCount = (String)SPUtils.get(getApplicationContext(),"_vipdaycount","");
        if(isVip){
            alert_ll.setVisibility(View.VISIBLE);
            ((TextView) alert_ll.getChildAt(1)).setText(String.format("还有%s天就要到期了,过期后下载音频无法继续收听哦~",vipDayCount));
        }else{
            alert_ll.setVisibility(View.GONE);
        }
        alert_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DownloadsActivity.this, OpenVipOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    private void checkIsLocalEmpty() {
        // INVISIBLE rather than GONE, so the hidden button still keeps its space in the layout.
        List<DownloadObj> list = DownloadManagers.getInstance().getAll(userId);
        if (list == null || list.size() == 0) {
            findViewById(R.id.editor).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.editor).setVisibility(View.VISIBLE);
        }
    }

    private void checkStatus(String mp3Url) {
        // A null result means the row is gone, so a placeholder carrying only the url is handed to
        // both adapters for removal, and the early return skips the storage refresh.
        final DownloadObj downloadObj = DownloadManagers.getInstance().get(userId,mp3Url);
        if (downloadObj == null) {
            DownloadObj downloadingObj = new DownloadObj();
            downloadingObj.mp3Url = mp3Url;
            if(fg1.getAdapter() != null && fg2.getAdapter() != null){
                fg1.getAdapter().deleteData(downloadingObj);
                fg2.getAdapter().deleteData(downloadingObj);
            }
            return;
        }
        // 5 = 下载完成
        if (downloadObj.status == 5) {
            // Status 5 moves the entry into the finished list and removes it from the in-progress
            // list; any other status only inserts or updates it in the in-progress list.
            if(fg1.getAdapter() != null && fg2.getAdapter() != null){
                fg1.getAdapter().updateOrInsertData(downloadObj);
                fg2.getAdapter().deleteData(downloadObj);
            }
        }else{
            if(fg2.getAdapter() != null){
                fg2.getAdapter().updateOrInsertData(downloadObj);
            }
        }
        caculateFileSize();
    }

    private void caculateFileSize() {
        // Used space is total internal storage minus available; with 64 GB total and 20 GB free,
        // the text reports 44 GB used and 20 GB available.
        fileSize.setText(String.format("已用空间%s 可用空间%s", FileSizeUtil.formatFileSize(FileSizeUtil.getTotalInternalMemorySize() - FileSizeUtil.getAvailableInternalMemorySize(), false), FileSizeUtil.formatFileSize(FileSizeUtil.getAvailableInternalMemorySize(), false)));
    }

    @Override
    public void onLeftButtonClick(View view) {
        finish();
    }

    @OnCheckedChanged({R.id.downloadedRb, R.id.downloadingRb})
    public void onRadioCheck(CompoundButton buttonView, boolean isChecked) {
        // Unchecked callbacks are ignored, so only the button that becomes checked moves the
        // pager.
        switch (buttonView.getId()) {
            case R.id.downloadedRb:
                if (isChecked) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.downloadingRb:
                if (isChecked) {
                    mViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    public boolean isShowTitle() {
        // Hides the title bar from the base activity.
        return false;
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            // Only the visible page is taken to the resumed state; the other stays started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        @Override
        public BaseCommonFragment getItem(int position) {
            // Returns the instances made in initView, so fg1 and fg2 refer to the pages that are
            // shown.
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed in the same order as the fragments list: finished first, then in
            // progress.
            return sTitle[position];
        }
    }
}
