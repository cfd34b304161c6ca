/*
 * Shows downloads in two pages, "已下载" (downloaded) and "下载中" (downloading), with a radio tab bar
 * kept in step with the `ViewPager`. A content observer on the `DbContentProvider` URI receives
 * change messages. Each message either clears both lists or moves a single item between them
 * according to its stored status. The storage-usage line is recalculated whenever the lists
 * refresh. The observer is created in `initView`, registered in `onCreate` and unregistered in
 * `onDestroy`. A banner built from preference values warns about membership expiry and opens the
 * order screen.
 */
package club.bravevex.lovebook.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.contentProvider.DbContentProvider;
import club.bravevex.lovebook.download.AbsHolder;
import club.bravevex.lovebook.download.DbContentObserver;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.fragment.downloadfragment.DownLoadAlready;
import club.bravevex.lovebook.fragment.downloadfragment.DownLoading;
import club.bravevex.lovebook.utils.FileSizeUtil;
import club.bravevex.lovebook.utils.MD5;
import club.bravevex.lovebook.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadsActivity extends BaseActivity implements View.OnClickListener{

    public static final String FRAGMENT_SELECTED_POSITION = "_selectedPosition";
    private RadioButton downloadedRb;
    private RadioButton downloadingRb;

    /**
     * Page titles by position, in the same order as the fragments list: index 0 is downloaded, 1
     * is downloading.
     */
    private String[] sTitle = {"已下载","下载中"};
    private ArrayList<Fragment> fragments;
    private MyPagerAdapter adapter;

    private RadioGroup tab_groups;
    private ViewPager mViewPager;
    private DownLoadAlready fg1;
    private DownLoading fg2;

    private TextView fileSize;

    private DbContentObserver observer;

    private String userId;
    private LinearLayout alert_ll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        // initView must run first because it creates the observer that the next call registers.
        initView();
        registerDbContentObverser();
        // The user id scopes every DownloadManagers lookup in this screen; it is read before
        // checkIsLocalEmpty needs it.
        userId = (String) SPUtils.get(getApplicationContext(), "userid", "");
        checkIsLocalEmpty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops provider change callbacks from reaching this activity after it is destroyed.
        unRegisterDbContentObverser();
    }

    @SuppressLint("HandlerLeak")
    private void initView() {
        alert_ll = (LinearLayout)findViewById(R.id.alert_ll);

        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        fileSize = (TextView)findViewById(R.id.fileSize);
        tab_groups = (RadioGroup) findViewById(R.id.tab_groups);
        downloadedRb = (RadioButton)findViewById(R.id.downloadedRb);
        downloadingRb = (RadioButton)findViewById(R.id.downloadingRb);

        fragments = new ArrayList();
        fg1 = new DownLoadAlready();
        fg2 = new DownLoading();
        fragments.add(fg1);
        fragments.add(fg2);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 checks the downloaded tab and any other page checks the downloading tab.
                // The tab listener below turns checks back into page changes; each side then
                // selects what is already selected, so the exchange stops.
                if (position==0){
                    downloadedRb.setChecked(true);
                }else {
                    downloadingRb.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab_groups.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.downloadedRb:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.downloadingRb:
                        mViewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        /**
         * 监听contentProvider的回调
         */
        observer = new DbContentObserver(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only messages with what equal to 99 are handled; the observer supplies a String
                // in obj.
                if(msg.what == 99){
                    final String extra = (String)msg.obj;
                    // For "a/ajds/b" the split yields two parts and the second part is decoded to
                    // the item's mp3 URL; a string without the separator yields one part and means
                    // all data changed.
                    String [] info = extra.split("/ajds/");
                    if(info.length == 1){
                        // The fragments' adapters can be null before their views exist, so both
                        // are required before clearing.
                        if(fg1.getAdapter() != null && fg2.getAdapter()!= null){
                            fg1.getAdapter().deleteAllData();
                            fg2.getAdapter().deleteAllData();
                        }
                        caculateFileSize();

                    }else if(info.length == 2){
                        String mp3Url = MD5.decode(info[1]);
                        checkStatus(mp3Url);
                    }
                    // Any change may empty or fill the store, so the edit button visibility is
                    // rechecked each time.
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
                // Editing only offers deleting everything in the downloaded list.
                if(fg1.getAdapter() != null){//下载完成
                    fg1.getAdapter().showDeleteAllAlert();

                }


            }
        });
        // The banner shows only when "_isgiveup" is true; its text inserts the stored
        // "_vipdaycount" as the days left.
        boolean isgiveup = (boolean) SPUtils.get(getApplicationContext(), "_isgiveup", false);
        String vipdaycount = (String) SPUtils.get(getApplicationContext(), "_vipdaycount", "");
        if(isgiveup){
            alert_ll.setVisibility(View.VISIBLE);
            // Relies on the banner layout having the message TextView as its second child.
            TextView alerttv = (TextView) alert_ll.getChildAt(1);
            alerttv.setText(String.format("还有%s天就要到期了,过期后下载音频无法继续收听哦~",vipdaycount));
        }else {
            alert_ll.setVisibility(View.GONE);
        }

        alert_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DownloadsActivity.this, SureOrderActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 检测数据是否为空
     * */
    private void checkIsLocalEmpty(){
        // INVISIBLE keeps the edit button's space in the title bar while hiding it when the user
        // has no downloads.
        List<DownloadObj> l = DownloadManagers.getInstance().getAll(userId);
        if(l  == null || l.size() == 0){
            findViewById(R.id.editor).setVisibility(View.INVISIBLE);
        }else {
            findViewById(R.id.editor).setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Both lists are reloaded from the download service on each return to the screen, but only
        // when the service exists and both adapters are ready.
        if(App.getInstance().getManager()!= null && App.getInstance().getManager().getService() !=  null){
            if(fg1.getAdapter() != null && fg2.getAdapter() != null){
                fg1.getAdapter().updateData(AbsHolder.Type.DOWNLOADED);
                fg2.getAdapter().updateData(AbsHolder.Type.DOWNLOADING);
            }
        }
        caculateFileSize();
    }

    /**
     * 刷新数据局部刷新
     * @param mp3Url
     * */
    private void checkStatus(String mp3Url){
        // Status 5 marks a finished download, which is inserted or updated in the downloaded list
        // and removed from the downloading list. Any other status updates the downloading list
        // only. No stored record means the download was deleted, so a placeholder carrying just
        // the URL is removed from both lists. Only the found-record path recalculates storage.
        DownloadObj bean  = DownloadManagers.getInstance().get(userId, mp3Url);
        if(bean != null){
            if(bean.status == 5){//已下载数据增加1，
                if(fg1.getAdapter()!= null && fg2.getAdapter()!= null ){
                    fg1.getAdapter().updateOrInsertData(bean);
                    fg2.getAdapter().deleteData(bean);
                }
            }else {
                if(fg2.getAdapter()!= null ){
                    fg2.getAdapter().updateOrInsertData(bean);
                }
            }
            caculateFileSize();

        }else {

            DownloadObj tmpObj = new DownloadObj();
            tmpObj.mp3Url = mp3Url;
            if(fg1.getAdapter() != null && fg2.getAdapter() != null){
                fg1.getAdapter().deleteData(tmpObj);
                fg2.getAdapter().deleteData(tmpObj);
            }
        }
    }

    //计算使用空间的大小
    private void caculateFileSize() {

        // Used space is total minus available internal memory; with 64 GB total and 20 GB
        // available, it shows 44 GB used and 20 GB available.
        String s = String.format("已用空间%s 可用空间%s", FileSizeUtil.formatFileSize(FileSizeUtil.getTotalInternalMemorySize() - FileSizeUtil.getAvailableInternalMemorySize(), false),
                FileSizeUtil.formatFileSize(FileSizeUtil.getAvailableInternalMemorySize(), false));
        fileSize.setText(s);
    }

    /**
     * Serves the two fragment instances built in initView, so the fragments list and sTitle must
     * stay the same length.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return sTitle[position];
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 注册监听
     **/
    private void registerDbContentObverser(){
        Uri mUri = DbContentProvider.getUri();
        // Passing true also reports changes to URIs below the provider URI, which is how per-item
        // updates arrive.
        getContentResolver().registerContentObserver(mUri, true, observer);
    }

    /**
     * 注销监听
     * */
    private void unRegisterDbContentObverser(){
        getContentResolver().unregisterContentObserver(observer);
    }
}
