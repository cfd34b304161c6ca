/*
 * Shows the result of a successful card activation: the phone number, start and end time, and an
 * optional rule name, all read from intent extras that OpenVipInfoActivity sets. Creating the
 * screen marks the user as not new in preferences. Its button goes to the home page and then
 * finishes. The title bar's back button only finishes.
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
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.AppTitleView;

/**
 * 开卡成功
 *
 **/
@ContentView(layoutId = R.layout.activity_open_vip)
public class OpenVipSuccessActivity extends BaseCommonActivity {

    TextView tv_tel, tv_start_time, tv_end_time;
    TextView button;
    private TextView cardContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleView mAppTitleView = getTitleView();
        mAppTitleView.initViewsVisible(true, true, false, false);
        mAppTitleView.setAppTitle(mContext.getResources().getString(R.string.appName));
        mAppTitleView.setOnLeftButtonClickListener(this);
        // Written on every onCreate, including when the activity is recreated, before any view is
        // set up.
        SPUtils.put(mContext, "_isNewUser", "2");

        tv_tel = (TextView) findViewById(R.id.open_tel);
        tv_start_time = (TextView) findViewById(R.id.open_card_date_start);
        tv_end_time = (TextView) findViewById(R.id.open_card_date_end);
        button = (TextView) findViewById(R.id.open_card_btn);
        cardContent = (TextView) findViewById(R.id.cardContent);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home page first, then finishes this screen so it is not left on the
                // back stack.
                NavigationController.goToHomePage(0);
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // Each line is filled only when its extra is non-empty; otherwise the layout's own
            // text stays.
            if (!TextUtils.isEmpty(intent.getStringExtra("mobile"))) {
                tv_tel.setText("会员手机号码：" + intent.getStringExtra("mobile"));
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("startTime"))) {
                tv_start_time.setText("开卡时间：" + intent.getStringExtra("startTime"));
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("endTime"))) {
                tv_end_time.setText("到期时间：" + intent.getStringExtra("endTime"));
            }
            // ruleName is present only when the redeeming screen had isVipByGive "1", so in other
            // cases cardContent keeps its layout visibility.
            if (!TextUtils.isEmpty(intent.getStringExtra("ruleName"))) {
                cardContent.setVisibility(View.VISIBLE);
                cardContent.setText(intent.getStringExtra("ruleName"));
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
