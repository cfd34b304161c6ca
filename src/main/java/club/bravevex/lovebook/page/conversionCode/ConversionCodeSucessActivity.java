/*
 * Success screen shown after a code is redeemed. It counts down once per second in tv_success,
 * then closes itself and the code entry screen. Three paths share the same timer and the same
 * exit: the back text, the title's back button, and the end of the countdown. Each one cancels the
 * timer and finishes both activities.
 */
package club.bravevex.lovebook.page.conversionCode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.ActivityStack;
import club.bravevex.lovebook.base.activity.BaseThemeActivity;
import club.bravevex.lovebook.widget.AppTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(layoutId = R.layout.activity_conversion_code_sucess)
@Route(path = "/conversionCode/ConversionCodeSucessActivity")
public class ConversionCodeSucessActivity extends BaseThemeActivity   {

    @BindView(R.id.conversion_back)
    TextView conversion_back;
    @BindView(R.id.tv_success)
    TextView tv_success;

    /**
     * Seconds left; each tick shows it and then decrements it, starting from 5.
     */
    private int recLen = 5;
    /**
     * Intent extra key read in onCreate.
     */
    public static final String time = "_viptime";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("兑换码详情");
        conversion_back = (TextView)findViewById(R.id.conversion_back);
        tv_success = (TextView) findViewById(R.id.tv_success);
        //返回
        conversion_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops further ticks, so the task cannot call finish again while this
                // screen is closing.
                if(timer != null){
                    timer.cancel();
                }
                ActivityStack.getInstance().finishActivity(ConversionCodeActivity.class);
                finish();
            }
        });
        getIntent().getStringExtra(ConversionCodeSucessActivity.time);
        // First tick after one second, then one tick every second.
        timer.schedule(task, 1000, 1000);
    }

    @Override
    public void onLeftButtonClick(View view) {
        if(timer != null){
            timer.cancel();
        }
        ActivityStack.getInstance().finishActivity(ConversionCodeActivity.class);
        finish();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    /**
     * One timer per activity; once cancelled, a Timer cannot schedule new tasks.
     */
    Timer timer = new Timer();
    /**
     * Runs on the timer's background thread, so the view update is posted to the UI thread.
     */
    TimerTask task = new TimerTask(){
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    // Trace: the ticks show 5, 4, 3, 2, 1, 0; after the tick that shows 0, recLen
                    // becomes -1 and the screen closes, about six seconds after start.
                    tv_success.setText(recLen+"秒钟后跳转至【我的】页面");
                    recLen--;
                    if(recLen < 0){
                        timer.cancel();
                        tv_success.setVisibility(View.GONE);
                        ActivityStack.getInstance().finishActivity(ConversionCodeActivity.class);
                        finish();//此处一定要调用finish()方法
                    }
                }
            });
        }
    };
}
