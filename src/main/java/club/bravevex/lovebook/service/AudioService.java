/*
 * Runs a bound, foreground Android service that owns one IjkMediaPlayer and plays the current
 * MediaBook through a local caching proxy, or through the download proxy when a finished download
 * of the same URL exists on disk. Play requests go through the startPlay variants, which swap the
 * current book and then reset or prepare the player; onPrepared restores the saved position and
 * fans out to the registered callback lists. Pausing, a repeating 3-second handler tick and the
 * countdown or chapter-count timers save the position to SharedPreferences and report it through
 * UpLoadDataManger. The same instance keeps a custom RemoteViews notification in step with
 * playback, turns headset taps on a MediaSession into single, double or triple clicks, reacts to
 * notification buttons and screen-off, and runs queued downloads, starting a waiting one only when
 * none is marked in progress.
 */
package club.bravevex.lovebook.service;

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
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.dto.MediaBook;
import club.bravevex.lovebook.eventBus.ClearAudioEvent;
import club.bravevex.lovebook.eventBus.EventTimeBean;
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent;
import club.bravevex.lovebook.eventBus.TickBean;
import club.bravevex.lovebook.eventBus.ijkPlayerPlayEvent;
import club.bravevex.lovebook.manager.InstanceManager;
import club.bravevex.lovebook.manager.PlayManager.upLoadData.UpLoadDataManger;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.guoShiFmDetail.GuoShiFmDetailActivity;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.lockScreen.LockScreenActivity;
import club.bravevex.lovebook.utils.AppUtils;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;

import com.ajds.videocache.CacheListener;
import com.ajds.videocache.HttpProxyCacheServer;
import com.ajds.videocache.sourcestorage.DownLoadStatusListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Screens reach this instance through MyBinder.getService(). All listener lists, the player and
 * the download queue live on this one object, so the public methods assume onCreate has already
 * run.
 */
public class AudioService extends Service {

    /**
     * Created lazily by initPlayer, either from onStartCommand without preparing or from startPlay
     * with preparing. After that it is reused through reset() for each new book; checkAudioPlayer
     * is the null guard used before touching it.
     */
    private IjkMediaPlayer mMediaPlayer;
    /**
     * Completion callbacks run in registration order right after pausePlay when a track ends.
     */
    private List<CompletionCallBack> listeners;
    private List<PrepareCallBack> prepareCallBacks;
    private List<BufferingUpdateCallBack> bufferingUpdateCallBacks;
    private List<BufferStatusCallBack> bufferStatusCallBacks;
    private List<AsyncDataCallBack> asyncDataCallBacks;
    /**
     * Carries the TIME_COUNT_FLAG tick and the delayed media-button runnable. pausePlay calls
     * removeCallbacksAndMessages(null), which stops the tick and also drops a pending button
     * runnable.
     */
    private TimeHandler mHandler;
    /**
     * The same id is passed to startForeground, to notify and to every NotificationTarget, so a
     * bitmap that Glide loads later updates this same notification.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID_STRING = "audio_channel";
    public static final String CHANNEL_NAME_STRING = "播放器";
    /**
     * These five actions serve both as the PendingIntent actions of the notification buttons and
     * as the filter of NotificationBroadcast in registReceiver; the two sides must stay in step.
     */
    public static final String CHANNEL_ACTION_PLAYORPAUSE = "notificationPlayOrPause";
    public static final String CHANNEL_ACTION_CLOSE = "notificationClose";
    public static final String CHANNEL_ACTION_OPEN = "notificationOpen";
    public static final String CHANNEL_ACTION_PREVIEW = "notificationPreview";
    public static final String CHANNEL_ACTION_NEXT = "notificationNext";
    /**
     * Source URL last handed to the player. startPlay() compares it with mediaBook.getMp3() to
     * notice that the book changed and the player must be reloaded.
     */
    private String url;
    /**
     * Listening time in milliseconds since the last start, grown by TimeHandler in steps of
     * HANDER_MESSAGE_DEDLAY.
     */
    private long durationTime = 0;
    /**
     * Set by startPlay() so that the next tick starts durationTime again from zero instead of
     * adding to the previous session.
     */
    private boolean isReset = false;
    /**
     * Period, in milliseconds, of the position tick.
     */
    public static final int HANDER_MESSAGE_DEDLAY = 3000;
    public MyBinder binder = new MyBinder();
    //当前音频状态
    private int curStatus = MediaStatus.NONE;
    /**
     * Set when the notification is closed on a version below API 26. Once it is set,
     * updateRomeView renders the empty state whatever book is loaded.
     */
    private boolean closeTag = false;
    /**
     * The book being played. onCreate restores it from the "_mediaBook" preference, or uses an
     * empty book when nothing was saved.
     */
    private MediaBook mediaBook;
    /**
     * Built by getRemoteView inside getNotification. updateRomeView changes it in place and then
     * re-posts the notification.
     */
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;
    private NetWorkReceiver receiver;
    private NotificationBroadcast Notificationreceiver;
    private CacheListener cacheListener;
    //下载
    private HttpProxyCacheServer mDownloadProxy; //进行中的下载代理
    /**
     * The streaming proxy used by getProxyUrl when no finished local download matches the URL.
     * mDownloadProxy serves both local playback and the download queue.
     */
    private HttpProxyCacheServer proxy; //播放代理
    private DownloadManagers managers;
    /**
     * Queue of downloads in insertion order. Each map holds one entry that maps an mp3 URL to its
     * DownloadObj, and ifStartDown scans the list front to back.
     */
    private List<Map<String, DownloadObj>> downloadRecords;
    private InstanceManager manager;
    private List<OnPlayClickListener> onPlayClickListeners;
    /**
     * Written by getProxyUrl on every load and reported by isLocalFilePlay.
     */
    private boolean isUseLocalFile;
    /**
     * Output of getProxyUrl, read by setDataSource right after it is computed.
     */
    private String proxyUrl;
    private NotificationTarget notificationTarget;
    private Notification notification;
    private LockScreenReceiver lockScreenReceiver;
    /**
     * Set in onPrepared. startPlay() uses it to choose between prepareAsync and an immediate
     * start().
     */
    private boolean isPrepare;

    public InstanceManager getManager() {
        return manager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initList();
        EventBus.getDefault().register(this);
        manager = InstanceManager.getInstance().init(this);
        mHandler = new TimeHandler();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        receiver = new NetWorkReceiver();
        Notificationreceiver = new NotificationBroadcast();
        // Restores the book saved by saveBookInfo, so the notification and a plain startPlay(null)
        // can resume the last book after the process restarts.
        mediaBook = (MediaBook) SPUtils.getObject(getApplicationContext(), "_mediaBook");
        if (mediaBook == null) {
            mediaBook = newEmptyBook();
        }
        proxy = App.getProxy(this);
        mDownloadProxy = App.getDownLoadProxy(this);
        managers = DownloadManagers.getInstance();
        downloadRecords = new ArrayList<>();
        registReceiver();
        registLockScreenReceiver();
        // The in-memory queue starts empty, so downloads a previous run left as waiting or in
        // progress are moved to another status here.
        checkStatus();
        initMediaSession();//创建MediaSession
        // The result only decides whether the MediaSession becomes active; playback does not
        // depend on it.
        requestAudioFocus();//申请焦点
    }

    private void initList() {
        onPlayClickListeners = new ArrayList<>();
        asyncDataCallBacks = new ArrayList<>();
        listeners = new ArrayList<>();
        prepareCallBacks = new ArrayList<>();
        bufferingUpdateCallBacks = new ArrayList<>();
        bufferStatusCallBacks = new ArrayList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getNotification rebuilds remoteViews in its default empty layout; initPlayer's
        // updateRomeView then fills it with the current book.
        startForeground(NOTIFICATION_ID, getNotification());
        if (mMediaPlayer == null) {
            initPlayer(false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public String getUrl() {
        // Returns "" when there is no book; getProxyUrl then receives an empty URL.
        if (mediaBook == null) {
            return "";
        }
        return mediaBook.getMp3();
    }

    /**
     * With play false, only the data source and speed are set and the notification shows the book
     * as paused. With play true, preparation starts at once. The listeners are attached after
     * that, and an IOException from setDataSource leaves a player that has no source.
     */
    private void initPlayer(boolean play) {
        url = getUrl();
        // Fills proxyUrl, which must be set before setDataSource on the next line.
        getProxyUrl(getUrl());
        try {
            mMediaPlayer = new IjkMediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(proxyUrl);
            setSpeed();
            if (play) {
                prepareAsync();
            } else {
                updateRomeView(false);
            }
            mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    // Pausing first saves and uploads the final position before completion
                    // callbacks react, for example by moving to the next chapter.
                    pausePlay();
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
                    if (bufferingUpdateCallBacks != null && bufferingUpdateCallBacks.size() > 0) {
                        for (int i = 0; i < bufferingUpdateCallBacks.size(); i++) {
                            bufferingUpdateCallBacks.get(i).onBuffering(percent);
                        }
                    }
                }
            });
            mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                    if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        notifyStartBuffer();
                    } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        notifyStopBuffer();
                    }
                    // Buffering start and end are forwarded to the BufferStatusCallBack list; the
                    // return value reports the event as not handled.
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

    /**
     * 设置循环与否
     */
    public void circlePlay(boolean isLoop) {
        mMediaPlayer.setLooping(isLoop);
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

    /**
     * Chooses how to begin playback. With no network, a changed URL, or a duration of 0,
     * resetAudio(null) reloads the current book. Otherwise an unprepared player is prepared and a
     * prepared one starts at once. Example: book A prepared and paused, network up, url equal to
     * A's mp3, duration 3600000, isPrepare true, so start() resumes it. When no player exists,
     * initPlayer(true) creates and prepares one and no start record is uploaded.
     */
    private void startPlay() {
        if (checkAudioPlayer()) {
            if (!CommonUtils.isNetworkConnected(getApplicationContext())) {
                try {
                    resetAudio(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (!url.equals(mediaBook.getMp3())) {
                    try {
                        resetAudio(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mMediaPlayer.getDuration() == 0) {
                        try {
                            resetAudio(null);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!isPrepare) {
                            prepareAsync();
                        } else {
                            updateRomeView(true);
                            mMediaPlayer.start();
                            for (int i = 0; i < onPlayClickListeners.size(); i++) {
                                onPlayClickListeners.get(i).onPlayStart();
                            }
                            animationPlayer("playing");
                        }
                    }
                    // Refreshes the play-next UI and posts a sticky EventTimeBean(4) when App's
                    // isCheckPlayNext is false.
                    if (!App.getInstance().isCheckPlayNext()) {
                        App.mediaControllerView.getPlayNextStatues();
                        changePreViewOrNextVisibility();
                        EventBus.getDefault().postSticky(new EventTimeBean(4));
                    }
                }
            }
            //上传到服务器
            if (!mediaBook.isLocal()) {
                if ("1".equals(mediaBook.getType())) {
                    UpLoadDataManger.getInstance().upLoadVideoPlayStart(mediaBook.getBookId(), mediaBook.getMp3Id());
                } else if ("2".equals(mediaBook.getType())) {
                    UpLoadDataManger.getInstance().upLoadXunLianYingPlayRecord(mediaBook.getMp3Id(), mediaBook.getBookId());
                } else if ("3".equals(mediaBook.getType())) {
                    UpLoadDataManger.getInstance().upLoadFMPlayRecord(mediaBook.getBookId());
                } else if ("4".equals(mediaBook.getType())) {
                    upLoadFfCoursePlayStartRecord(mediaBook.getBookId());
                }
            }
            saveBookInfo(mediaBook);
        } else {
            initPlayer(true);
        }
        // The tick and the MediaSession playing state start only for a book with an mp3 id.
        // isReset makes the first tick count durationTime from zero.
        if (mHandler != null && mediaBook != null && !TextUtils.isEmpty(mediaBook.getMp3Id())) {
            mHandler.sendEmptyMessageDelayed(TIME_COUNT_FLAG, HANDER_MESSAGE_DEDLAY);
            updatePlayState(true);//设置MediaSession
            isReset = true;
        }
    }

    private AudioManager audioManager;//音频管理器
    //获取焦点
    private void requestAudioFocus() {
        /**
         * 监听系统焦点改变
         */
        AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // 暂时丢失焦点
                    setAudoPauseFlag();
                    mediaSession.setActive(false);
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // 获取焦点，可以做播放的工作了
                    if (isLossFocusPause) {
                        startPlay(null);
                        isLossFocusPause = false;
                    }
                    mediaSession.setActive(true);
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // 失去焦点，需要做暂停的操作
                    if (audioManager != null) {
                        // Here this refers to the listener itself, so the request made with this
                        // listener is released.
                        audioManager.abandonAudioFocus(this);
                    }
                    mediaSession.setActive(false);
                    setAudoPauseFlag();
                }
            }
        };
        //获得audiofocus
        int result = audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            //注册MediaSession
            mediaSession.setActive(true);
        }
    }

    private MediaSession mediaSession;

    private boolean isLossFocusPause = false;//音频焦点丢失暂停状态

    //暂时丢失焦点
    private void setAudoPauseFlag() {
        if (checkAudioPlayer()) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                isLossFocusPause = true;
            }
            pausePlay();
        }
    }

    /**
     * "_mediaBook" is read back in onCreate; "_bookId" is kept beside it under its own key.
     */
    private void saveBookInfo(MediaBook mediaBook) {
        SPUtils.put(getApplicationContext(), "_bookId", mediaBook.getBookId());
        SPUtils.put(getApplicationContext(), "_mediaBook", mediaBook);
    }

    /**
     * 设置播放进度条
     *
     * @param millSeconds ms
     */
    public void seekTo(long millSeconds) {
        if (checkAudioPlayer()) {
            mMediaPlayer.seekTo(millSeconds);
            if (!mMediaPlayer.isPlaying()) {
                updateRomeView(true);
                mMediaPlayer.start();
                for (int i = 0; i < onPlayClickListeners.size(); i++) {
                    onPlayClickListeners.get(i).onPlayStart();
                }
            }
        }
    }

    /**
     * Waits 500 ms, then seeks to 0, which also resumes playback through seekTo.
     */
    public void resStart() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekTo(0);
            }
        }, 500);
    }

    /**
     * Order of steps: drop the tick snapshot, save and upload the position while the player still
     * reports it, pause, then stop the tick by clearing the handler. Finally mark the status, set
     * the MediaSession to paused and post the pausing animation.
     */
    public void pausePlay() {
        if (checkAudioPlayer()) {
            SPUtils.remove(getApplicationContext(), "_count_duration");
            getPlayStopTimeOkGo(true);
            updateRomeView(false);
            mMediaPlayer.pause();
            mHandler.removeCallbacksAndMessages(null);
            setCurStatus(MediaStatus.PASUED);
            updatePlayState(false);//均设置MediaSession
            animationPlayer("pausing");
        }
    }

    /**
     * Pauses whatever is playing, then switches to the bean's book only when its first mp3 URL
     * differs, so the same book keeps its saved running time. A null bean needs a current book
     * with an mp3 id, otherwise it shows a toast and returns. startPlay() then sees url differ
     * from the new book and reloads.
     */
    public void startPlay(@Nullable BookDetailBean bookDetailBean) {
        if (isPlaying()) {
            pausePlay();
        }
        if (null != bookDetailBean) {
            if (!getMp3FromBean(bookDetailBean).equals(mediaBook.getMp3())) {
                mediaBook = newEmptyBook();
                mediaBook = newInstance(bookDetailBean);
            }
        } else {
            if (null == mediaBook || TextUtils.isEmpty(mediaBook.getMp3Id())) {
                Toast.makeText(getApplicationContext(), "暂无书籍信息", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        startPlay();
        if (asyncDataCallBacks != null && asyncDataCallBacks.size() > 0) {
            for (int i = 0; i < asyncDataCallBacks.size(); i++) {
                asyncDataCallBacks.get(i).onAsyncData();
            }
        }
    }

    /**
     * Same flow as startPlay(BookDetailBean), but takes a ready MediaBook of any type code.
     * startPlayForGuoShi below repeats it exactly.
     */
    public void startPlayForXfzl(MediaBook mediaBook) {
        if (isPlaying()) {
            pausePlay();
        }
        if (null != mediaBook) {
            if (!mediaBook.getMp3().equals(this.mediaBook.getMp3())) {
                this.mediaBook = mediaBook;
            }
        } else {
            if (null == this.mediaBook || TextUtils.isEmpty(this.mediaBook.getMp3Id())) {
                Toast.makeText(getApplicationContext(), "暂无书籍信息", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        startPlay();
        if (asyncDataCallBacks != null && asyncDataCallBacks.size() > 0) {
            for (int i = 0; i < asyncDataCallBacks.size(); i++) {
                asyncDataCallBacks.get(i).onAsyncData();
            }
        }
    }

    public void startPlayForGuoShi(MediaBook mediaBook) {
        if (isPlaying()) {
            pausePlay();
        }
        if (null != mediaBook) {
            if (!mediaBook.getMp3().equals(this.mediaBook.getMp3())) {
                this.mediaBook = mediaBook;
            }
        } else {
            if (null == this.mediaBook || TextUtils.isEmpty(this.mediaBook.getMp3Id())) {
                Toast.makeText(getApplicationContext(), "暂无书籍信息", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        startPlay();
        if (asyncDataCallBacks != null && asyncDataCallBacks.size() > 0) {
            for (int i = 0; i < asyncDataCallBacks.size(); i++) {
                asyncDataCallBacks.get(i).onAsyncData();
            }
        }
    }

    public boolean isPlaying() {
        if (checkAudioPlayer()) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Milliseconds, or 0 when no player exists.
     */
    public long getDuration() {
        return checkAudioPlayer() ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return checkAudioPlayer() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 更新播放的音频
     */
    private void resetAudio(@Nullable BookDetailBean bookDetailBean) throws IOException {
        if (checkAudioPlayer()) {
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            setSpeed();
            if (bookDetailBean != null) {
                url = getMp3FromBean(bookDetailBean);
                getProxyUrl(getMp3FromBean(bookDetailBean));
                mediaBook = newInstance(bookDetailBean);
            } else {
                if (mediaBook != null) {
                    url = mediaBook.getMp3();
                    getProxyUrl(mediaBook.getMp3());
                }
            }
            mMediaPlayer.setDataSource(proxyUrl);
            prepareAsync();
        }
    }

    /**
     * 清除音频
     */
    public void clearAudio() throws IOException {
        if (checkAudioPlayer()) {
            mediaBook = newEmptyBook();
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            url = getUrl();
            getProxyUrl(getUrl());
            mMediaPlayer.setDataSource(proxyUrl);
            //更新Notification
            updateRomeView(false);
            SPUtils.remove(getApplicationContext(), "_bookId");
            SPUtils.remove(getApplicationContext(), "_mediaBook");
            if (asyncDataCallBacks != null && asyncDataCallBacks.size() > 0) {
                for (int i = 0; i < asyncDataCallBacks.size(); i++) {
                    asyncDataCallBacks.get(i).onAsyncData();
                }
            }
        }
    }

    /**
     * 更新播放音频
     */
    public void asyncAudio(@NonNull BookDetailBean bookDetailBean) throws IOException {
        if (checkAudioPlayer()) {
            mediaBook = newEmptyBook();
            mediaBook = newInstance(bookDetailBean);
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            url = getUrl();
            getProxyUrl(getUrl());
            mMediaPlayer.setDataSource(proxyUrl);
            //更新Notification
            updateRomeView(false);
            saveBookInfo(mediaBook);
            if (asyncDataCallBacks != null && asyncDataCallBacks.size() > 0) {
                for (int i = 0; i < asyncDataCallBacks.size(); i++) {
                    asyncDataCallBacks.get(i).onAsyncData();
                }
            }
        }
    }

    /**
     * Start-prepare callbacks fire as soon as the request is made. In onPrepared, App's setSeekTo
     * flag decides whether to restore the saved position; when the flag is off it is only switched
     * back on, so exactly one preparation skips the restore. Exceptions from prepareAsync are
     * dropped.
     */
    private void prepareAsync() {
        try {
            mMediaPlayer.prepareAsync();
            notifyStartPrepare();
            mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    if (App.getInstance().isSetSeekTo()) {
                        // The saved running time is parsed as a long and passed to seekTo, which
                        // takes milliseconds; updateLocalBookInfo stores it in that unit.
                        mMediaPlayer.seekTo(AppUtils.safeParseLong(mediaBook.getRunningTime()));
                    } else {
                        App.getInstance().setSetSeekTo(true);
                    }
                    isPrepare = true;
                    notifyEndPrepare();
                    updateRomeView(true);
                    try {
                        if ("1".equals(mediaBook.getType())) {
                            UpLoadDataManger.getInstance().addBookVideoHistory(mediaBook);
                        }
                        animationPlayer("playing");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * These four helpers call every callback in their list in registration order, with no null
     * check on the lists that initList fills.
     */
    private void notifyStartBuffer() {
        for (int i = 0; i < bufferStatusCallBacks.size(); i++) {
            bufferStatusCallBacks.get(i).onStartBuffering();
        }
    }

    private void notifyStopBuffer() {
        for (int i = 0; i < bufferStatusCallBacks.size(); i++) {
            bufferStatusCallBacks.get(i).onStopBuffering();
        }
    }

    private void notifyStartPrepare() {
        for (int i = 0; i < prepareCallBacks.size(); i++) {
            prepareCallBacks.get(i).onStartPrepare();
        }
    }

    private void notifyEndPrepare() {
        for (int i = 0; i < prepareCallBacks.size(); i++) {
            prepareCallBacks.get(i).onPrepared();
        }
    }

    public boolean checkAudioPlayer() {
        return mMediaPlayer != null;
    }

    /**
     * Stops the player only when it is playing, then releases it. The handler is cleared and the
     * countdown cancelled so that nothing later calls into the released player. Besides this
     * service, the action manager taken from InstanceManager is unregistered from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        stopForeground(true);
        unRegistReceiver();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(manager.getPlayServiceActionManager());
        mHandler.removeCallbacksAndMessages(null);
        audioManager = null;
        mediaSession.setActive(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    private NotificationChannel mChannel;

    /**
     * On Android O and later, a low-importance channel without sound is created, which leaves an
     * existing channel with the same id in place. The result is stored in notification so that
     * updateRomeView and NotificationTarget can re-post the same object.
     */
    private Notification getNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mChannel = null;
        // 如果在 android 8.0 及以上，需要设置 channel
        NotificationCompat.Builder mNotifyBuilder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID_STRING, CHANNEL_NAME_STRING,
                    NotificationManager.IMPORTANCE_LOW);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
            mNotifyBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID_STRING);
        } else {
            mNotifyBuilder = new NotificationCompat.Builder(getApplicationContext());
            mNotifyBuilder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        }
        mNotifyBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon))
                .setContentTitle(this.getResources().getString(R.string.appName))
                .setSmallIcon(R.mipmap.icon).setContentText(getResources().getString(R.string.appName));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each call builds a new RemoteViews, so any earlier state such as the book name or
            // button visibility is reset to the defaults.
            mNotifyBuilder.setCustomContentView(getRemoteView());
        } else {
            mNotifyBuilder.setContent(getRemoteView());
        }
        mNotifyBuilder.setGroupSummary(true).setGroup("AudioGroup");
        mNotifyBuilder.setWhen(System.currentTimeMillis());
        notification = mNotifyBuilder.build();
        return notification;
    }

    /**
     * Starts in the empty state with previous and next hidden. Every button gets a broadcast
     * PendingIntent with its own action, and tapping the root view sends CHANNEL_ACTION_OPEN.
     */
    public RemoteViews getRemoteView() {
        remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification);
        remoteViews.setTextViewText(R.id.custom_tv_name, "暂无播放书籍");
        remoteViews.setImageViewResource(R.id.custom_iv_img, R.mipmap.no_booklist);
        remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
        remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
        remoteViews.setOnClickPendingIntent(R.id.playImage, getClickPendingIntent(CHANNEL_ACTION_PLAYORPAUSE));
        remoteViews.setOnClickPendingIntent(R.id.preViewImage, getClickPendingIntent(CHANNEL_ACTION_PREVIEW));
        remoteViews.setOnClickPendingIntent(R.id.nextImage, getClickPendingIntent(CHANNEL_ACTION_NEXT));
        remoteViews.setOnClickPendingIntent(R.id.closeImage, getClickPendingIntent(CHANNEL_ACTION_CLOSE));
        remoteViews.setOnClickPendingIntent(R.id.ll_root, getClickPendingIntent(CHANNEL_ACTION_OPEN));
        return remoteViews;
    }

    /**
     * Handles the notification buttons on the main thread, dispatching on the action that
     * getClickPendingIntent put into each PendingIntent.
     */
    public class NotificationBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(CHANNEL_ACTION_CLOSE)) {
                closeStatusBar(getApplicationContext());
                if (notificationManager != null) {
                    // On API 26 and later, the service leaves foreground and the channel is then
                    // deleted, which removes the notification. Earlier versions leave foreground
                    // and set closeTag instead, so later updates show the empty state.
                    if (Build.VERSION.SDK_INT >= 26) {
                        stopForeground(true);
                        notificationManager.deleteNotificationChannel(CHANNEL_ID_STRING);
                    } else {
                        closeTag = true;
                        stopForeground(true);
                    }
                }
            } else if (action.equals(CHANNEL_ACTION_PLAYORPAUSE)) {
                if (checkAudioPlayer()) {
                    if (isPlaying()) {
                        pausePlay();
                    } else {
                        // Turning the flag on makes the next onPrepared seek to the saved
                        // position.
                        App.getInstance().setSetSeekTo(true);
                        startPlay(null);
                    }
                }
            } else if (action.equals(CHANNEL_ACTION_OPEN)) {
                closeStatusBar(getApplicationContext());
                // Type "1" with a book id opens BookDetailActivity with "_bookId", type "3" opens
                // GuoShiFmDetailActivity with "fmId", and anything else opens MainActivity.
                // FLAG_ACTIVITY_NEW_TASK is needed because this starts an activity from a service
                // context.
                Intent intent1 = null;
                if (null == mediaBook || TextUtils.isEmpty(mediaBook.getMp3Id())) {
                    intent1 = new Intent(getApplicationContext(), MainActivity.class);
                } else {
                    if (!TextUtils.isEmpty(mediaBook.getBookId()) && "1".equals(mediaBook.getType())) {
                        intent1 = new Intent(getApplicationContext(), BookDetailActivity.class);
                        intent1.putExtra("_bookId", mediaBook.getBookId());
                    } else if (!TextUtils.isEmpty(mediaBook.getBookId()) && "3".equals(mediaBook.getType())) {
                        intent1 = new Intent(getApplicationContext(), GuoShiFmDetailActivity.class);
                        intent1.putExtra("fmId", mediaBook.getBookId());
                    } else {
                        intent1 = new Intent(getApplicationContext(), MainActivity.class);
                    }
                }
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (action.equals(CHANNEL_ACTION_PREVIEW)) {
                manager.getPlayServiceActionManager().onPreviousClicked();
            } else if (action.equals(CHANNEL_ACTION_NEXT)) {
                manager.getPlayServiceActionManager().onNextClicked();
            }
        }
    }

    /**
     * Does nothing until getNotification has built the views. A book without an mp3 id, or
     * closeTag set, shows the empty state. Otherwise it shows the name, the cover (a fixed icon
     * for type "3"), the play or pause icon and the previous and next buttons. The notification is
     * posted at once, then again by NotificationTarget when the bitmap arrives, and a broadcast
     * tells the lock screen to refresh.
     */
    private void updateRomeView(boolean isPlaying) {
        if (remoteViews == null) {
            return;
        }
        if (mediaBook == null || TextUtils.isEmpty(mediaBook.getMp3Id()) || closeTag) {
            //更新UI
            remoteViews.setTextViewText(R.id.custom_tv_name, "暂无播放书籍");
            notificationTarget = new NotificationTarget(getApplicationContext(), R.id.custom_iv_img, remoteViews, notification, NOTIFICATION_ID);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8));
            Glide.with(getApplicationContext()).asBitmap().load(R.mipmap.no_booklist).apply(options).into(notificationTarget);
            remoteViews.setImageViewResource(R.id.playImage, R.mipmap.notification_pause_icon);
            remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
            remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.custom_tv_name, mediaBook.getBookName());
            notificationTarget = new NotificationTarget(getApplicationContext(), R.id.custom_iv_img, remoteViews, notification, NOTIFICATION_ID);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8));
            if ("3".equals(mediaBook.getType())) {
                Glide.with(getApplicationContext()).asBitmap().load(R.mipmap.fm_play_icon).apply(options).into(notificationTarget);
            } else {
                Glide.with(getApplicationContext()).asBitmap().load(mediaBook.getImageUrl()).apply(options).into(notificationTarget);
            }
            if (isPlaying)
                remoteViews.setImageViewResource(R.id.playImage, R.mipmap.notification_play_icon);
            else
                remoteViews.setImageViewResource(R.id.playImage, R.mipmap.notification_pause_icon);
            changePreViewOrNextVisibility();
        }
        if (notificationManager != null)
            notificationManager.notify(NOTIFICATION_ID, notification);
        Intent intent = new Intent("audio_changed_lockscreen_action");
        sendBroadcast(intent);
    }

    /**
     * Reads the saved playlist JSON and finds the current book id in it. Example with three items:
     * index 0 shows only next, index 2 shows only previous, and index 1 shows both. A single item,
     * an id not in the list, an empty preference (Gson returns null), an empty book id, or App's
     * isCheckPlayNext being set hides both.
     */
    private void changePreViewOrNextVisibility() {
        if (remoteViews == null) {
            return;
        }
        String strList = (String) SPUtils.get(getApplicationContext(), "_playListLocal", "");
        String bookId = mediaBook.getBookId();
        if (!TextUtils.isEmpty(bookId)) {
            List<AddPlayListBean.ResultBean.ListBean> list = new Gson().fromJson(
                    strList, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {
                    }.getType());
            if (list != null && list.size() > 0) {
                if (list.size() == 1) {
                    remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
                    remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
                } else {
                    int index = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (bookId.equals(list.get(i).getBookId())) {
                            index = i;
                            break;
                        }
                    }
                    if (index == -1 || App.getInstance().isCheckPlayNext()) {
                        remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
                        remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
                    } else {
                        if (index == 0) {
                            remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
                            remoteViews.setViewVisibility(R.id.nextImage, View.VISIBLE);
                        } else if (index == list.size() - 1) {
                            remoteViews.setViewVisibility(R.id.preViewImage, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
                        } else {
                            remoteViews.setViewVisibility(R.id.preViewImage, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.nextImage, View.VISIBLE);
                        }

                    }
                }
            } else {
                remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
                remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.preViewImage, View.GONE);
            remoteViews.setViewVisibility(R.id.nextImage, View.GONE);
        }
    }

    /**
     * Posts a non-sticky PlayerAnimationEvent carrying "playing" or "pausing".
     */
    private void animationPlayer(String status) {
        PlayerAnimationEvent playerAnimationEvent = new PlayerAnimationEvent();
        playerAnimationEvent.setEventType("animation");
        playerAnimationEvent.setObject(status);
        EventBus.getDefault().post(playerAnimationEvent);
    }

    public MediaBook getMediaBook() {
        return mediaBook;
    }

    public String getCurId() {
        if (mediaBook == null) {
            return "";
        } else {
            return mediaBook.getBookId();
        }

    }

    /**
     * Latched true when the countdown or the chapter count pauses playback; only
     * setDefaultUpDataTimeOffNumResult sets it back to false.
     */
    private boolean upDataTimeOffNumResult;

    //上传进度
    private void getPlayStopTimeOkGo(boolean isUpData) {
        if (!CommonUtils.getUserLocal(getApplicationContext())) {
            return;
        }
        long currentPosition = Math.round(mMediaPlayer.getCurrentPosition());
        updateLocalBookInfo(Math.abs(currentPosition - mMediaPlayer.getDuration()) < 1000 ? 0 : currentPosition);
        if (null != mMediaPlayer && isUpData) {
            String runningTime = String.valueOf(Math.round(mMediaPlayer.getCurrentPosition() / 1000f));
            if (mediaBook != null) {
                String bookId = mediaBook.getBookId();
                String mp3Id = mediaBook.getMp3Id();
                String methodId = mediaBook.getMethodId();
                if ("1".equals(mediaBook.getType())) {
                    UpLoadDataManger.getInstance().upLoadBookVideoRunningTimeRecord(runningTime, bookId, mp3Id, "");
                } else if ("2".equals(mediaBook.getType())) {
                    UpLoadDataManger.getInstance().upLoadXlyCourseRunningTime(runningTime, mp3Id, bookId);
                } else if (!TextUtils.isEmpty(methodId)) {
                    UpLoadDataManger.getInstance().upLoadXfzlRunningTime(runningTime, methodId);
                }
                if ("3".equals(mediaBook.getType())) {
                    UpLoadDataManger.getInstance().upLoadFmRunningTime(runningTime, bookId, "");
                } else if ("4".equals(mediaBook.getType())) {
                    upLoadFfCoursePlayStopTime(runningTime, bookId);
                }
            }
        }
    }

    /**
     * This and the following public upload helpers pass their arguments straight to
     * UpLoadDataManger without touching the player or mediaBook.
     */
    public void upLoadZhuantiVideoPlayStopTime(String runningTime, String bookId, String videoId) {
        UpLoadDataManger.getInstance().upLoadBookVideoRunningTimeRecord(runningTime, bookId, videoId, "");
    }

    public void upLoadZhuantiVideoPlayStart(String bookId, String zhuantiId) {
        UpLoadDataManger.getInstance().upLoadVideoPlayStart(bookId, zhuantiId);
    }

    public void upLoadVideoPlayStopTime(String runningTime, String methodId) {
        UpLoadDataManger.getInstance().upLoadXfzlVideoRunningTime(runningTime, methodId);
    }

    public void upLoadCoursePlayStartRecord(String albumId, String bookId) {
        UpLoadDataManger.getInstance().upLoadXunLianYingPlayRecord(albumId, bookId);
    }

    public void upLoadCoursePlayStopTime(String runningTime, String albumId, String courseId) {
        UpLoadDataManger.getInstance().upLoadXlyCourseRunningTime(runningTime, albumId, courseId);
    }

    public void upLoadFfCoursePlayStartRecord(String categoryId) {
        UpLoadDataManger.getInstance().upLoadFfCoursePlayRecord(categoryId);
    }

    public void upLoadFfCoursePlayStopTime(String runningTime, String categoryId) {
        UpLoadDataManger.getInstance().upLoadFfCourseRunningTime(runningTime, categoryId);
    }

    /**
     * Stores the position, in milliseconds, in mediaBook and in the preferences. For a downloaded
     * book it also writes the position into the first mp3 entry of that book's download record,
     * looked up by the saved user id and the mp3 URL, and persists the record.
     */
    private void updateLocalBookInfo(long playTime) {
        if (mediaBook != null) {
            mediaBook.setRunningTime(String.valueOf(playTime));
            saveBookInfo(mediaBook);
            if (mediaBook.isLocal()) {
                String userId = (String) SPUtils.get(this, "userid", "");
                DownloadObj downLoadRecord = managers.get(userId, mediaBook.getMp3());
                BookDetailBean.ResultBean resultBean = (BookDetailBean.ResultBean) downLoadRecord.beanInfo;
                BookDetailBean.ResultBean.Mp3ListBean localMp3 = resultBean.getMp3List().get(0);
                localMp3.setRunningTime(mediaBook.getRunningTime());
                downLoadRecord.beanInfo = resultBean;
                //更新
                managers.updateOrInsert(downLoadRecord);
            }
        }
    }

    /**
     * All buttons share request code 0, but Intents with different actions do not match, so each
     * action keeps its own PendingIntent. FLAG_UPDATE_CURRENT refreshes one that already exists.
     */
    public PendingIntent getClickPendingIntent(String action) {
        Intent intent = new Intent(action);
        return PendingIntent.getBroadcast(AudioService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Runs on the main thread. "phoneStop" and "phoneStart" pause and resume the player directly,
     * without the position saving, tick or MediaSession updates that pausePlay and startPlay
     * perform.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onijkPlayerEvent(ijkPlayerPlayEvent event) {
        String eventType = event.getEventType();
        String object = (String) event.getObject();
        if ("phoneLister".equals(eventType)) {
            if ("phoneStop".equals(object)) {
                //更新Notification
                updateRomeView(false);
                mMediaPlayer.pause();
                animationPlayer("pausing");
            } else if ("phoneStart".equals(object)) {
                updateRomeView(true);
                mMediaPlayer.start();
                for (int i = 0; i < onPlayClickListeners.size(); i++) {
                    onPlayClickListeners.get(i).onPlayStart();
                }
                animationPlayer("playing");
            }
        }
    }

    /**
     * The add methods below skip a callback that is already registered, so adding the same object
     * twice still notifies it once.
     */
    public void addOnBufferingUpdateListener(BufferingUpdateCallBack bufferingUpdateCallBack) {
        if (bufferingUpdateCallBacks != null && !bufferingUpdateCallBacks.contains(bufferingUpdateCallBack)) {
            bufferingUpdateCallBacks.add(bufferingUpdateCallBack);
        }
    }

    public void addOnPreparedListener(PrepareCallBack prepareCallBack) {
        if (prepareCallBacks != null && !prepareCallBacks.contains(prepareCallBack)) {
            prepareCallBacks.add(prepareCallBack);
        }
    }

    public void addOnCompletionListener(CompletionCallBack completionListener) {
        if (listeners != null && !listeners.contains(completionListener)) {
            listeners.add(completionListener);
        }
    }

    public void addOnAsyncDataListener(AsyncDataCallBack asyncDataCallBack) {
        if (asyncDataCallBacks != null && !asyncDataCallBacks.contains(asyncDataCallBack)) {
            asyncDataCallBacks.add(asyncDataCallBack);
        }
    }

    public void addOnBufferStatusChangedListener(BufferStatusCallBack bufferStatusCallBack) {
        if (bufferStatusCallBacks != null && !bufferStatusCallBacks.contains(bufferStatusCallBack)) {
            bufferStatusCallBacks.add(bufferStatusCallBack);
        }
    }

    /**
     * Takes a closing screen out of the player callbacks it added itself to, and out of the cache
     * listener when it is the one kept there. Other screens' callbacks stay registered.
     */
    public void removeListener(Object listener) {
        listeners.remove(listener);
        prepareCallBacks.remove(listener);
        bufferingUpdateCallBacks.remove(listener);
        bufferStatusCallBacks.remove(listener);
        if (cacheListener == listener) {
            cacheListener = null;
        }
    }

    /**
     * 设置播放速度
     */
    public void setSpeed() {
        String speed = (String) SPUtils.get(getApplicationContext(), "speed", "1");
        if ((mediaBook != null && mediaBook.getType().equals("5"))|| mediaBook.getType().equals("6")||mediaBook.getType().equals("7")) {
            speed = (String) SPUtils.get(getApplicationContext(), "video_speed", "1");
        }
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setSpeed(Float.parseFloat(speed));
            } catch (NumberFormatException e) {
                Log.e("nxb", e.getMessage());
            }
        }
    }

    /**
     * 设置播放速度
     */
    public void setSpeed(float speed) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setSpeed(speed);
            } catch (NumberFormatException e) {
                Log.e("nxb", e.getMessage());
            }
        }
    }

    public int getCurStatus() {
        return curStatus;
    }

    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }

    /**
     * One receiver listens for connectivity changes and the other for the five notification
     * actions; unRegistReceiver must undo both, together with the lock-screen receiver.
     */
    private void registReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(CHANNEL_ACTION_PLAYORPAUSE);
        filter.addAction(CHANNEL_ACTION_CLOSE);
        filter.addAction(CHANNEL_ACTION_OPEN);
        filter.addAction(CHANNEL_ACTION_PREVIEW);
        filter.addAction(CHANNEL_ACTION_NEXT);
        registerReceiver(Notificationreceiver, filter);
    }

    private void unRegistReceiver() {
        unregisterReceiver(receiver);
        unregisterReceiver(Notificationreceiver);
        unregisterReceiver(lockScreenReceiver);
    }

    private class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null
                        && NetworkInfo.State.CONNECTED == networkInfo.getState()
                        && networkInfo.isAvailable()) {
                    if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {

                    }
                } else {

                }
            }
        }
    }

    /**
     * 关闭状态栏
     */
    public static void closeStatusBar(Context context) {
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Class<?> statusBarManagerClass = Class.forName("android.app.StatusBarManager");
            Method collapse;
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManagerClass.getMethod("collapse");
            } else {
                collapse = statusBarManagerClass.getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Holds a single listener; a new one replaces the old one. getProxyUrl registers it on
     * whichever proxy serves the next load.
     */
    public void addOnCacheListener(CacheListener mCacheListener) {
        this.cacheListener = mCacheListener;
    }

    public void addOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        // This list has no duplicate check, so adding the same listener twice notifies it twice.
        this.onPlayClickListeners.add(onPlayClickListener);
    }

    public class MyBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    /**
     * 音频播放状态
     */
    public interface MediaStatus {
        //正在加载状态
        int LODING = 0;
        //播放状态
        int PLAYING = 1;
        //暂停状态
        int PASUED = 2;
        //初始状态
        int NONE = -1;
    }

    /**
     * 添加下载
     */
    public void startDownload(BookDetailBean.ResultBean resultBean) {
        String stringIdentity = (String) SPUtils.get(this, "identity", "");
        if (!"2".equals(stringIdentity)) {
            Toast.makeText(AudioService.this, String.format("%s", "您还不是VIP用户，不能使用下载功能。"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (resultBean.getMp3List().size() == 0) {
            return;
        }
        BookDetailBean.ResultBean.Mp3ListBean mp3ListBean = resultBean.getMp3List().get(0);
        String downUrl = mp3ListBean.getMp3Url();
        addNativeRecords(downUrl, resultBean);
        mDownloadProxy.registerCacheListener(new CacheListener() {
            @Override
            public void onCacheAvailable(File file, String url, int percentsAvailable, long playNowLength, long playTotalLength) {
                //更新进度 找到下载的记录并更新 没有就是没有点击过下载
                DownloadObj downloadObj = null;
                // Finds the queue record for the URL the proxy reports; progress for a URL with no
                // record is ignored.
                for (Map<String, DownloadObj> record : downloadRecords) {
                    if (record.containsKey(url)) {
                        downloadObj = record.get(url);
                        break;
                    }
                }
                if (downloadObj != null) {
                    downloadObj.fileName = file.getName();
                    downloadObj.filePath = file.getAbsolutePath();
                    DownloadObj.changeProgress(downloadObj, playNowLength, playTotalLength, new DownloadObj.Action() {
                        @Override
                        public void call(DownloadObj downloadObj) {
                            //更新数据库
                            managers.updateOrInsert(downloadObj);
                        }
                    });
                }
            }
        }, downUrl);
        mDownloadProxy.registerStatusListener(new DownLoadStatusListener() {
            @Override
            public void onCacheStatusChanged(int states, String url) {
                DownloadObj downloadObj = null;
                for (Map<String, DownloadObj> record : downloadRecords) {
                    if (record.containsKey(url)) {
                        downloadObj = record.get(url);
                        break;
                    }
                }
                if (downloadObj != null) {
                    //更新状态
                    if (downloadObj.status != states) {
                        downloadObj.status = states;
                        //更新数据库
                        managers.updateOrInsert(downloadObj);
                        // A new status other than waiting (1) or in progress (2) frees the single
                        // download slot, so the next waiting record is started.
                        if (downloadObj.status != 1 && downloadObj.status != 2) { //不是等待或下载进行中就触发下一个
                            ifStartDown();
                        }
                    }
                }
            }
        }, downUrl);
        // Each call replaces the shutdown handler. Finishing one URL drops its record and starts
        // the next; shutting everything down empties the queue.
        mDownloadProxy.setOnShutDown(new HttpProxyCacheServer.OnShutDown() {
            @Override
            public void shutDown(String url) {
                //完成一个下载 开启下一个
                removeIfExit(url);
                ifStartDown();
            }

            @Override
            public void shutDownAll() {
                //全部清空
                downloadRecords.clear();
            }
        });
        ifStartDown();
    }

    /**
     * 没有进行中的下载时，开始下一个等待下载的任务
     */
    public void ifStartDown() {
        //是否已经有下载进行中
        for (int i = 0; i < downloadRecords.size(); i++) {
            Map<String, DownloadObj> record = downloadRecords.get(i);
            for (Map.Entry<String, DownloadObj> entry : record.entrySet()) {
                DownloadObj downloadObj = entry.getValue();
                if (downloadObj != null) {
                    if (downloadObj.status == 2) {
                        return;
                    }
                }
            }
        }
        //等待下载记录中有没有可以下载的状态（等待下载的）
        boolean shouldStart = false;
        for (int i = 0; i < downloadRecords.size() && !shouldStart; i++) {
            Map<String, DownloadObj> record = downloadRecords.get(i);
            for (Map.Entry<String, DownloadObj> entry : record.entrySet()) {
                DownloadObj downloadObj = entry.getValue();
                if (downloadObj != null) {
                    if (downloadObj.status == 1) { //等待下载进行下载
                        //有等待下载的任务，下载
                        String proxyUrl = mDownloadProxy.getProxyUrl(entry.getKey());
                        performRequest(proxyUrl);
                        shouldStart = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 执行请求代理
     */
    private void performRequest(final String downloadProxyUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //开始请求
                    URL url = new URL(downloadProxyUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.setDoOutput(false);
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(1000);
                    connection.connect();
                    //获得结果
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                    StringBuilder response = new StringBuilder();
                    String str;
                    while ((str = bufferedReader.readLine()) != null) {
                        response.append(str);
                    }
                    String result = response.toString().trim();
                    bufferedReader.close();
                    connection.disconnect();
                    //结束
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }).start();
        //更新状态 下载中状态
        DownloadObj downloadObj = null;
        for (Map<String, DownloadObj> record : downloadRecords) {
            for (Map.Entry<String, DownloadObj> entry : record.entrySet()) {
                // Each record key is mapped through the download proxy and compared with the URL
                // that was requested, which identifies the record being started.
                if (downloadProxyUrl.equals(mDownloadProxy.getProxyUrl(entry.getKey()))) {
                    downloadObj = entry.getValue();
                    break;
                }
            }
            if (downloadObj != null) {
                break;
            }
        }
        if (downloadObj != null && downloadObj.status != 2) {
            downloadObj.status = 2;
            //更新数据库
            managers.updateOrInsert(downloadObj);
        }
    }

    /**
     * 添加下载记录
     */
    private void addNativeRecords(String bookMp3URL, BookDetailBean.ResultBean beanInfo) { //等待下载的
        DownloadObj downloadObj = new DownloadObj();
        downloadObj.beanInfo = beanInfo;
        downloadObj.bookId = beanInfo.getBookId();
        downloadObj.mp3Url = bookMp3URL;
        downloadObj.userId = (String) SPUtils.get(this, "userid", "");
        downloadObj.status = 1;
        if (downloadRecords == null) {
            downloadRecords = new ArrayList<>();
        }
        Map<String, DownloadObj> record = new HashMap<>();
        record.put(bookMp3URL, downloadObj);
        //删除已存在的
        removeIfExit(bookMp3URL);
        downloadRecords.add(record);
        managers.updateOrInsert(downloadObj);
    }

    private void removeIfExit(String url) {
        for (int i = 0; i < downloadRecords.size(); i++) {
            Map<String, DownloadObj> record = downloadRecords.get(i);
            if (record.containsKey(url)) {
                downloadRecords.remove(i);
            }
        }
    }

    /**
     * Records left at waiting (1) or in progress (2) are rewritten to status 3, since no download
     * from an earlier run is active in this one.
     */
    private void checkStatus() {
        List<DownloadObj> downloading = managers.getDownloading();
        if (downloading == null) {
            return;
        }
        for (DownloadObj downloadObj : downloading) {
            if (downloadObj.status == 2 || downloadObj.status == 1) {
                downloadObj.status = 3;
                managers.update(downloadObj);
            }
        }

    }

    /**
     * A finished download with the same URL and an existing file on disk switches to the download
     * proxy's URL; otherwise the streaming proxy's URL is used. The cache listener, if one is set,
     * is registered on the chosen proxy against the current book's mp3 URL.
     */
    private void getProxyUrl(String bookMp3URL) {
        if (TextUtils.isEmpty(bookMp3URL)) {
            proxyUrl = "";
        }
        //判断是否本地下载
        List<DownloadObj> list = managers.getFinished();
        isUseLocalFile = false;
        if (list != null && list.size() != 0) {
            for (DownloadObj downloadObj : list) {
                //判断URL
                if (bookMp3URL.equals(downloadObj.mp3Url) && !TextUtils.isEmpty(downloadObj.filePath)) {
                    File file = new File(downloadObj.filePath);
                    if (file.exists()) {
                        isUseLocalFile = true;
                        break;
                    }
                }
            }
        }
        if (isUseLocalFile) { //本地文件
            //获取下载连接地址
            proxyUrl = mDownloadProxy.getProxyUrl(bookMp3URL);
            if (cacheListener != null) {
                mDownloadProxy.registerCacheListener(cacheListener, mediaBook.getMp3());
            }
        } else {  //网络直链
            // 获取代理地址
            proxyUrl = proxy.getProxyUrl(bookMp3URL);
            if (cacheListener != null) {
                proxy.registerCacheListener(cacheListener, mediaBook.getMp3());
            }
        }
    }

    public boolean isLocalFilePlay() {
        return isUseLocalFile;
    }

    /**
     * Clears four callback lists and the download queue. onPlayClickListeners, asyncDataCallBacks
     * and the player are left as they are.
     */
    public void exit() {
        listeners.clear();
        prepareCallBacks.clear();
        bufferingUpdateCallBacks.clear();
        bufferStatusCallBacks.clear();
        downloadRecords.clear();
    }

    /**
     * 监听锁屏，跳转锁屏页面
     */
    private void registLockScreenReceiver() {
        lockScreenReceiver = new LockScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(lockScreenReceiver, filter);
    }

    /**
     * When the screen turns off during playback, this refreshes the notification and opens
     * LockScreenActivity outside the recent-apps list. ACTION_USER_PRESENT passes the filter but
     * matches no branch.
     */
    class LockScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (isPlaying() && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                updateRomeView(isPlaying());
                Intent it = new Intent(AudioService.this, LockScreenActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(it);
            }
        }
    }

    /**
     * Runs 500 ms after the last button release. Three taps go to the previous book, two go to the
     * next book, and one toggles play and pause. The triple check comes first because a third tap
     * can also satisfy the double window. Both flags are cleared afterwards so the next press
     * starts fresh.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            if (mediaBook == null || TextUtils.isEmpty(mediaBook.getBookId())) {
                return;
            }
            if (isMutipleClick) {
                manager.getPlayServiceActionManager().onBookPreviousClicked(mediaBook.getBookId());
            } else if (isDoubleClick) {
                manager.getPlayServiceActionManager().onBookNextClicked(mediaBook.getBookId());
            } else {
                if (!isPlaying()) {
                    startPlay(null);
                } else {
                    pausePlay();
                }
            }
            isMutipleClick = false;
            isDoubleClick = false;
        }
    }

    /**
     * The transport callbacks only call the base class; all button handling happens in
     * onMediaButtonEvent, which reports every event as handled.
     */
    private void initMediaSession() {
        mediaSession = new MediaSession(this, "com.android.music");
        mediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onPlay() {
                super.onPlay();
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
            }

            @Override
            public boolean onMediaButtonEvent(@NonNull Intent mediaButtonIntent) {
                if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonIntent.getAction())) {
                    KeyEvent keyEvent = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    // Only key-up is counted, so each press counts once. Each new press cancels
                    // the pending runnable and schedules it again, so the decision is made 500 ms
                    // after the last tap.
                    if (KeyEvent.ACTION_UP == keyEvent.getAction()) {
                        //按键抬起时记录点击，延时判断单击、双击或三击
                        doClick();
                        if (runnable == null)
                            runnable = new MyRunnable();
                        mHandler.removeCallbacks(runnable);
                        mHandler.postDelayed(runnable, 500);
                    }
                }
                return true;
            }
        });

    }

    /**
     * Advertises play, pause, skip and play-from-id with an unknown position, stamped with
     * elapsedRealtime as the API expects.
     */
    private void updatePlayState(boolean isPlay) {//设置MediaSession
        if (mediaSession == null) {
            return;
        }
        PlaybackState.Builder stateBuilder = new PlaybackState
                .Builder()
                .setActions(PlaybackState.ACTION_PLAY
                        | PlaybackState.ACTION_PAUSE
                        | PlaybackState.ACTION_SKIP_TO_NEXT
                        | PlaybackState.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackState.ACTION_PLAY_PAUSE
                        | PlaybackState.ACTION_PLAY_FROM_MEDIA_ID);
        if (isPlay) {
            stateBuilder.setState(PlaybackState.STATE_PLAYING, PlaybackState.PLAYBACK_POSITION_UNKNOWN, SystemClock.elapsedRealtime());
        } else {
            stateBuilder.setState(PlaybackState.STATE_PAUSED, PlaybackState.PLAYBACK_POSITION_UNKNOWN, SystemClock.elapsedRealtime());
        }
        mediaSession.setPlaybackState(stateBuilder.build());
    }

    /**
     * Sliding windows of the uptimes of the last three and the last two button releases, read by
     * doClick.
     */
    private long[] mHits3 = new long[3];//存放3个数据的数组
    private long[] mHits2 = new long[2];//存放2个数据的数组
    private boolean isDoubleClick = false;
    private boolean isMutipleClick = false;

    /**
     * Shifts each window left and appends now. A window whose oldest entry is within
     * MAX_CLICK_DURATION sets its flag and is zeroed. Example: taps at 1000, 1200 and 1400 ms. The
     * second tap finds 1000 ≥ 700, so it is a double and the pair is reset. The third finds 1000 ≥
     * 900 in the triple window, so it is a triple, and the runnable then goes to the previous
     * book.
     */
    private void doClick() {
        //数组向左移位操作
        System.arraycopy(mHits3, 1, mHits3, 0, mHits3.length - 1);
        System.arraycopy(mHits2, 1, mHits2, 0, mHits2.length - 1);
        //给数组最后一个赋值为当前时间
        mHits3[mHits3.length - 1] = SystemClock.uptimeMillis();
        mHits2[mHits2.length - 1] = SystemClock.uptimeMillis();
        //判断是否双击三击
        //实现双击思路：数组中 mHits[0] 记录第一次点击的时间，后面记录第二次点击的时间
        //两者时间小于500，表示双击
        if (mHits3[0] >= (SystemClock.uptimeMillis() - MAX_CLICK_DURATION)) {
            isMutipleClick = true;
            mHits3 = null;
            mHits3 = new long[3];
        }
        if (mHits2[0] >= (SystemClock.uptimeMillis() - MAX_CLICK_DURATION)) {
            mHits2 = null;
            mHits2 = new long[2];
            isDoubleClick = true;
        }
    }

    private static final long MAX_CLICK_DURATION = 500L;
    private MyRunnable runnable;

    public boolean isPrepare() {
        return isPrepare;
    }

    /**
     * Acts only for a type "1" book with an id: it sets App's sync flag and requests that book's
     * detail through the manager.
     */
    public void asyncWithNetData() {
        if (mediaBook != null && !TextUtils.isEmpty(mediaBook.getBookId())) {
            if ("1".equals(mediaBook.getType())) {
                App.getInstance().setSyncServiceData(true);
                manager.getGetBookDataManger().getBookDetail(mediaBook.getBookId(), false, false);
            }
        }
    }

    /**
     * Each TIME_COUNT_FLAG message schedules the next one 3000 ms later, so the tick runs until
     * pausePlay clears the handler or an early return skips the reschedule. Example: position
     * 65400 ms after four ticks (12000 ms) stores "65_bookId_mp3Id_12_type" under
     * "_count_duration". It then saves the position locally, without an upload.
     */
    public class TimeHandler extends Handler {
        public void handleMessage(Message msg) {
            if (mediaBook == null || TextUtils.isEmpty(mediaBook.getBookId())) {
                SPUtils.remove(App.getInstance().getApplicationContext(), "_count_duration");
                return;
            }
            // A book whose mp3 id equals its method id is not tracked; returning here also ends
            // the tick chain.
            if (mediaBook.getMp3Id().equals(mediaBook.getMethodId())) {
                return;
            }
            if (msg.what == TIME_COUNT_FLAG) {
                if (isReset) {
                    isReset = false;
                    durationTime = 0;
                }
                durationTime += HANDER_MESSAGE_DEDLAY;
                mHandler.sendEmptyMessageDelayed(TIME_COUNT_FLAG, HANDER_MESSAGE_DEDLAY);
                String runningTime = String.valueOf(Math.round(mMediaPlayer.getCurrentPosition() / 1000f));
                String duration = String.valueOf(Math.round(durationTime / 1000f));
                String bookId = mediaBook.getBookId();
                String bookForm = bookId + "_" + mediaBook.getMp3Id() + "_" + duration + "_" + mediaBook.getType();
                String s = (runningTime + "_" + bookForm);
                SPUtils.put(App.getInstance().getApplicationContext(), "_count_duration", s);
                getPlayStopTimeOkGo(false);
            }
        }
    }

    private static final int TIME_COUNT_FLAG = 24;

    //定时器
    private CountDownTimer countDownTimer;

    //开始关闭
    public void timeStop(int time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        countDownTimer = new CountDownTimer((long) (time * 60 * 1000), 1000) {
            @Override
            public void onTick(long l) {
                EventBus.getDefault().postSticky(new EventTimeBean(0, new TickBean(l)));
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().postSticky(new EventTimeBean(1));
                SPUtils.doCleanTimeOff(AudioService.this);
                pausePlay();
                upDataTimeOffNumResult = true;
            }
        }.start();
    }

    //取消
    public void timeCancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SPUtils.doCleanTimeOff(this);
        EventBus.getDefault().postSticky(new EventTimeBean(2));
    }

    //设置定时播放章节个数
    public void timeNum() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().postSticky(new EventTimeBean(3));
    }

    //更新数量
    public boolean upDataTimeOffNum() {
        int timeOffNum = (int) SPUtils.get(this, "_timeOffNum", -1);
        if (timeOffNum >= 0) {
            int curTimeOffNum = timeOffNum - 1;
            if (curTimeOffNum > 0) {
                SPUtils.put(this, "_timeOffNum", curTimeOffNum);
            } else {
                if (curTimeOffNum == 0) {
                    pausePlay();
                    SPUtils.doCleanTimeOff(this);
                    upDataTimeOffNumResult = true;
                } else {
                    SPUtils.doCleanTimeOff(this);
                }
            }
            timeNum();
        }
        return upDataTimeOffNumResult;
    }

    public void setDefaultUpDataTimeOffNumResult() {
        upDataTimeOffNumResult = false;
    }

    private String getMp3FromBean(BookDetailBean bookDetailBean) {
        String url = "";
        try {
            // A null along this chain or an empty mp3 list falls back to "".
            url = bookDetailBean.data.getMp3List().get(0).getMp3Url();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * This and the following getters read the bean the same way as getMp3FromBean and return "" or
     * false when the path is null; the mp3-list ones also do so when the list is empty.
     */
    private String getRunningTimeFromBean(BookDetailBean bookDetailBean) {
        String runningTime = "";
        try {
            runningTime = bookDetailBean.data.getMp3List().get(0).getRunningTime();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return runningTime;
    }

    private String getTimeFromBean(BookDetailBean bookDetailBean) {
        String time = "";
        try {
            time = bookDetailBean.data.getMp3List().get(0).getMp3Time();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return time;
    }

    private String getBookIdFromBean(BookDetailBean bookDetailBean) {
        String bookId = "";
        try {
            bookId = bookDetailBean.data.getBookId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return bookId;
    }

    private String getMp3IdFromBean(BookDetailBean bookDetailBean) {
        String mp3Id = "";
        try {
            mp3Id = bookDetailBean.data.getMp3List().get(0).getMp3Id();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return mp3Id;
    }

    private String getBookNameFromBean(BookDetailBean bookDetailBean) {
        String bookName = "";
        try {
            bookName = bookDetailBean.data.getBookName();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return bookName;
    }

    private String getBookImageFromBean(BookDetailBean bookDetailBean) {
        String imageUrl = "";
        try {
            imageUrl = bookDetailBean.data.getImageUrl();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return imageUrl;
    }


    private String getBookModuleIdFromBean(BookDetailBean bookDetailBean) {
        String moduleId = "";
        try {
            moduleId = bookDetailBean.data.getModuleId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return moduleId;
    }

    private boolean isFreeFromBean(BookDetailBean bookDetailBean) {
        boolean isFreeBook = false;
        try {
            isFreeBook = bookDetailBean.data.isIsFreeBook();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return isFreeBook;
    }

    private String isBookListFromBean(BookDetailBean bookDetailBean) {
        String isPlayList = "";
        try {
            isPlayList = bookDetailBean.data.getIsPlayList();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return isPlayList;
    }

    /**
     * Every value comes from the bean's data and its first mp3 entry, with the getters' "" or
     * false fallbacks; the remaining arguments are constants.
     */
    private MediaBook newInstance(BookDetailBean bookDetailBean) {
        return new MediaBook(getBookNameFromBean(bookDetailBean),
                getMp3FromBean(bookDetailBean),
                getBookImageFromBean(bookDetailBean),
                getBookIdFromBean(bookDetailBean),
                "",
                getMp3IdFromBean(bookDetailBean),
                getRunningTimeFromBean(bookDetailBean),
                getTimeFromBean(bookDetailBean),
                bookDetailBean.isFromLocal(),
                isBookListFromBean(bookDetailBean),
                getBookModuleIdFromBean(bookDetailBean),
                isFreeFromBean(bookDetailBean),
                "1",
                "",
                "");
    }

    /**
     * Stands for "no book"; it is assigned when the audio is cleared and when nothing was saved.
     */
    private MediaBook newEmptyBook() {
        return new MediaBook("",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                false,
                "",
                "",
                false,
                "",
                "",
                "");
    }

    /**
     * Has no thread mode, so it runs on the thread that posts the ClearAudioEvent.
     */
    @Subscribe
    public void onClearAudio(ClearAudioEvent clearAudioEvent) {
        try {
            clearAudio();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
