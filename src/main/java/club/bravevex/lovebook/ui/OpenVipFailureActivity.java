/*
 * Shows the result screen reached when a scanned card turns out to be already activated, which
 * OpenVipInfoActivity opens for server state 116. It reads the member phone number and first-use
 * time from the launching intent's extras and writes them into labels with fixed prefixes.
 * initData writes into the views that initView looks up. The bottom button and the title's left
 * button both just close the screen.
 */
package club.bravevex.lovebook.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.widget.AppTitleView;

/**
 * 展示开通会员失败的界面
 */
public class OpenVipFailureActivity extends BasesActivity {

    TextView tv_tel, tv_start_time, tv_end_time;

    TextView button;

    @Override
    public void initView() {

        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true,true,false,false);
        titleView.setAppTitle("爱家读书");
        titleView.setOnLeftButtonClickListener((this));

        tv_tel = (TextView) findViewById(R.id.open_failure_tel);
        tv_start_time = (TextView) findViewById(R.id.open_failure_card_date_start);
        tv_end_time = (TextView) findViewById(R.id.open_failure_card_date_end);

        button = (TextView) findViewById(R.id.open_failure_card_btn);

        // The only action here is closing the screen; no result is handed back to the caller.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    public void initData() {

        Intent intent = getIntent();

        // Each label is filled only when its extra is non-empty, so a missing or empty extra
        // leaves the text the layout defines.
        if(intent != null){

            if(!TextUtils.isEmpty(intent.getStringExtra("mobile"))){
                tv_tel.setText("会员手机号码："+intent.getStringExtra("mobile"));
            }

            if(!TextUtils.isEmpty(intent.getStringExtra("startTime"))){
                tv_start_time.setText("使用时间："+intent.getStringExtra("startTime"));
            }


        }
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_open_vip_failure;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    /**
     * Called for the title bar's left button, registered on the title view in initView.
     */
    @Override
    public void onLeftButtonClick(View view) {

        finish();

    }
}
