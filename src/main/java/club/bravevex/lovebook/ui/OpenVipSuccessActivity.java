/*
 * Shows the result of a successful card activation, opened by OpenVipInfoActivity after it has
 * stored the new end time. It reads the member phone number, start time and end time from the
 * intent extras and shows each with a fixed prefix. initData writes into the views that initView
 * looks up. The bottom button and the title's left button both just close the screen.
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
 * 展示开通会员成功的界面
 */
public class OpenVipSuccessActivity extends BasesActivity {

    TextView tv_tel, tv_start_time, tv_end_time;

    TextView button;

    @Override
    public void initView() {

        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true,true,false,false);
        titleView.setAppTitle("爱家读书");
        titleView.setOnLeftButtonClickListener((this));

        tv_tel = (TextView) findViewById(R.id.open_tel);
        tv_start_time = (TextView) findViewById(R.id.open_card_date_start);
        tv_end_time = (TextView) findViewById(R.id.open_card_date_end);

        button = (TextView) findViewById(R.id.open_card_btn);

        // Closing is the only action; the activation was already saved before this screen opened.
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

        // Each label is filled only when its extra is non-empty, so a missing value keeps the
        // layout's text.
        if(intent != null){

            if(!TextUtils.isEmpty(intent.getStringExtra("mobile"))){
                tv_tel.setText("会员手机号码："+intent.getStringExtra("mobile"));
            }

            if(!TextUtils.isEmpty(intent.getStringExtra("startTime"))){
                tv_start_time.setText("使用时间："+intent.getStringExtra("startTime"));
            }

            // The end time is the same value OpenVipInfoActivity stored under "endtime" before
            // opening this screen.
            if(!TextUtils.isEmpty(intent.getStringExtra("endTime"))){
                tv_end_time.setText("到期时间："+intent.getStringExtra("endTime"));
            }

        }
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_open_vip;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    /**
     * Handles the title's left button, registered in initView.
     */
    @Override
    public void onLeftButtonClick(View view) {

        finish();

    }
}
