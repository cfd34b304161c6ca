/*
 * Lets the user pick a timed stop from preset durations (10, 20, 30, 60 or 90 minutes), from a
 * custom hours-and-minutes picker, or turn it off. Each choice stores a label under the "offtime"
 * preference, sets countdownTime in milliseconds and eventType, then posts a CountdownTimerEvent
 * through EventBus with TimeOff. Every choice except the first button then closes the screen. On
 * opening, the stored label decides which button is checked. Turning it off also cancels any
 * AlarmManager broadcast aimed at AlarmReceiver.
 */
package club.bravevex.lovebook.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.contants.CountdownTimerEvent;
import club.bravevex.lovebook.receiver.AlarmReceiver;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时关闭
 */
public class TimeOffActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private LinearLayout back;
    private TextView title;
    /**
     * Duration in milliseconds that TimeOff sends as the event object. For example, 10 minutes is
     * 10 * 60 * 1000 = 600000.
     */
    private int countdownTime;
    private TextView time_tv;
    /**
     * Set to "ok" to start a countdown or "no" to cancel one. The event carries it as its type.
     */
    private String eventType="ok";
    private Context context;
    private int triggerAtTime;
    private RadioGroup speed_rg;
    private RadioButton speed_rb1, speed_rb2, speed_rb3, speed_rb4, speed_rb5, speed_rb6, speed_rb7, speed_rb8;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeoff);
        context = this;
        initView();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        speed_rg = (RadioGroup) findViewById(R.id.speed_rg);
        speed_rb1 = (RadioButton) findViewById(R.id.speed_rb1);
        speed_rb2 = (RadioButton) findViewById(R.id.speed_rb2);
        speed_rb3 = (RadioButton) findViewById(R.id.speed_rb3);
        speed_rb4 = (RadioButton) findViewById(R.id.speed_rb4);
        speed_rb5 = (RadioButton) findViewById(R.id.speed_rb5);
        speed_rb6 = (RadioButton) findViewById(R.id.speed_rb6);
        speed_rb7 = (RadioButton) findViewById(R.id.speed_rb7);
        speed_rb8 = (RadioButton) findViewById(R.id.speed_rb8);
        speed_rg.setOnCheckedChangeListener(this);
        // Checks the first button by default. The stored "offtime" value below may move the check
        // to another button.
        speed_rg.check(R.id.speed_rb1);
        title.setText("定时关闭");
        back.setOnClickListener(this);
        speed_rb1.setOnClickListener(this);
        speed_rb2.setOnClickListener(this);
        speed_rb3.setOnClickListener(this);
        speed_rb4.setOnClickListener(this);
        speed_rb5.setOnClickListener(this);
        speed_rb6.setOnClickListener(this);
        speed_rb7.setOnClickListener(this);
        speed_rb8.setOnClickListener(this);
        // Maps the stored label back to a button. "30" checks rb4, any other non-empty value such
        // as "自定义" checks rb7 and becomes its text, and an empty or missing value checks rb8.
        String time=(String)SPUtils.get(TimeOffActivity.this,"offtime","");
        if(time.equals("10")){
            speed_rb2.setChecked(true);
        }else if(time.equals("20")){
            speed_rb3.setChecked(true);
        }else if(time.equals("30")){
            speed_rb4.setChecked(true);
        }else if(time.equals("60")){
            speed_rb5.setChecked(true);
        }else if(time.equals("90")){
            speed_rb6.setChecked(true);
        }else if(time.length()>0){
            speed_rb7.setChecked(true);
            speed_rb7.setText(time);
        } else{
            speed_rb8.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.speed_rb1:
                // Only clears the checks. No preference, event or finish follows for this button.
                hideRudioButton();
                break;
            case R.id.speed_rb2:
                hideRudioButton();
                SPUtils.put(TimeOffActivity.this, "offtime", "10");
                triggerAtTime = (int) (SystemClock.elapsedRealtime() + 10*60*1000); // 10分钟关闭
                // Each preset stores its minute count as the label and sets countdownTime to
                // minutes * 60 * 1000 before posting.
                countdownTime = 10 * 60 * 1000;
                eventType = "ok";
                TimeOff();
                finish();
                break;
            case R.id.speed_rb3:
                hideRudioButton();
                SPUtils.put(TimeOffActivity.this, "offtime", "20");
                triggerAtTime = (int) (SystemClock.elapsedRealtime() + 20*60*1000); // 20分钟关闭
                countdownTime = 20 * 60 * 1000;
                eventType = "ok";
                TimeOff();
                finish();
                break;
            case R.id.speed_rb4:
                hideRudioButton();
                SPUtils.put(TimeOffActivity.this, "offtime", "30");
                triggerAtTime = (int) (SystemClock.elapsedRealtime() + 30*60*1000);
                countdownTime = 30*60*1000;
                eventType = "ok";
                TimeOff();
                finish();
                break;
            case R.id.speed_rb5:
                hideRudioButton();
                SPUtils.put(TimeOffActivity.this, "offtime", "60");
                triggerAtTime = (int) (SystemClock.elapsedRealtime() + 60*60*1000);
                countdownTime = 60*60*1000;
                eventType = "ok";
                TimeOff();
                finish();
                break;
            case R.id.speed_rb6:
                hideRudioButton();
                SPUtils.put(TimeOffActivity.this, "offtime", "90");
                triggerAtTime = (int) (SystemClock.elapsedRealtime() + 60*90*1000);
                // 90 minutes is 5400000 ms, which still fits in an int.
                countdownTime = 90*60*1000;
                eventType = "ok";
                TimeOff();
                finish();
                break;
            case R.id.speed_rb7:
                hideRudioButton();
                // Sets the picker to open at 00:00. The date part is ignored because only hours
                // and minutes are shown.
                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                TimePickerView pvTime= new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = new SimpleDateFormat("HH:mm").format(date);
                        speed_rb7.setText(time);
                        final int hour =  Integer.valueOf(new SimpleDateFormat("HH").format(date));

                        final int minute = Integer.valueOf(new SimpleDateFormat("mm").format(date));
                        // The hours and minutes picked become a duration from now, not a clock
                        // time. For example, 01:30 gives (60*1 + 30) * 60 * 1000 = 5400000 ms, and
                        // the largest value, 23:59, gives 86340000 ms.
                        countdownTime =(60*hour+minute) * 60 * 1000;
                        eventType = "ok";
                        triggerAtTime = (int) (SystemClock.elapsedRealtime() + countdownTime);
                        // Stores the label "自定义" rather than the time. On reopening, initView
                        // shows that label on rb7, not the chosen duration.
                        SPUtils.put(TimeOffActivity.this, "offtime", "自定义");
                        TimeOff();
                        finish();
                    }
                }).setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setDate(instance)
                        .build();
                pvTime.show();

                break;
            case R.id.speed_rb8:
                hideRudioButton();
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                // 取消定时关闭的闹钟
                Intent intent0 = new Intent(getApplicationContext(), AlarmReceiver.class);
                // Android matches PendingIntents by Intent (component and action) plus request
                // code. This one, with receiver AlarmReceiver and code 0, only finds an alarm set
                // with the same pair.
                PendingIntent sender0 = PendingIntent.getBroadcast(getApplicationContext(),0, intent0, PendingIntent.FLAG_UPDATE_CURRENT);
                am.cancel(sender0);
                SPUtils.put(TimeOffActivity.this, "offtime", "");
                    // Cancelling never sets countdownTime. On a newly opened screen it is still 0
                    // when the "no" event is posted.
                    eventType = "no";
                    TimeOff();
                // Writing "" and then removing the key leaves no "offtime" entry, so initView
                // checks rb8 on the next visit.
                SPUtils.remove(TimeOffActivity.this, "offtime");
                finish();
                break;
        }
    }

    /**
     * Unchecks all eight buttons directly, before each choice is handled.
     */
    private void hideRudioButton() {
        speed_rb1.setChecked(false);
        speed_rb2.setChecked(false);
        speed_rb3.setChecked(false);
        speed_rb4.setChecked(false);
        speed_rb5.setChecked(false);
        speed_rb6.setChecked(false);
        speed_rb7.setChecked(false);
        speed_rb8.setChecked(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }
    /**
     * Posts the current eventType and countdownTime on the default EventBus. The fields must be
     * set before this is called.
     */
    private void TimeOff(){
        CountdownTimerEvent countdownTimerEvent=new CountdownTimerEvent();
        countdownTimerEvent.setEventType(eventType);
        countdownTimerEvent.setObject(countdownTime);
        EventBus.getDefault().post(countdownTimerEvent);
        Logger.d("秒数" + countdownTime);
    }
}
