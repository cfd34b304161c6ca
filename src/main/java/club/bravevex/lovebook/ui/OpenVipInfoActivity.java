/*
 * Confirms a scanned physical card and binds it to the signed-in account. initData keeps the card
 * number for display and the verifyName extra for the request. Pressing confirm posts userId,
 * token and verifyName as JSON, and the callback routes by the returned state. With the ok state,
 * resultType "1" stores the new end time and identity "2" and opens OpenVipSuccessActivity, while
 * resultType "2" opens ScanSureOrderActivity with the pending order. State "116" opens
 * OpenVipFailureActivity, and "107" or any other state opens OpenVipNoInfoActivity. The confirm
 * button stays disabled while a request is in flight.
 */
package club.bravevex.lovebook.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.ScanDataBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.SingleClick;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.AppTitleView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 核实扫描二维码后显示的实体卡信息
 */
public class OpenVipInfoActivity extends BasesActivity implements View.OnClickListener {

    private TextView btn_cancel, btn_sure;
    private TextView tv_id, tv_state;
    /**
     * Envelope parsed from the latest response, whose state picks the branch in the callback.
     */
    private JsonResult result;
    /**
     * Full response body parsed by Gson; only its result part is read.
     */
    private ScanDataBean scanDataBean;

    /**
     * Replaced in initData by getStringExtra, which returns null when the extra is absent; the
     * TextUtils.isEmpty check in onClick treats null and "" alike.
     */
    String verifyName = "";
    String mobile = "";
    String startTime = "";
    String endTime = "";

    @Override
    public void initView() {

        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true,true,false,false);
        titleView.setAppTitle("爱家读书");
        titleView.setOnLeftButtonClickListener((this));

        tv_id = (TextView) findViewById(R.id.card_info_id);
        tv_state = (TextView) findViewById(R.id.card_info_state);

        btn_cancel = (TextView) findViewById(R.id.card_info_cancel);
        btn_sure = (TextView) findViewById(R.id.card_info_sure);

        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();

        if(intent != null){

            if(!TextUtils.isEmpty(intent.getStringExtra("cardId"))){
                tv_id.setText("实体卡卡号："+intent.getStringExtra("cardId"));
            }
            // The state label is set to "normal, usable" whenever an intent exists, whatever its
            // extras hold.
            tv_state.setText("实体卡状态：正常可用");

            verifyName = intent.getStringExtra("verifyName");
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
            mobile = intent.getStringExtra("mobile");
        }
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_open_vip_info;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onLeftButtonClick(View view) {

        finish();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.card_info_cancel:
                finish();
                break;
            case R.id.card_info_sure:

                // The button is disabled and the request sent only when SingleClick.isSingle()
                // returns false.
                if (!SingleClick.isSingle()) {
                    // Disabling and greying the button before sending keeps the request from going
                    // out twice; onFinish in the request callback enables it again and restores
                    // the red background.
                    btn_sure.setEnabled(false);
                    btn_sure.setBackground(getResources().getDrawable(R.drawable.shape_gray_cc));
                    if(!TextUtils.isEmpty(verifyName)){
                        getScanData(verifyName);
                        // The loading view is dismissed in the callback's onFinish, which runs
                        // after both success and error.
                        showLoading();
                    }else{
                        ToastUtils.showToast(OpenVipInfoActivity.this, "订单信息不全，请您确认订单详细信息");
                    }
                }

                break;
        }

    }

    //添加实体卡信息到账户
    private void getScanData(String verifyName) {

        // Credentials come from SPUtils with "" as the default, so a signed-out user still sends
        // the keys, with empty values.
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");

        Map<String, String> maps = new HashMap<>();
        maps.put("userId", userid);
        maps.put("token", token);
        maps.put("verifyName", verifyName);
        // The map becomes the JSON request body, with the three keys userId, token and verifyName.
        JSONObject jsonObject = new JSONObject(maps);
        // tag(this) groups the request under this activity so OkGo can cancel it by tag; cacheKey
        // names its cache entry "ScanData".
        OkGo.<String>post("https://www.reading-app.example/loveHomeService/userService/updateUserIdentity")
                .tag(this)
                .cacheKey("ScanData")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Logger.d("扫描"+response.body());
                        // Only the envelope's state is compared first; the full body is parsed
                        // again below only on the branches that need its result.
                        result = Json.json_message(response.body());
                        // The success state is compared with the network_ok string resource rather
                        // than a literal.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            try {
                                // If parsing fails, a toast shows and the method returns without
                                // navigating; onFinish still runs and re-enables the button.
                                scanDataBean = gson.fromJson(response.body(), new TypeToken<ScanDataBean>(){
                                }.getType());
                            } catch (Exception e) {
                                ToastUtils.showToast(OpenVipInfoActivity.this, "解析异常");
                                System.out.println(e.getMessage());
                                return;
                            }
                            // A missing result or an empty resultType leaves the user on this
                            // screen with nothing shown.
                            if(scanDataBean.getResult() != null && !TextUtils.isEmpty(scanDataBean.getResult().getResultType())){
                                String  resultType = scanDataBean.getResult().getResultType();   //1 激活成功 2 有待支付得订单
                                if(resultType.equals("1")){
                                    // Each key is removed and then written again, so the stored
                                    // end time and identity "2" reflect this activation.
                                    SPUtils.remove(OpenVipInfoActivity.this,"endtime");
                                    SPUtils.put(OpenVipInfoActivity.this,"endtime",scanDataBean.getResult().getEndTime());
                                    SPUtils.remove(OpenVipInfoActivity.this,"identity");
                                    SPUtils.put(OpenVipInfoActivity.this,"identity","2");
                                    Intent intent = new Intent(OpenVipInfoActivity.this,OpenVipSuccessActivity.class);
                                    intent.putExtra("mobile",scanDataBean.getResult().getMobile());
                                    intent.putExtra("startTime",scanDataBean.getResult().getUseTime());
                                    intent.putExtra("endTime",scanDataBean.getResult().getEndTime());
                                    startActivity(intent);
                                    finish();

                                }else if(resultType.equals("2")){
                                    try {
                                        // An order with no codeLogId, nickName or totalMoney
                                        // returns without navigating, so the user stays here.
                                        if(TextUtils.isEmpty(scanDataBean.getResult().getCodeLogId()) ||
                                                TextUtils.isEmpty(scanDataBean.getResult().getNickName()) ||
                                                TextUtils.isEmpty(scanDataBean.getResult().getTotalMoney())) {
                                            return;
                                        }

                                        Intent intent = new Intent(OpenVipInfoActivity.this, ScanSureOrderActivity.class);
                                        intent.putExtra("codeLogId",scanDataBean.getResult().getCodeLogId());
                                        // The nickName value travels under the "address" key that
                                        // ScanSureOrderActivity reads.
                                        intent.putExtra("address",scanDataBean.getResult().getNickName());
                                        intent.putExtra("money",scanDataBean.getResult().getTotalMoney());
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                       e.printStackTrace();
                                    }

                                }
                            }

                        }else if(result.getState().equals("107")){

                            Intent intent = new Intent(OpenVipInfoActivity.this,OpenVipNoInfoActivity.class);
                            startActivity(intent);
                            finish();
                        }else if(result.getState().equals("116")){//实体卡已被激活使用

                            Gson gson = new Gson();
                            try {
                                scanDataBean = gson.fromJson(response.body(), new TypeToken<ScanDataBean>(){
                                }.getType());
                            } catch (Exception e) {
                                ToastUtils.showToast(OpenVipInfoActivity.this, "解析异常");
                                System.out.println(e.getMessage());
                                return;
                            }
                            if(scanDataBean.getResult() != null ){

                                Intent intent = new Intent(OpenVipInfoActivity.this,OpenVipFailureActivity.class);
                                // Concatenating with "" always yields a String; if a getter
                                // returns null, the extra holds the four characters null, which
                                // the failure screen shows because the text is not empty.
                                intent.putExtra("mobile","" +scanDataBean.getResult().getMobile());
                                intent.putExtra("startTime","" +scanDataBean.getResult().getUseTime());
                                startActivity(intent);
                                finish();
                            }

                        }else {

                            Intent intent = new Intent(OpenVipInfoActivity.this,OpenVipNoInfoActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(OpenVipInfoActivity.this, getResources().getString(R.string.okgofail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                        btn_sure.setEnabled(true);
                        btn_sure.setBackground(getResources().getDrawable(R.drawable.shape_red_corner));
                    }
                });

    }
}
