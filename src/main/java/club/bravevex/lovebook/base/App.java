/*
 * Application class that starts the app-wide libraries once per process and holds the state the
 * pages share. onCreate first sets the static instance and context, then sets up routing, HTTP,
 * Bugly upgrades, Umeng sharing, JPush, the image grid loader and the pull-to-refresh defaults,
 * starts the audio service, and builds the shared live room and player bar. The book and player
 * flags are plain fields that other classes read and write through the getters, so they last only
 * as long as the process; the play status goes through SPUtils instead. Two video cache proxies
 * are built on first request and then reused.
 */
package club.bravevex.lovebook.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.R;
import club.bravevex.lovebook.controller.MediaControllerView;
import club.bravevex.lovebook.dto.NextStatusBookBean;
import club.bravevex.lovebook.liveService.MLVBLiveRoom;
import club.bravevex.lovebook.mvp.manager.PlayServiceActionManager;
import club.bravevex.lovebook.contants.PreferencesConstants;
import club.bravevex.lovebook.navigation.ARouterLogger;
import club.bravevex.lovebook.navigation.NavigationManager;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.utils.DynamicTimeFormat;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.PhoneUtil;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.MyRefreshHeader;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ajds.videocache.HttpProxyCacheServer;
import com.ajds.videocache.ProxyCacheUtils;
import com.ajds.videocache.file.FileNameGenerator;
import com.ajds.videocache.file.LruDiskUsage;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import dev.DevUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * The application (until now base/MyApplication): starts ARouter, OkGo, Bugly, Umeng, JPush and
 * the audio service, and holds the app-wide player state, the live room and the bottom player bar.
 */
public class App extends Application {

    /**
     * Set at the start of onCreate, so getInstance returns null only before the application has
     * been created.
     */
    private static App instance;

    /**
     * In-memory flags shared across pages: empty or false at process start, and reset whenever the
     * process is recreated.
     */
    private String lastBookId = "";
    private boolean changeDetailUi = false;
    private boolean syncServiceData = false;
    /**
     * Built lazily by getProxy on first use; stays null until a page asks for it.
     */
    private HttpProxyCacheServer proxy;

    private HttpProxyCacheServer mDownProxy;

    /**
     * Suffix added to every cached file name by both proxies' name generators.
     */
    private final String extension = "ajds";

    /**
     * Filled in onCreate before any other setup, so code run from the later init steps can already
     * read it.
     */
    public static Context sApplicationContext;

    /**
     * Tencent cloud SDK app id (placeholder, like the other keys here); parsed as an int by the
     * study-room push page.
     */
    public static final String SDKAPPID = "0";

    /**
     * The shared live room, made in onCreate, used by the live pages.
     */
    public static MLVBLiveRoom mLiveRoom;

    /**
     * The shared bottom player bar, made in onCreate with the application context.
     */
    public static MediaControllerView mediaControllerView;

    /**
     * Player flags: seek to the saved position on the next start, check for the next item when
     * the play list ends.
     */
    private boolean setSeekTo = false;
    private boolean checkPlayNext = false;

    /**
     * Held only in memory through the setters below; no code here fills it.
     */
    private NextStatusBookBean resultBean;
    private PlayServiceActionManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other init steps so that anything they start can already call
        // getInstance.
        instance = this;
        // Views and popups made on the application context take the app's theme, as its activities do.
        setTheme(R.style.AppTheme);
        sApplicationContext = getApplicationContext();
        // Routing must be ready before any page navigates, so it comes before the other libraries.
        initRouter();
        initOkGo();
        initBuglyUpdate();
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        //初始化运营平台
        UMConfigure.setLogEnabled(false);//设置组件化的Log开关 参数: boolean 默认为false，如需查看LOG设置为true
        // Obtaining the share API here creates its singleton before any page shares.
        UMShareAPI.get(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Every NineGridView in the app loads its cells through Glide with this loader.
        NineGridView.setImageLoader(new GlideImageLoader());
        // The audio service starts at process start, not when a page first plays.
        startService();
        // Registers the SmartRefreshLayout header and footer factories before any layout that uses
        // them is inflated.
        install();
        DevUtils.init(getApplicationContext());
        // One live room per process, built from the application so it outlives any single page.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        mediaControllerView = MediaControllerView.Companion.getInstance();
    }

    /**
     * ARouter is started through NavigationManager, before any page can navigate.
     */
    private void initRouter() {
        NavigationManager.Config config = new NavigationManager.Config();
        config.application = this;
        config.debug = false;
        config.logger = new ARouterLogger();
        NavigationManager.init(config);
    }

    private void initOkGo() {
        // Common headers are attached to every OkGo request; the device values are read once here,
        // so they hold for the life of the process.
        HttpHeaders headers = new HttpHeaders();
        headers.put("param", "json");
        headers.put("terminal", "android");
        headers.put("requestUUID", PhoneUtil.getMyUUID());
        headers.put("systemVersion", PhoneUtil.getVersion());
        headers.put("systemModer", PhoneUtil.getBrand());
        headers.put("identityKey", PhoneUtil.getBrand());
        headers.put("version", PhoneUtil.getVerName(this));
        headers.put("imei", PhoneUtil.getPhoneUniqueID());
        headers.put("code", String.valueOf(PhoneUtil.getVersionCode(this)));
        headers.put("commonHeaderKey2", "commonHeaderValue2");

        //公共参数
        HttpParams params = new HttpParams();
        params.put("commonParamsKey1", "commonParamsValue1");
        params.put("commonParamsKey2", "这里支持中文参数");

        //必须调用初始化
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");//默认的

        //log信息开关，发行版本要去除此行代码
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log信息染色开关，发行版本要去除此行代码
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        //配置超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        //使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
        //其他统一的配置
        OkGo.getInstance().init(this) //必须调用初始化
                .setOkHttpClient(builder.build())  //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)        //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)                      //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3)    //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
                .addCommonHeaders(headers);        //全局公共头
    }

    public static App getInstance() {
        return instance;
    }


    /**
     * 固定字体缩放比例为1，使字体大小不随系统字体设置变化
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // The configuration is rewritten only when the scale differs, so a repeated call costs
        // just the comparison; for example, a system scale of 1.3 is set back to 1.0, so text
        // sized in sp is drawn as if the user had not enlarged fonts.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires that the context's application is this class; the proxy is created on
        // the first call and every later call returns the same one.
        App app = (App) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    public static HttpProxyCacheServer getDownLoadProxy(Context context) {
        App app = (App) context.getApplicationContext();
        // Same lazy pattern as getProxy, but with a separate server and cache, so the download
        // cache and the playback cache are kept apart.
        return app.mDownProxy == null ? (app.mDownProxy = app.newDownLoadProxy()) : app.mDownProxy;
    }


    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .fileNameGenerator(new FileNameGenerator() {
                    @Override
                    public String generate(String url) {
                        // The name is the MD5 of the URL plus the suffix, so the same URL always
                        // maps to the same file and hits the cache after a restart.
                        String generated = ProxyCacheUtils.computeMD5(url);
                        if (!TextUtils.isEmpty(extension)) {
                            generated += "." + extension;
                        }
                        return generated;
                    }
                })
                .maxCacheFilesCount(5)
                .build();
    }

    private HttpProxyCacheServer newDownLoadProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .fileNameGenerator(new FileNameGenerator() {
                    @Override
                    public String generate(String url) {
                        String generated = ProxyCacheUtils.computeMD5(url);
                        if (!TextUtils.isEmpty(extension)) {
                            generated += "." + extension;
                        }
                        return generated;
                    }
                })
                .cacheDownloadDirectory(this)
                .diskUsage(new LruDiskUsage() {
                    @Override
                    protected boolean accept(File file, long totalSize, int totalCount) {
                        // Answers true for every file, total size and count, so this usage policy
                        // never asks for a downloaded file to be trimmed.
                        return true;
                    }
                })
                .build();
    }

    public File getDownloadCacheRoot() {
        // Calling this also creates the download proxy if no page has asked for it yet.
        return getDownLoadProxy(this).getCacheRoot();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate runs, so that classes in secondary dex
        // files can be loaded during startup.
        MultiDex.install(this);
    }

    private class GlideImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // The same placeholder shows while loading and on error; DiskCacheStrategy.ALL keeps
            // both the source and the resized image on disk.
            RequestOptions myOptions = new RequestOptions()
                    .placeholder(R.mipmap.no_image21)
                    .error(R.mipmap.no_image21)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(url)
                    .apply(myOptions)
                    .into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returning null means the grid has no ready bitmap for a URL and always goes through
            // onDisplayImage.
            return null;
        }
    }

    public int getPlayStatus() {
        // Returns 2 when nothing is stored; the cast expects an Integer to have been stored under
        // this key, as setPlayStatus does.
        return (int) SPUtils.get(getApplicationContext(), PreferencesConstants.playStatus_KEY, 2);
    }

    public void setPlayStatus(int playStatus) {
        SPUtils.put(getApplicationContext(), PreferencesConstants.playStatus_KEY, playStatus);
    }

    private void initBuglyUpdate() {
        /** true表示app启动自动初始化升级模块 */
        Beta.autoInit = true;

        /** true表示初始化时自动检查升级; false表示不会自动检查升级,需要手动调用Beta.checkUpgrade()方法
         */
        Beta.autoCheckUpgrade = true;

        /** 设置升级检查周期为60s
         */
        Beta.upgradeCheckPeriod = 60 * 1000;

        /** 设置启动延时为1s，APP启动1s后初始化SDK
         */
        Beta.initDelay = 1 * 1000;

        /** 设置开启显示打断策略 */
        Beta.showInterruptedStrategy = true;

        /** 只允许在MainActivity上显示更新弹窗 */
        Beta.canShowUpgradeActs.add(MainActivity.class);

        //设置布局
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
        //设置升级对话框生命周期回调
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            // The upgrade_dialog layout must contain a TextView tagged beta_upgrade_feature, or
            // the lookup returns null and the click setup throws.
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                //仅作演示
                Logger.d("onCreate");
                ((TextView) view.findViewWithTag("beta_upgrade_feature")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.d("click");
                    }
                });
            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
                //仅作演示
                Logger.d("onStart");
            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
                //仅作演示
                Logger.d("onResume");
            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
                //仅作演示
                Logger.d("onPause");
            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
                //仅作演示
                Logger.d("onStop");
            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
                //升级对话框关闭后换回普通状态的Header
                restore();
            }
        };

        //这里Bugly的app_id一定要记得正确配置
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 启动service音乐播放服务
     */

    private void startService() {
        // From API 26 a service started from the background must be started as a foreground
        // service, so the branch depends on the SDK level; AudioService must then call
        // startForeground promptly or the system stops it.
        Intent intent = new Intent(getApplicationContext(), AudioService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Override
    public void onTerminate() {
        // The platform calls onTerminate only on emulated processes, so on devices this stop does
        // not run and the service ends with the process.
        super.onTerminate();
        Intent intent = new Intent(getApplicationContext(), AudioService.class);
        stopService(intent);
    }

    public String getLastBookId() {
        return lastBookId;
    }

    public void setLastBookId(String lastBookId) {
        this.lastBookId = lastBookId;
    }

    public boolean isChangeDetailUi() {
        return changeDetailUi;
    }

    public void setChangeDetailUi(boolean changeDetailUi) {
        this.changeDetailUi = changeDetailUi;
    }

    public boolean isSyncServiceData() {
        return syncServiceData;
    }

    public void setSyncServiceData(boolean syncServiceData) {
        this.syncServiceData = syncServiceData;
    }

    public boolean isSetSeekTo() {
        return setSeekTo;
    }

    public void setSetSeekTo(boolean setSeekTo) {
        this.setSeekTo = setSeekTo;
    }

    public boolean isCheckPlayNext() {
        return checkPlayNext;
    }

    public void setCheckPlayNext(boolean checkPlayNext) {
        this.checkPlayNext = checkPlayNext;
    }

    public NextStatusBookBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(NextStatusBookBean resultBean) {
        this.resultBean = resultBean;
    }

    public PlayServiceActionManager getManager() {
        return manager;
    }

    public void setManager(PlayServiceActionManager manager) {
        this.manager = manager;
    }

    /**
     * 全局设置下拉刷新
     */
    private static void install() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // FixedBehind keeps the header fixed behind the content while the content is
                // pulled down; the factory runs once for each new layout.
                MyRefreshHeader refreshHeader = new MyRefreshHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind);
                refreshHeader.setProgressResource(R.drawable.refreshheader);
                refreshHeader.setArrowResource(R.drawable.list_loading47);
                refreshHeader.setPrimaryColorId(R.color.white);
                refreshHeader.setAccentColorId(R.color.text_gray);
                return refreshHeader;
            }
        });

        /**
         * 设置全局的Footer构建器
         */
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Set on each layout when its footer is created, so loading more also works on
                // lists shorter than one screen.
                layout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
                //把使用默认刷新header和footer更改成特定的刷新header和footer
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setProgressResource(R.drawable.refreshheader);
                footer.setArrowResource(R.drawable.list_loading47);
                footer.setBackgroundResource(android.R.color.white);
                // Scale style makes the footer grow with the pull instead of sliding in at full
                // size.
                footer.setSpinnerStyle(SpinnerStyle.Scale);
                return footer;
            }
        });
    }

    /**
     * 全局换回普通状态的Header
     */
    private static void restore() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Replacing the factory affects only layouts created after this; layouts that
                // already exist keep the header they were given by install.
                layout.setPrimaryColorsId(R.color.text_gray, R.color.text_gray);//全局设置主题颜色
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));//指定为经典Header
            }
        });
    }

}
