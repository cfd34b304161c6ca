/*
 * Runs background audiobook playback and its notification controls on an IjkMediaPlayer, and
 * manages a one-at-a-time download queue. onCreate sets up the listener lists, the two cache
 * proxies and the broadcast receivers, and marks unfinished downloads as stopped. onStartCommand
 * restores the last book from preferences, goes foreground with a RemoteViews notification, and
 * creates an unprepared player. Bound clients then drive playback through startPlay, pausePlay,
 * seekTo and switchBook, and preparing finishes asynchronously by seeking to the saved position.
 * Progress is saved to preferences and reported on pause and completion, and notification buttons
 * come back as broadcasts handled by NotificationBroadcast.
 */
package club.bravevex.lovebook.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import club.bravevex.lovebook.MainActivity;
import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.bean.BookDetailBean;
import club.bravevex.lovebook.contants.PlayerAnimationEvent;
import club.bravevex.lovebook.contants.ijkPlayerPlayEvent;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.mvp.manager.AddVideoHistoryManger;
import club.bravevex.lovebook.mvp.manager.AddVideoRecordManger;
import club.bravevex.lovebook.mvp.manager.AddVideoRunningTimeManger;
import club.bravevex.lovebook.mvp.manager.PlayServiceActionManager;
import club.bravevex.lovebook.ui.BookDetailActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.sourcestorage.DownLoadStatusListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioService extends Service {

    /**
     * Used to create the channel on Android O and later, and to delete it again when the
     * notification's close button is pressed.
     */
    public static final String CHANNEL_ID_STRING = "audio_channel";
    public static final String CHANNEL_NAME_STRING = "播放器";

    /**
     * The current book. Only the first entry of its mp3 list is ever read or written, so each book
     * is treated as a single track.
     */
    BookDetailBean bookDetailBean;
    /**
     * Set to true in onPrepared. Nothing in this class sets it back to false, so after the first
     * prepare startPlay's same-URL branch plays directly instead of preparing.
     */
    private boolean isPrepare;
    private IjkMediaPlayer mMediaPlayer;
    /**
     * The JSON stored under "_bookInfo" when the service is created; onStartCommand parses it to
     * restore the last URL.
     */
    private String defaultBookInfo;
    public static final int NOTIFICATION_ID = 0x01;
    /**
     * The unproxied mp3 URL of the loaded track, or "" when nothing is loaded. startPlay compares
     * it with the new book's URL to decide whether to reset the player.
     */
    private String url;
    public  class MyBinder extends Binder {
        public AudioService getService(){
            return AudioService.this;
        }
    }
    /**
     * Proxy for ordinary streaming. The second proxy serves downloads and plays finished downloads
     * from its cache.
     */
    private HttpProxyCacheServer proxy;
    private HttpProxyCacheServer mDownloadProxy;
    /**
     * The output of getProxyUrl, and the value actually passed to setDataSource.
     */
    private String proxyUrl;
    private CacheListener cacheListener;

    //设备当前的播放状态：0表示加载中 1表示当前正在播放  2表示暂停
    public interface  MediaStatus{
        int  LODING=0;
        int PLAYING=1;
        int PASUED =2;
    }

    /**
     * Starts at -1 before any status is known. Inside this class only pausePlay assigns it, and
     * other values come from setCurStatus callers.
     */
    private int curStatus=-1;

    public boolean isBuffering() {
        return isBuffering;
    }

    public void setBuffering(boolean buffering) {
        isBuffering = buffering;
    }

    /**
     * Toggled by the info listener's buffering start and end codes.
     */
    private boolean isBuffering=false;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returned from onBind, so bound clients get the service itself through getService and call
     * its public methods directly.
     */
    public MyBinder binder=new MyBinder();
    private NetWorkReceiver receiver;
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;
    private NotificationTarget notificationTarget;

    /**
     * Callback lists filled by the add* methods, which skip duplicates. They are cleared only by
     * exit.
     */
    private List<BufferingUpdateCallBack> bufferingUpdateCallBacks;
    private List<PrepareCallBack>prepareCallBacks;
    private List<CompletionCallBack> listeners;
    /**
     * Singleton wrapper through which play, pause, seek, position and duration calls reach
     * mMediaPlayer.
     */
    private AudioPlayerManager instance;
    private NotificationChannel mChannel;

    /**
     * Set only by the close action on versions below O. While it is true, updateRomeView shows the
     * placeholder instead of the book.
     */
    private boolean closeTag = false;
    private NotificationBroadcast Notificationreceiver;

    private List<BufferStatusCallBack> bufferStatusCallBacks;
    /**
     * Records whether a phone event paused playback, so the matching phone-end event resumes only
     * a pause it caused itself.
     */
    private boolean isFromPhone=false;
    /**
     * Set by getProxyUrl when a finished download file exists for the URL being loaded.
     */
    private boolean isUseLocalFile;
    /**
     * The download queue in order. Each element is a one-key map from mp3 URL to its DownloadObj,
     * and ifStartDown scans this order.
     */
    private List<Map<String,DownloadObj>> downloadRecords;
    private DownloadManagers managers;

    @Override
    public void onCreate() {
        super.onCreate();
        // Lists must exist before any client binds and registers callbacks.
        initList();
        instance = AudioPlayerManager.getInstance();

        receiver = new NetWorkReceiver();
        Notificationreceiver = new NotificationBroadcast();
        // Read here once, then consumed by onStartCommand to pick the URL to preload.
        defaultBookInfo= (String) SPUtils.get(getApplicationContext(), "_bookInfo", "");
        proxy = App.getProxy(this);
        mDownloadProxy = App.getDownLoadProxy(this);
        managers= DownloadManagers.getInstance();
        downloadRecords = new ArrayList<>();
        // Receivers registered here are unregistered in onDestroy, so the two must stay paired.
        registReceiver();
        // The in-memory queue is empty after a restart, so leftover waiting or downloading rows
        // are marked stopped.
        checkStatus();
        // Needed for onijkPlayerEvent to receive phone events; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    private void initList() {
        listeners = new ArrayList<>();
        prepareCallBacks=new ArrayList<>();
        bufferingUpdateCallBacks=new ArrayList<>();
        bufferStatusCallBacks=new ArrayList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //取出书籍信息  如果存在则创建播放器准备
        if (TextUtils.isEmpty(defaultBookInfo)){
            url = "";
        }else {
            bookDetailBean = new Gson().fromJson(defaultBookInfo, BookDetailBean.class);
            url = bookDetailBean.getResult().getMp3List().get(0).getMp3Url();
        }
        // Must run before initPlayer: getNotification creates remoteViews, and updateRomeView
        // returns early while remoteViews is still null.
        startForeground(NOTIFICATION_ID,getNotification());
        // A repeated start command keeps the existing player, although the url field above has
        // already been overwritten.
        if(mMediaPlayer == null){
            initPlayer(false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * With isFirstPlay true, preparing starts at once. With false, only the data source is set and
     * the notification shows the paused icon, so a later startPlay goes through its prepareAsync
     * branch because isPrepare is still false.
     */
    private void initPlayer(final boolean isFirstPlay){
        getProxyUrl(url);
        //如果为空，创建一个
        String playSpeed=(String)SPUtils.get(getApplicationContext(),"speed","1");
        try {
            //创建IjkPlayer对象
           mMediaPlayer = new IjkMediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //设置播放地址
            mMediaPlayer.setDataSource(proxyUrl);
            try {
                mMediaPlayer.setSpeed(Float.parseFloat(playSpeed));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //异步准备
            if (isFirstPlay){
                prepareAsync(bookDetailBean);
            }else {
                updateRomeView(false);
            }
            // On completion, progress is saved with isClear true, so the stored running time
            // becomes 0 and the next play starts at the beginning. Completion listeners run after
            // that.
            mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    updateRomeView(false);
                    getPlayStopTimeOkGo(true);
                    if (listeners != null && listeners.size() > 0) {
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onCompletion();
                        }
                    }
                }
            });

            mMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
                    // Forwards the player's buffered percentage to every registered buffering
                    // callback in registration order.
                    if (bufferingUpdateCallBacks!=null&&bufferingUpdateCallBacks.size()>0){
                        for (int index=0;index<bufferingUpdateCallBacks.size();index++) {
                            bufferingUpdateCallBacks.get(index).onBuffering(percent);
                        }
                    }
                }
            });

            mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                    // Per the branch comments, 701 marks buffering start and 702 its end.
                    // Returning false leaves the event to any other handling.
                    if(i==701){
                        // 开始缓冲
                        notifyStartBuffer();
                        isBuffering=true;
                    }else if(i==702){
                        // 缓冲结束
                        notifyStopBuffer();
                        isBuffering=false;
                    }
                    return false;
                }
            });

            mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }



    //开始播放
    public void startPlay(@Nullable BookDetailBean bookInfo){

        //如果设置了参数
        if(bookInfo!=null){
            bookDetailBean=bookInfo;
        }else{
            // A null argument with no current book only shows a toast and returns.
            if(bookDetailBean==null){
                Toast.makeText(getApplicationContext(),"暂无书籍信息",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // In this branch the record-add and saveBookInfo steps further down are not reached.
        if(!checkAudioPlayer()){
            url=bookDetailBean.getResult().getMp3List().get(0).getMp3Url();
            initPlayer(true);
        }else{
            // Offline playback always goes through resetAudio, so getProxyUrl re-checks for a
            // downloaded local file.
            if(!CommonUtils.isNetworkConnected(getApplicationContext())){
                try {
                    resetAudio(bookDetailBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                String id = bookDetailBean.getResult().getMp3List().get(0).getMp3Url();
                if (!url.equals(id)){
                    try {
                        resetAudio(bookDetailBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    // A duration of 0 means the player holds no usable media, so the track is
                    // loaded again.
                    long during = instance.getduring(mMediaPlayer);
                    if(during == 0){
                        try {
                            resetAudio(bookDetailBean);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        if (!isPrepare) {
                            prepareAsync(bookDetailBean);
                        }else{
                            updateRomeView(true);
                            instance.play(mMediaPlayer);
                            animationPlayer("playing");
                        }
                    }
                }
            }
            // Local books skip the server record, but every book is persisted so a restart and
            // getPlayStopTimeOkGo can read it back.
            if (!bookDetailBean.isFromLocal())
                AddVideoRecordManger.getInstance().addVideoRecord(getApplicationContext(), bookDetailBean);
            saveBookInfo(bookDetailBean);
        }
    }

    /**
     * Writes the book id and the full book JSON. "_bookInfo" is what onCreate restores and what
     * getPlayStopTimeOkGo edits.
     */
    private void saveBookInfo(BookDetailBean bookInfo) {
        SPUtils.put(getApplicationContext(),"_bookId", bookInfo.getResult().getBookId());
        String str = new Gson().toJson(bookInfo);
        SPUtils.put(getApplicationContext(), "_bookInfo",str);
    }

    //跳转到指定位置播放
    public void seekTo(long millisec){
        if(checkAudioPlayer()) {
            instance.seekTo(millisec,mMediaPlayer);
            if(!instance.isplay(mMediaPlayer)){
                updateRomeView(true);
                instance.play(mMediaPlayer);
            }
        }
    }

    /**
     * Progress is reported before pausing, while the position is still current. The running time
     * is then kept in milliseconds on the bean, so the next prepareAsync seeks back there. The
     * pausing animation is posted even if nothing was playing.
     */
    public void pausePlay(){
        if(checkAudioPlayer()) {
            if(instance.isplay(mMediaPlayer)) {
                getPlayStopTimeOkGo(false);
                //更新NotiFication
                updateRomeView(false);
                instance.pause(mMediaPlayer);
                setCurStatus(MediaStatus.PASUED);
                bookDetailBean.getResult().getMp3List().get(0)
                    .setRunningTime(String.valueOf(instance.getcurrentduring(mMediaPlayer)));

            }
            animationPlayer("pausing");
        }
    }

    /**
     * Pausing first saves the old book's progress, and startPlay then sees a different URL and
     * resets the player.
     */
    public void switchBook(BookDetailBean bookInfo){
        if(checkAudioPlayer()){
            pausePlay();
        }
        startPlay(bookInfo);
    }

    //是否正在播放
    public boolean isPlaying(){
        if(checkAudioPlayer()) {
            return instance.isplay(mMediaPlayer);
        }else{
            return false;
        }
    }

    //获取总长度
    public long getDuration(){
        // Returns 0 when there is no player.
        if(checkAudioPlayer()) {
            long during = instance.getduring(mMediaPlayer);
            return during;
        }else{
            return 0L;
        }
    }

    //获取播放进度
    public long getCurrentPosition(){
        // A position within one second of the end reports 0. For example, duration 300000 ms and
        // position 299500 ms gives 0.
        if(checkAudioPlayer()){
            if(Math.abs(instance.getcurrentduring(mMediaPlayer)-instance.getduring(mMediaPlayer))<1000){
                return 0;
            }
            return instance.getcurrentduring(mMediaPlayer);
        }else{
            return 0L;
        }
    }

    /**
     * reset returns the player to an idle state, so the stream type and data source must be set
     * again. url is updated before getProxyUrl so the cache listener is registered under the new
     * URL. The bookDetailBean field is left unchanged.
     */
    public void resetAudio(BookDetailBean bookInfo) throws IOException {
        if(checkAudioPlayer()) {
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            String newUrl=bookInfo.getResult().getMp3List().get(0).getMp3Url();
            url = newUrl;
            getProxyUrl(url);
            mMediaPlayer.setDataSource(proxyUrl);
            prepareAsync(bookInfo);
        }
    }

    /**
     * Drops the book and loads an empty URL without preparing. Because bookDetailBean is now null,
     * the notification falls back to the placeholder.
     */
    public void clearAudio() throws IOException {
        if(checkAudioPlayer()) {
            bookDetailBean = null;
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            url = "";
            //使用代理播放
            getProxyUrl(url);
            mMediaPlayer.setDataSource(proxyUrl);
            updateRomeView(false);
        }
    }

    /**
     * Loads the book's URL and sets it as current without preparing it. Playback needs a later
     * startPlay, which will prepare because isPrepare is still false.
     */
    public void asyncAudio(@NonNull BookDetailBean bookInfo) throws IOException {
        if(checkAudioPlayer()) {
            bookDetailBean = bookInfo;
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            String newUrl=bookInfo.getResult().getMp3List().get(0).getMp3Url();
            url = newUrl;
            getProxyUrl(url);
            mMediaPlayer.setDataSource(proxyUrl);
            updateRomeView(false);
        }
    }

    /**
     * The prepared listener is replaced on each call. When preparing finishes, the player seeks to
     * the stored running time, which must be a digit string in milliseconds (for example "125000"
     * seeks to 2:05). It then marks itself prepared, notifies callbacks and shows the play icon.
     * The history entry uses the bookDetailBean field, not the argument.
     */
    private void prepareAsync(final BookDetailBean bookInfo) {
        mMediaPlayer.prepareAsync();
        notifyStartPrepare();
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                instance.seekTo(Long.parseLong(bookInfo.getResult().getMp3List().get(0).getRunningTime()), mMediaPlayer);
                isPrepare = true;
                notifyEndPrepare();
                updateRomeView(true);
                try {
                    AddVideoHistoryManger.getInstance().addVideoHistory(getApplicationContext(),bookDetailBean);
                    animationPlayer("playing");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tells buffer-status callbacks that buffering started, in registration order.
     */
    private void notifyStartBuffer(){
        for (int i=0;i<bufferStatusCallBacks.size();i++){
            bufferStatusCallBacks.get(i).onStartBuffering();
        }
    }

    private void notifyStopBuffer(){
        for (int i=0;i<bufferStatusCallBacks.size();i++){
            bufferStatusCallBacks.get(i).onStopBuffering();
        }
    }

    /**
     * Called right after prepareAsync, before the prepared callback can arrive.
     */
    private  void notifyStartPrepare(){
        for (int i=0;i<prepareCallBacks.size();i++){
            prepareCallBacks.get(i).onStartPrepare();
        }
    }

    private void notifyEndPrepare(){
        for (int i=0;i<prepareCallBacks.size();i++){
            prepareCallBacks.get(i).onPrepared();
        }
    }

    /**
     * The null guard used by every public control, because the player exists only after
     * onStartCommand or startPlay.
     */
    public boolean checkAudioPlayer(){
        return mMediaPlayer!=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released through the manager before the notification is removed and the
        // receivers and EventBus are unregistered.
        if(mMediaPlayer!=null&&instance!=null) {
            instance.closeMedia(mMediaPlayer);
        }
        stopForeground(true);
        unRegistReceiver();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the foreground notification and keeps it in the notification field. updateRomeView
     * reuses that field both for notify and for the Glide image target. On O and later the channel
     * has low importance and no sound.
     */
    private Notification getNotification() {
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mChannel = null;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID_STRING, CHANNEL_NAME_STRING,
                    NotificationManager.IMPORTANCE_LOW);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING);
        } else {
            builder = new Notification.Builder(getApplicationContext());
            builder.setDefaults(8);
        }
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon))
                .setContentTitle("爱家读书")
                .setSmallIcon(R.mipmap.icon)
                .setContentText("爱家读书");
        // Android N and later use setCustomContentView; older versions take the RemoteViews
        // through setContent.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //24及以上
            builder.setCustomContentView(getRemoteView());
        } else {
            builder.setContent(getRemoteView());
        }
        builder.setGroupSummary(true)
                .setGroup("AudioGroup");
        builder.setWhen(System.currentTimeMillis());
        notification = builder.build();
        return notification;
    }

    /**
     * Creates a fresh RemoteViews in its placeholder state and replaces the remoteViews field.
     * Previous and next stay hidden until changePreViewOrNextVisibility shows them.
     */
    public RemoteViews getRemoteView(){
        remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification);
        remoteViews.setTextViewText(R.id.bookName, "暂无播放书籍");
        remoteViews.setImageViewResource(R.id.bookImage , R.mipmap.bookimg_no);
        remoteViews.setViewVisibility(R.id.preViewImage,View.GONE);
        remoteViews.setViewVisibility(R.id.nextImage,View.GONE);
        remoteViews.setOnClickPendingIntent(R.id.playImage,getClickPendingIntent(CHANNEL_ACTION_PLAYORPAUSE));
        remoteViews.setOnClickPendingIntent(R.id.preViewImage,getClickPendingIntent(CHANNEL_ACTION_PREVIEW));
        remoteViews.setOnClickPendingIntent(R.id.nextImage,getClickPendingIntent(CHANNEL_ACTION_NEXT));
        remoteViews.setOnClickPendingIntent(R.id.closeImage,getClickPendingIntent(CHANNEL_ACTION_CLOSE));
        remoteViews.setOnClickPendingIntent(R.id.ll_root,getClickPendingIntent(CHANNEL_ACTION_OPEN));
        return remoteViews;
    }

    public final static String CHANNEL_ACTION_PLAYORPAUSE = "notificationPlayOrPause";
    public final static String CHANNEL_ACTION_CLOSE = "notificationClose";
    public final static String CHANNEL_ACTION_OPEN = "notificationOpen";
    public final static String CHANNEL_ACTION_PREVIEW= "notificationPreview";
    public final static String CHANNEL_ACTION_NEXT= "notificationNext";
    /**
     * Each button gets a broadcast carrying only its action. Request code 0 is shared, but the
     * different actions keep the PendingIntents distinct, and NotificationBroadcast receives them.
     */
    public PendingIntent getClickPendingIntent(String actionName){
        Intent intent = new Intent(actionName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * true shows the notification_play_icon resource and false the pause icon; callers pass true
     * when playback is running. The cover loads asynchronously through a NotificationTarget, while
     * the text and icon changes are pushed at once by the notify call at the end.
     */
    private void updateRomeView(boolean status) {
        if(remoteViews==null) return;
        // With no book, or after a pre-O close, the else branch shows the placeholder title, image
        // and pause icon.
        if(bookDetailBean != null && bookDetailBean.getResult() != null && !closeTag){
            remoteViews.setTextViewText(R.id.bookName, bookDetailBean.getResult().getBookName());
            notificationTarget = new NotificationTarget(
                    getApplicationContext(),R.id.bookImage,remoteViews,
                    notification,NOTIFICATION_ID);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8));
            Glide.with(getApplicationContext()).asBitmap()
                    .load(bookDetailBean.getResult().getImageUrl())
                    .apply(options)
                    .into(notificationTarget);

            if (status){
                remoteViews.setImageViewResource(R.id.playImage , R.mipmap.notification_play_icon);
            }else {
                remoteViews.setImageViewResource(R.id.playImage , R.mipmap.notification_pause_icon);
            }
            changePreViewOrNextVisibility();
        }else{
            remoteViews.setTextViewText(R.id.bookName, "暂无播放书籍");
            notificationTarget= new NotificationTarget(
                    getApplicationContext(),R.id.bookImage,remoteViews,
                    notification,NOTIFICATION_ID);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8));
            Glide.with(getApplicationContext()).asBitmap().load(R.mipmap.bookimg_no).apply(options).into(notificationTarget);
            //更新按钮
            remoteViews.setImageViewResource(R.id.playImage , R.mipmap.notification_pause_icon);
            remoteViews.setViewVisibility(R.id.preViewImage,View.GONE);
            remoteViews.setViewVisibility(R.id.nextImage,View.GONE);
        }
        //更新状态栏
        if (notificationManager != null) notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Reads the stored local playlist and finds the current book's position in it. For a list of
     * three, index 0 shows only next, index 2 only previous, and index 1 both. A single entry, a
     * book not in the list, an empty id, or no parsed list hides both buttons.
     */
    private void changePreViewOrNextVisibility() {
        String listStr = (String) SPUtils.get(getApplicationContext(), "_playListLocal", "");
        String curId = bookDetailBean.getResult().getBookId();

        if (!TextUtils.isEmpty(curId)){
            List<AddPlayListBean.ResultBean.ListBean> beans = new Gson().fromJson(listStr,new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>(){}.getType());
            if (beans != null && beans.size() > 0) {
                if (beans.size() == 1) {
                    remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
                    remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
                }else {
                    int index = -1;
                    for (int i = 0; i < beans.size(); i++) {
                        if (curId.equals(beans.get(i).getBookId())) {
                            index = i;
                            break;
                        }
                    }

                    if (index != -1) {
                        if (index == 0) {
                            remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
                            remoteViews.setViewVisibility(R.id.nextImage, View.VISIBLE);
                        }else if (index == beans.size() - 1) {
                            remoteViews.setViewVisibility(R.id.preViewImage, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
                        }else {
                            remoteViews.setViewVisibility(R.id.preViewImage, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.nextImage, View.VISIBLE);
                        }
                    }else {
                        remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
                        remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
                    }
                }
            }else {
                remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
                remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
            }
        }else {
            remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
            remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
        }
    }

    /**
     * Posts "playing" or "pausing" as an animation event for UI subscribers.
     */
    private void animationPlayer(String status) {
        PlayerAnimationEvent event=new PlayerAnimationEvent();
        event.setEventType("animation");
        event.setObject(status);
        EventBus.getDefault().post(event);
    }

    public BookDetailBean getBookDetailBean(){
        return bookDetailBean;
    }

    /**
     * Returns "" when there is no book or no result.
     */
    public String getCurId(){
        String curId = "";
        if (bookDetailBean != null){
            if (bookDetailBean.getResult()!=null) {
                curId = bookDetailBean.getResult().getBookId();
            }
        }
        return curId;
    }

    public void setBookDetailBean(BookDetailBean bean) {
        this.bookDetailBean = bean;
    }

    /**
     * Skipped for users who are not logged in. The position in milliseconds becomes 0 at the end
     * or when isClear is true. It is written into the stored book JSON, and into the download
     * record for local books. The server gets seconds, for example 125400 ms reported as "125",
     * while the beans keep "125400".
     */
    private void getPlayStopTimeOkGo(boolean isClear){
        //用户如果没有登录，不提交
        if(!CommonUtils.getUserLocal(getApplicationContext())){
            return;
        }
        long curTime=instance.getcurrentduring(mMediaPlayer);
        long wholeTime=instance.getduring(mMediaPlayer);

        if(curTime==wholeTime||isClear){
            curTime=0;
        }

        //===========================播放进度============================
        String mp3Info= (String) SPUtils.get(getApplicationContext(), "_bookInfo", "");
        BookDetailBean mp3Bean = new Gson().fromJson(mp3Info, BookDetailBean.class);
        if (mp3Bean != null) {
            mp3Bean.getResult().getMp3List().get(0).setRunningTime(String.valueOf(curTime));
            SPUtils.put(getApplicationContext(), "_bookInfo", new Gson().toJson(mp3Bean));

            if (mp3Bean.isFromLocal()){
                String userId = (String) SPUtils.get(this, "userid", "");
                // Updates the persisted download row with the new running time so a downloaded
                // book resumes at the right spot.
                DownloadObj obj = managers.get(userId, mp3Bean.getResult().getMp3List().get(0).getMp3Url());
                obj.beanInfo = mp3Bean.getResult();
                managers.updateOrInsert(obj);
            }
        }

        if(mMediaPlayer!=null){
            // Math.round on the float quotient rounds half up, so 1500 ms becomes "2".
            String runningTime = String.valueOf(Math.round(curTime/1000f));
            if(bookDetailBean!=null&&bookDetailBean.getResult().getMp3List()!=null&&bookDetailBean.getResult().getMp3List().size()>0) {
                bookDetailBean.getResult().getMp3List().get(0).setRunningTime(String.valueOf(curTime));
                String mp3Id=bookDetailBean.getResult().getMp3List().get(0).getMp3Id();
                String bookId=bookDetailBean.getResult().getBookId();
                //更新播放进度
                AddVideoRunningTimeManger.getInstance().addRunningTime(this.getApplicationContext(), runningTime, bookId, mp3Id);
            }
        }

    }

    //监听播放状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onijkPlayerEvent(ijkPlayerPlayEvent event) {
        String type=event.getEventType();
        String status=(String) event.getObject();
        if(type.equals("phoneLister")){
            if(status.equals("phoneStop")){
                if (mMediaPlayer == null  || !mMediaPlayer.isPlaying()) {
                    isFromPhone=false;
                }else{
                    isFromPhone=true;
                    //更新Notification
                    updateRomeView(false);
                    //暂停更新进度
                    instance.pause(mMediaPlayer);
                    animationPlayer("pausing");
                }
            }else if(status.equals("phoneStart")){
                if(isFromPhone&&mMediaPlayer!=null){
                    //更新Notification
                    updateRomeView(true);
                    //启动更新进度
                    instance.play(mMediaPlayer);
                    animationPlayer("playing");
                }
            }
        }
    }

    /**
     * Duplicate registrations are ignored, so the same callback is never called twice per event.
     */
    public void addOnBufferingUpdateListener(BufferingUpdateCallBack callBack){
        if(bufferingUpdateCallBacks!=null&&!bufferingUpdateCallBacks.contains(callBack)){
            bufferingUpdateCallBacks.add(callBack);
        }
    }

    public void addOnPreparedListener(PrepareCallBack callBack){
        if(prepareCallBacks!=null&&!prepareCallBacks.contains(callBack)){
            prepareCallBacks.add(callBack);
        }
    }

    public void addOnCompletionListener(CompletionCallBack callBack){
        if(listeners!=null&&!listeners.contains(callBack)){
            listeners.add(callBack);
        }
    }

    public void addOnBufferStatusChangedListener(BufferStatusCallBack callBack){
        if(bufferStatusCallBacks!=null&&!bufferStatusCallBacks.contains(callBack)){
            bufferStatusCallBacks.add(callBack);
        }
    }

    /**
     * Changes only the live player. initPlayer reads the "speed" preference instead of this value.
     */
    public void setSpeed(float speed){
        if(mMediaPlayer!=null){
            mMediaPlayer.setSpeed(speed);
        }
    }

    public int getCurStatus() {
        return curStatus;
    }

    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }

    /**
     * Listens for connectivity changes and the five notification button actions.
     */
    private void registReceiver(){
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, receiverFilter);

        IntentFilter notificationReceverFilter = new IntentFilter();
        notificationReceverFilter.addAction(CHANNEL_ACTION_PLAYORPAUSE);
        notificationReceverFilter.addAction(CHANNEL_ACTION_CLOSE);
        notificationReceverFilter.addAction(CHANNEL_ACTION_OPEN);
        notificationReceverFilter.addAction(CHANNEL_ACTION_PREVIEW);
        notificationReceverFilter.addAction(CHANNEL_ACTION_NEXT);
        registerReceiver(Notificationreceiver , notificationReceverFilter);
    }

    private void unRegistReceiver(){
        unregisterReceiver(receiver);
        unregisterReceiver(Notificationreceiver);
    }


    /**
     * 自己定义的广播接受者，接收网络变化
     */
    private class NetWorkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //获得网络变化的action,做相应的操作
            if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())){
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null) {
                    url = "";
                } else {
                    if (info.getState() == NetworkInfo.State.CONNECTED && info.isAvailable()) {
                        if(info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE){
                            url = "";
                        }
                    } else {
                        //无网络
                        url = "";
                    }
                }
            }
        }
    }

    //通知收到的广播  主要是播放器状态更改
    public  class NotificationBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if (action.equals(CHANNEL_ACTION_CLOSE)) {
                //关闭状态栏，关闭通知
                closeStatusBar(getApplicationContext());
                if (notificationManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        stopForeground(true);
                        notificationManager.deleteNotificationChannel(CHANNEL_ID_STRING);
                    }else {
                        closeTag = true;
                        stopForeground(true);
                    }
                }
            } else if (action.equals(CHANNEL_ACTION_PLAYORPAUSE)) {
                if (checkAudioPlayer()) {
                    if (instance.isplay(mMediaPlayer)) {
                        pausePlay();
                    } else {
                        startPlay(bookDetailBean);
                    }
                }
            } else if (action.equals(CHANNEL_ACTION_OPEN)) {
                //关闭状态栏，打开书籍页面
                closeStatusBar(getApplicationContext());
                Intent intentstart;
                if (bookDetailBean == null) {
                    intentstart = new Intent(getApplicationContext(), MainActivity.class);
                } else {
                    intentstart = new Intent(getApplicationContext(), BookDetailActivity.class);
                    // The detail screen receives the current book id under "_bookId", the same key
                    // saveBookInfo writes to preferences.
                    intentstart.putExtra("_bookId", bookDetailBean.getResult().getBookId());
                }
                intentstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentstart);
            } else if (action.equals(CHANNEL_ACTION_PREVIEW)) {
                if (App.getInstance().getManager() == null) App.getInstance().setManager(new PlayServiceActionManager(AudioService.this));
                App.getInstance().getManager().onPreviousClicked();
            }else if (action.equals(CHANNEL_ACTION_NEXT)) {
                if (App.getInstance().getManager() == null) App.getInstance().setManager(new PlayServiceActionManager(AudioService.this));
                App.getInstance().getManager().onNextClicked();
            }
        }
    }

    //关闭状态栏
    public static void closeStatusBar(Context context){
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");

            Method collapse;
            if (android.os.Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getMethod("collapse");
            } else {
                collapse = statusBarManager.getMethod("collapsePanels");
            }

            collapse.invoke(statusBarService);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only one cache listener is kept. It is registered on whichever proxy the next getProxyUrl
     * call chooses.
     */
    public void addOnCacheListener(CacheListener listener){
        this.cacheListener = listener;
    }

    public void addOnPlayClickListener(OnPlayClickListener listener){
        if (instance != null) instance.addOnPlayClickListener(listener);
    }

    /**
     * Allowed when the identity preference is "2" or the book is free; otherwise only a toast
     * appears. The book is queued as waiting, listeners for its URL are registered on the download
     * proxy, and the queue is started. Books with an empty mp3 list are ignored.
     */
    public void startDownload(BookDetailBean.ResultBean resultBean) {
        String stage = (String) SPUtils.get(this, "identity", "");
        boolean free = resultBean.isIsFreeBook();//获取加入书籍免费还是VIP
        if("2".equals(stage) || free) {
            if(resultBean.getMp3List().size()!=0){
                String mp3Url=resultBean.getMp3List().get(0).getMp3Url();
                addNativeRecords(mp3Url,resultBean);
                mDownloadProxy.registerCacheListener(new CacheListener() {
                    @Override
                    public void onCacheAvailable(File cacheFile, final String url, int percentsAvailable, long sourceLength, long bytesAvailable) {
                        // Finds the queued record for the cached URL and stores the cache file's
                        // name, path and progress. The update callback persists it.
                        DownloadObj downloadObj=null;
                        for(Map<String,DownloadObj> downloadRecord:downloadRecords){
                            if(downloadRecord.containsKey(url)){
                                downloadObj=downloadRecord.get(url);
                                break;
                            }
                        }
                        if(downloadObj!=null){
                            downloadObj.fileName=cacheFile.getName();
                            downloadObj.filePath=cacheFile.getAbsolutePath();
                            DownloadObj.changeProgress(downloadObj, sourceLength, bytesAvailable, new DownloadObj.Action() {
                                @Override
                                public void call(DownloadObj obj) {
                                    managers.updateOrInsert(obj);
                                }
                            });
                        }
                    }
                },mp3Url);

                mDownloadProxy.registerStatusListener(new DownLoadStatusListener() {
                    @Override
                    public void onCacheStatusChanged(int status, String url) {
                        DownloadObj downloadObj=null;
                        for(Map<String,DownloadObj> downloadRecord:downloadRecords){
                            if(downloadRecord.containsKey(url)){
                                downloadObj=downloadRecord.get(url);
                                break;
                            }
                        }
                        // Persists the status only when it changes. A status that is neither
                        // waiting nor downloading frees the single slot, so the next waiting item
                        // starts.
                        if((downloadObj!=null)&&(downloadObj.status!=status)){
                            downloadObj.status=status;
                            managers.updateOrInsert(downloadObj);
                            //既不是等待(1)也不是下载中(2)时，启动下一个
                            if((downloadObj.status!=1)&&
                                    (downloadObj.status!=2)){
                                ifStartDown();
                            }
                        }
                    }
                },mp3Url);

                // Replaced on every startDownload call. Shutting down one URL removes it from the
                // queue and starts the next; shutting down all empties the queue.
                mDownloadProxy.setOnShutDown(new HttpProxyCacheServer.OnShutDown() {
                    @Override
                    public void shutDown(String url) {
                        removeIfExit(url);
                        ifStartDown();
                    }
                    @Override
                    public void shutDownAll() {
                        downloadRecords.clear();
                    }
                });
                ifStartDown();
            }
        }else{
            Toast.makeText(this,String.format("%s","您还不是VIP用户，不能使用下载功能。"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Allows only one active download. For example, the queue [A:stopped, B:waiting, C:waiting]
     * starts B, while any downloading entry makes this return at once.
     */
    public void ifStartDown() {
        //已有下载中(2)的任务则不启动
        for(int i=0;i<downloadRecords.size();i++){
            Map<String,DownloadObj> downloadRecord=downloadRecords.get(i);
            Set<Map.Entry<String,DownloadObj>> it= downloadRecord.entrySet();
            for(Map.Entry<String,DownloadObj> entry:it){
                DownloadObj downloadObj=entry.getValue();
                if((downloadObj!=null)&&(downloadObj.status==2))return;
            }
        }

        //启动第一个等待(1)的任务
        boolean isExist=false;
        for(int i=0;i<downloadRecords.size()&&!isExist;i++){
            Map<String,DownloadObj> downloadRecord=downloadRecords.get(i);
            Set<Map.Entry<String,DownloadObj>> it= downloadRecord.entrySet();
            for(Map.Entry<String,DownloadObj> entry:it){
                DownloadObj downloadObj=entry.getValue();
                if((downloadObj!=null)&&(downloadObj.status==1)){
                    performRequest(mDownloadProxy.getProxyUrl(entry.getKey()));
                    isExist=true;
                    break;
                }
            }
        }
        //如果没有等待队列则什么都不做
    }

    /**
     * A GET through the download proxy makes it fetch and cache the file, and the response body is
     * ignored. The record stored under the given string is then marked as downloading.
     */
    private void performRequest(String proxyUrl) {
        OkGo.<String>get(proxyUrl).params(new HttpParams()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });

        DownloadObj downloadObj=null;
        for(Map<String,DownloadObj> downloadRecord:downloadRecords){
            if(downloadRecord.containsKey(proxyUrl)){
                downloadObj=downloadRecord.get(proxyUrl);
                break;
            }
        }

        if((downloadObj!=null)&&(downloadObj.status!=2)){
            downloadObj.status=2;
            managers.updateOrInsert(downloadObj);
        }
    }

    /**
     * Creates a waiting record for the current user. Any older entry for the same URL is removed
     * first, so re-adding moves the book to the back of the queue. The record is also persisted.
     */
    private void addNativeRecords(String mp3Url, BookDetailBean.ResultBean resultBean) {
        DownloadObj downloadObj=new DownloadObj();
        downloadObj.beanInfo=resultBean;
        downloadObj.bookId=resultBean.getBookId();
        downloadObj.mp3Url=mp3Url;
        downloadObj.userId=(String) SPUtils.get(this, "userid", "");
        downloadObj.status=1;

        if(downloadRecords==null){
            downloadRecords=new ArrayList<>();
        }

        Map<String,DownloadObj> downloadRecord=new HashMap<>();
        downloadRecord.put(mp3Url,downloadObj);
        removeIfExit(mp3Url);
        downloadRecords.add(downloadRecord);
        managers.updateOrInsert(downloadObj);
    }

    /**
     * Removes queue entries whose key is the given URL.
     */
    private void removeIfExit(String mp3Url) {
        for(int i=0;i<downloadRecords.size();i++){
            Map<String,DownloadObj> downloadRecord=downloadRecords.get(i);
            if(downloadRecord.containsKey(mp3Url)){
                downloadRecords.remove(i);
            }
        }
    }

    /**
     * Runs at creation, when no download is in progress. Rows left as waiting or downloading are
     * set to stopped (3).
     */
    private void checkStatus() {
        List<DownloadObj> downloading=managers.getDownloading();
        if(downloading==null)return;

        //未完成的等待(1)或下载中(2)任务置为停止(3)
        for(DownloadObj downloadObj:downloading){
            if((downloadObj.status==1)
                    ||(downloadObj.status==2)){
                downloadObj.status=3;
                managers.update(downloadObj);
            }
        }
    }

    /**
     * Uses the download proxy when a finished download with an existing file matches the URL, and
     * the streaming proxy otherwise. The cache listener is registered under the url field rather
     * than the argument, so callers set the field first.
     */
    private void getProxyUrl(String url) {
        if(TextUtils.isEmpty(url))proxyUrl="";
        List<DownloadObj> downloadObjs=managers.getFinished();
        isUseLocalFile=false;
        if(downloadObjs!=null&&downloadObjs.size()!=0){
            for(DownloadObj downloadObj:downloadObjs){
                if(url.equals(downloadObj.mp3Url)){
                    if(!TextUtils.isEmpty(downloadObj.filePath)&& new File(downloadObj.filePath).exists()){
                        isUseLocalFile=true;
                        break;
                    }
                }
            }
        }

        //使用代理播放
        if(isUseLocalFile){
            proxyUrl = mDownloadProxy.getProxyUrl(url);
            if (cacheListener != null) mDownloadProxy.registerCacheListener(cacheListener, this.url);
        }else{
            proxyUrl = proxy.getProxyUrl(url);
            if (cacheListener != null) proxy.registerCacheListener(cacheListener, this.url);
        }
    }

    /**
     * Reflects the most recent getProxyUrl call.
     */
    public boolean isLocalFilePlay(){
        return isUseLocalFile;
    }

    /**
     * Drops all callbacks and the in-memory download queue. The player and the service keep
     * running.
     */
    public void exit() {
        listeners.clear();
        prepareCallBacks.clear();
        bufferingUpdateCallBacks.clear();
        bufferStatusCallBacks.clear();
        downloadRecords.clear();
    }
}
