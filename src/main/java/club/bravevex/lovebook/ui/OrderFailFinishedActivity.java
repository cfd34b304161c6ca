/*
 * Shows a failed-order screen that closes itself after five seconds. A Timer task ticks once a
 * second and, on the UI thread, counts recLen down and rewrites a label whose first two characters
 * are red. Separately, a Handler posts finish() 5000 ms after onCreate. The back key is swallowed,
 * so the screen closes only on the timeout or when order_course is tapped.
 */
package club.bravevex.lovebook.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class OrderFailFinishedActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private LinearLayout back;

    private TextView order_course;
    private TextView tv_err;

    /**
     * Countdown start. Ticks at 1 s to 5 s show 4, 3, 2, 1 and 0, and the sixth tick takes it to
     * -1, which cancels the timer.
     */
    private int recLen = 5;
    /**
     * The Timer runs its task on its own background thread, which is why each tick moves the view
     * work onto the UI thread.
     */
    Timer timer = new Timer();
    private Handler handler;
    private Runnable runnable;

    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;

                    SpannableString ss = new SpannableString(recLen + "秒钟后跳转至开通VIP");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                    // Colours characters 0 to 1 in red; for a one-digit count such as "4秒钟后…" that
                    // is the digit and the character after it.
                    ss.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_err.setText(ss);

                    // The check runs after the text is set, so the label briefly shows -1 before
                    // it is hidden.
                    if (recLen < 0) {
                        timer.cancel();

                        tv_err.setVisibility(View.GONE);
                    }
                }
            });
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderfailfinished);
        initView();
        initValue();

        // First tick after 1000 ms, then one every 1000 ms.
        timer.schedule(task, 1000, 1000);//等待时间一秒，停顿时间一秒

        handler = new Handler();
        // The runnable is kept in a field; the 5000 ms delay matches the fifth tick, when the
        // label reaches 0.
        handler.postDelayed(runnable = new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 5000);//延时5s执行


    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        tv_err = (TextView) findViewById(R.id.tv_err);

        order_course = (TextView) findViewById(R.id.order_course);

        // The back arrow is hidden, so leaving early goes through order_course.
        back.setVisibility(View.GONE);
        title.setText("开通VIP会员");

    }

    private void initValue() {
        back.setOnClickListener(this);

        order_course.setOnClickListener(this);
    }

    /**
     * Left empty so the system back key does nothing while the countdown runs.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.order_course:
                finish();
                break;

        }
    }
}
