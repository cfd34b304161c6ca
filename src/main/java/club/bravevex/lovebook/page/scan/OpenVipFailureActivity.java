/*
 * Shows the result screen after a failed card activation, with the member phone number and usage
 * time taken from the launching intent. Its button and the title bar's back button both close it.
 * OpenVipInfoActivity.parseError opens it for code 116 with the mobile and startTime extras read
 * here.
 */
package club.bravevex.lovebook.page.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.widget.AppTitleView;

@ContentView(layoutId = R.layout.activity_open_vip_failure)
public class OpenVipFailureActivity extends BaseCommonActivity {
    TextView tv_tel, tv_start_time, tv_end_time;
    TextView button;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleView mAppTitleView = getTitleView();
        mAppTitleView.initViewsVisible(true, true, false, false);
        mAppTitleView.setAppTitle(mContext.getResources().getString(R.string.appName));
        // Back in the title bar goes to onLeftButtonClick below, which only finishes.
        mAppTitleView.setOnLeftButtonClickListener(this);

        tv_tel = (TextView) findViewById(R.id.open_failure_tel);
        tv_start_time = (TextView) findViewById(R.id.open_failure_card_date_start);
        tv_end_time = (TextView) findViewById(R.id.open_failure_card_date_end);
        button = (TextView) findViewById(R.id.open_failure_card_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Each label is set only when its extra is non-empty; otherwise the layout's own text
            // stays.
            if (!TextUtils.isEmpty(intent.getStringExtra("mobile"))) {
                tv_tel.setText("会员手机号码：" + intent.getStringExtra("mobile"));
            }
            // The prefix is fixed text and the extra is appended after it unchanged.
            if (!TextUtils.isEmpty(intent.getStringExtra("startTime"))) {
                tv_start_time.setText("使用时间：" + intent.getStringExtra("startTime"));
            }
        }
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }
}
