/*
 * Polls a NetSpeed on a background Timer thread and posts each result to the given Handler, which
 * handles it on that Handler's own thread. Delay and period are set through chained setters before
 * startSpeedTimer is called. Restarting cancels any running timer first.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时取网速，以 what=NET_SPEED_TIMER_DEFAULT、obj=网速字符串 发给handler
 */
public class NetSpeedTimer {

    public static final int NET_SPEED_TIMER_DEFAULT = 101010;

    private final NetSpeed mNetSpeed;
    private final Handler mHandler;
    private final int mUid;
    private long mDelayTime = 0;
    private long mPeriodTime = 1000;
    private Timer mTimer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.mNetSpeed = netSpeed;
        this.mHandler = handler;
        // Speeds are read for this app's uid only.
        this.mUid = context.getApplicationInfo().uid;
    }

    /**
     * 首次延迟（毫秒）
     */
    public NetSpeedTimer setDelayTime(long delayTime) {
        this.mDelayTime = delayTime;
        return this;
    }

    /**
     * 间隔（毫秒）
     */
    public NetSpeedTimer setPeriodTime(long periodTime) {
        this.mPeriodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        // An earlier timer is cancelled first, so two schedules never post at the same time.
        stopSpeedTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // obtainMessage puts NET_SPEED_TIMER_DEFAULT in what and the speed string in obj,
                // which is what the receiving Handler reads. This runs on the Timer thread, not
                // the Handler's.
                Message msg = mHandler.obtainMessage(NET_SPEED_TIMER_DEFAULT, mNetSpeed.getNetSpeed(mUid));
                mHandler.sendMessage(msg);
            }
        }, mDelayTime, mPeriodTime);
    }

    public void stopSpeedTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
