package club.bravevex.lovebook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import club.bravevex.lovebook.contants.StopTimerEvent;
import club.bravevex.lovebook.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时关闭的闹钟：when the sleep-timer alarm set in TimeOffActivity fires, the timer choice is
 * cleared and StopTimerEvent("finish") is posted, on which the player screen pauses playback.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SPUtils.remove(context, "offtime");
        EventBus.getDefault().post(new StopTimerEvent("finish"));
    }
}
