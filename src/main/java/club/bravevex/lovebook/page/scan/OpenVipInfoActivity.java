/*
 * Confirms the redemption of a card. It shows the card details passed in the intent, and on
 * confirmation asks the presenter to redeem by verifyName, then routes by the result. A reply with
 * resultType "1" stores the new end time and identity in preferences and opens
 * OpenVipSuccessActivity. A server error code from parseError opens OpenVipNoInfoActivity or, for
 * 116 with data, OpenVipFailureActivity. A load error keeps the screen open and only shows a
 * toast.
 */
package club.bravevex.lovebook.page.scan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.QrCodeOpenBean;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.AppTitleView;

import org.jetbrains.annotations.NotNull;

/**
 * 核销
 *
 **/
@ContentView(layoutId = R.layout.activity_open_vip_info)
@Presenter(OpenPresenter.class)
public class OpenVipInfoActivity extends BaseMVPActivity<IOpenActivity.Presenter> implements View.OnClickListener, IOpenActivity.View {
    private TextView tv_id, tv_state;
    private TextView btn_cancel, btn_sure;

    /**
     * Filled from intent extras in initViews; verifyName is the key sent on confirm.
     */
    String verifyName = "";
    String mobile = "";
    String startTime = "";
    String endTime = "";
    /**
     * Kept so getQrCodeOpen can pass ruleName on to the success screen only when this is "1".
     */
    private String isVipByGive;
    private String ruleName;
    private TextView cardContent;
    private TextView cardTime;

    @Override
    protected void initViews() {
        super.initViews();
        AppTitleView mAppTitleView = getTitleView();
        mAppTitleView.initViewsVisible(true, true, false, false);
        mAppTitleView.setAppTitle(mContext.getResources().getString(R.string.appName));
        mAppTitleView.setOnLeftButtonClickListener(this);

        tv_id = (TextView) findViewById(R.id.card_info_id);
        tv_state = (TextView) findViewById(R.id.card_info_state);
        btn_cancel = (TextView) findViewById(R.id.card_info_cancel);
        btn_sure = (TextView) findViewById(R.id.card_info_sure);
        cardContent = (TextView) findViewById(R.id.cardContent);
        cardTime = (TextView) findViewById(R.id.cardTime);

        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("cardId"))) {
                tv_id.setText("实体卡卡号：" + intent.getStringExtra("cardId"));
            }
            // Set whenever an intent exists, whatever the extras hold.
            tv_state.setText("实体卡状态：正常可用");
            verifyName = intent.getStringExtra("verifyName");
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            mobile = intent.getStringExtra("mobile");
            String startTimes = intent.getStringExtra("startTimes");
            String endTimes = intent.getStringExtra("endTimes");
            ruleName = intent.getStringExtra("ruleName");
            isVipByGive = intent.getStringExtra("isVipByGive");
            // The extra card lines are shown only for "1" and otherwise keep their layout
            // visibility. For example, with startTimes "a" and endTimes "b", cardTime shows the
            // cardTime resource format with "a" and "b" filled in, in that order.
            if ("1".equals(isVipByGive)) {
                cardContent.setVisibility(View.VISIBLE);
                cardTime.setVisibility(View.VISIBLE);
                cardContent.setText(String.format(mContext.getResources().getString(R.string.cardContent), ruleName));
                cardTime.setText(String.format(mContext.getResources().getString(R.string.cardTime), startTimes,endTimes));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_info_cancel:
                finish();
                break;
            case R.id.card_info_sure:
                // When CommonUtils.isSingle reports true, it returns before the button is touched,
                // so the button stays enabled and no request goes out.
                if (CommonUtils.isSingle()) {
                    return;
                }
                // The button is disabled and grayed before the request so a second tap cannot send
                // another. getQrCodeOpen, parseError and onLoadError restore it.
                btn_sure.setEnabled(false);
                btn_sure.setBackground(getResources().getDrawable(R.drawable.shape_gray_cc));
                // No request is sent without a verifyName; the user sees a toast asking them to
                // check the order instead.
                if (!TextUtils.isEmpty(verifyName)) {
                    getPresenter().getQrCodeOpenData(mContext, verifyName);
                    showLoading();
                } else {
                    ToastManager.getInstance().show("订单信息不全，请您确认订单详细信息");
                }
                break;
        }
    }


    @Override
    public void getQrCodeOpen(@NotNull QrCodeOpenBean bean) {
        // Re-enabled on every reply before the result is checked, so a reply that is not a success
        // still lets the user retry.
        btn_sure.setEnabled(true);
        btn_sure.setBackground(getResources().getDrawable(R.drawable.shape_red_corner));

        // Only resultType "1" counts as success; any other value, including an empty one, leaves
        // this screen open with no message.
        if (!TextUtils.isEmpty(bean.data.resultType) && bean.data.resultType.equals("1")) {//成功
            SPUtils.remove(OpenVipInfoActivity.this, "_endtime");
            // The end time and identity "2" are written before the next screen starts, so a screen
            // opened later reads the updated values from preferences.
            SPUtils.put(OpenVipInfoActivity.this, "_endtime", bean.data.endTime);
            SPUtils.remove(OpenVipInfoActivity.this, "identity");
            SPUtils.put(OpenVipInfoActivity.this, "identity", "2");
            Intent intent = new Intent(OpenVipInfoActivity.this, OpenVipSuccessActivity.class);
            intent.putExtra("mobile", bean.data.mobile);
            // The success screen gets the reply's useTime as its start time, not the startTime
            // extra this screen received.
            intent.putExtra("startTime", bean.data.useTime);
            intent.putExtra("endTime", bean.data.endTime);
            if ("1".equals(isVipByGive)) {
                intent.putExtra("ruleName", ruleName);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        // A load failure leaves the user on this screen with the button usable again and a generic
        // failure toast.
        super.onLoadError(e);
        btn_sure.setEnabled(true);
        btn_sure.setBackground(getResources().getDrawable(R.drawable.shape_red_corner));
        showToast(getResources().getString(R.string.okgofail));
    }

    @Override
    public void parseError(String num, String message, BaseDto baseDto) {
        super.parseError(num, message, baseDto);
        btn_sure.setEnabled(true);
        btn_sure.setBackground(getResources().getDrawable(R.drawable.shape_red_corner));

        // Codes 107 and 121 and any other code all open OpenVipNoInfoActivity with the server
        // message; only 116 leads elsewhere.
        if (num.equals("107")) {
            Intent intent = new Intent(this, OpenVipNoInfoActivity.class);
            intent.putExtra(OpenVipNoInfoActivity.CONTENT, message);
            startActivity(intent);
            finish();
        } else if (num.equals("116")) {
            // For 116 the data is cast to QrCodeOpenBean; if there is no data, nothing opens and
            // this screen stays.
            if (baseDto.data != null) {
                Intent intent = new Intent(this, OpenVipFailureActivity.class);
                intent.putExtra("mobile", ((QrCodeOpenBean) baseDto.data).mobile + "");
                intent.putExtra("startTime", ((QrCodeOpenBean) baseDto.data).useTime + "");
                startActivity(intent);
                finish();
            }
        } else if (num.equals("121")) {
            Intent intent = new Intent(this, OpenVipNoInfoActivity.class);
            intent.putExtra(OpenVipNoInfoActivity.CONTENT, message);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, OpenVipNoInfoActivity.class);
            intent.putExtra(OpenVipNoInfoActivity.CONTENT, message);
            startActivity(intent);
            finish();
        }
    }
}
