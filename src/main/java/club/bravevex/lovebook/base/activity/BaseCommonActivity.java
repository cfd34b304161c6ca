package club.bravevex.lovebook.base.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import club.bravevex.lovebook.animation.TransitionAnimationAnnotationHelper;
import club.bravevex.lovebook.annotation.AnnotationHelper;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.utils.EventManager;
import club.bravevex.lovebook.utils.GlideEngine;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the page activities: on top of {@link BaseThemeActivity} it registers pages marked
 * {@link club.bravevex.lovebook.annotation.EnableEventBus} with EventManager, runs the transition
 * animation, and binds {@link AudioService}, handing the connection to
 * {@link #onServiceConnected(ComponentName, IBinder)}. Same chain as base/lockScreen/BaseCommonActivity.
 */
public abstract class BaseCommonActivity extends BaseThemeActivity {

    protected ServiceConnection serviceConnection;
    private AudioService playerServices;
    private Timer mTimer;
    /** Picker and crop themes that the pages hand to PictureSelector (the library's defaults). */
    protected PictureParameterStyle mPictureParameterStyle = PictureParameterStyle.ofDefaultStyle();
    protected PictureCropParameterStyle mCropParameterStyle = PictureCropParameterStyle.ofDefaultCropStyle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same annotation check as onDestroy, so register and unregister stay paired.
        if (AnnotationHelper.isEnableEventBus(getClass())) {
            EventManager.getInstance().register(this);
        }
        //开启执行打开动画
        TransitionAnimationAnnotationHelper.runOpenAnimation(this);

        Intent intent = new Intent(mContext, AudioService.class);
        initServiceConnection();
        // BIND_AUTO_CREATE starts AudioService if it is not running. getService stays null until
        // the asynchronous onServiceConnected.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    //初始化service连接
    private void initServiceConnection() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A host that gives no binder leaves the page without the player service.
                if (!(service instanceof AudioService.MyBinder)) {
                    return;
                }
                playerServices = ((AudioService.MyBinder) service).getService();
                // The hook runs after playerServices is set, so overrides can call getService().
                BaseCommonActivity.this.onServiceConnected(name, service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                playerServices = null;
            }
        };
    }

    /**
     * This returns null until the service has connected.
     */
    public AudioService getService() {
        return playerServices;
    }

    protected void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    /**
     * Puts the app's one bottom player bar ({@link App#mediaControllerView}) at the foot of this screen's
     * page container, over its pages; the screens whose pages show, hide and move the bar call this as they
     * come to the front.
     */
    protected void attachPlayerBar(@IdRes int pages) {
        View bar = App.mediaControllerView;
        if (bar.getParent() != null) ((ViewGroup) bar.getParent()).removeView(bar);
        bar.setTranslationZ(getResources().getDisplayMetrics().density * 8);
        ((ViewGroup) findViewById(pages)).addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Calls {@link #updateTime()} on the main thread once a second until {@link #stopTimer()}.
     * A running timer is replaced.
     */
    public void startTimer() {
        stopTimer();
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimer == timer && !isFinishing()) {
                            updateTime();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The timer's tick (see {@link #startTimer()}); pages refresh their play state here.
     */
    public void updateTime() {
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
        if (AnnotationHelper.isEnableEventBus(getClass())) {
            EventManager.getInstance().unregister(this);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    /**
     * 发送eventBus事件
     */
    protected void sendBusEvent(Object msg) {
        EventManager.getInstance().send(msg);
    }

    /**
     * Opens the image picker for up to {@code e.count} images; the result comes back to
     * onActivityResult with {@link PictureConfig#CHOOSE_REQUEST}. Called by
     * BaseCommonActivityPermissionsDispatcher once camera and storage are granted.
     */
    void openGallery(BaseActivity.Event e) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(Math.max(1, e.count))
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseCommonActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 整体的关闭
     */
    @Override
    public void finish() {
        super.finish();
        //通知可以执行关闭动画
        TransitionAnimationAnnotationHelper.runCloseAnimation(this);
    }
}
