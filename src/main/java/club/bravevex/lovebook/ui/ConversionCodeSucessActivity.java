/*
 * Shows the success screen after a redemption code is accepted and counts down once per second
 * before closing. `initData` starts a `Timer` whose task posts each tick to the UI thread. Each
 * tick updates the countdown text and finally finishes both this screen and the
 * `ConversionCodeActivity` on the activity stack. The back text and the title's left button do the
 * same close at once, cancelling the timer first so no later tick runs.
 */
package club.bravevex.lovebook.ui;

import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.ActivityStackManager;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.widget.AppTitleView;

import java.util.Timer;
import java.util.TimerTask;

public class ConversionCodeSucessActivity extends BasesActivity {
    static final String time="_viptime";
    private TextView conversion_back;
    private TextView tv_success;
    /**
     * Seconds shown in the countdown; each tick shows the current value, then decrements it.
     */
    private int recLen = 5;       //倒计时
    /**
     * Created with the activity and started in initData; it is cancelled on every path that closes
     * the screen.
     */
    Timer timer = new Timer();
    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_conversion_code_sucess;
    }

    @Override
    public void initView() {
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("兑换码详情");
        conversion_back = (TextView) findViewById(R.id.conversion_back);
        tv_success = (TextView) findViewById(R.id.tv_success);
        conversion_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer != null) {
                    timer.cancel();      //退出计时器
                }
                // Also closes the redemption screen so returning does not land back on it.
                ActivityStackManager.getManager().finishActivity(ConversionCodeActivity.class);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String time = getIntent().getStringExtra("_viptime");
        // The first run comes one second after scheduling, then one every second on the timer's
        // background thread.
        timer.schedule(task, 1000, 1000); //  1s 执行一次run()方法
    }

    @Override
    public void onLeftButtonClick(View view) {
        if (timer != null) {
            timer.cancel();      //退出计时器
        }
        ActivityStackManager.getManager().finishActivity(ConversionCodeActivity.class);
        finish();
    }

    /**
     * Touches views, so each timer tick is handed to the UI thread via runOnUiThread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // run execute in UI thread
                public void run() {
                    tv_success.setText(recLen + "秒钟后跳转至【我的】页面");
                    // Starting at 5, the text reads 5, 4, 3, 2, 1, 0 on ticks one to six; after
                    // showing 0 the value becomes -1, so the sixth tick, about six seconds in,
                    // hides the text and closes.
                    recLen--;
                    if (recLen < 0) {
                        timer.cancel();
                        tv_success.setVisibility(View.GONE);

                            ActivityStackManager.getManager().finishActivity(ConversionCodeActivity.class);
                            finish();

                    }

                }

            });

        }
    };
}
