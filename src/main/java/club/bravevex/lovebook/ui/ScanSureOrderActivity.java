/*
 * Confirms an order reached from a scanned invitation: it shows the inviter's address and the
 * amount passed in the launching Intent, lets the user pick Alipay or WeChat Pay, then posts the
 * order to the server. Control moves through message codes on MyHandler. Code 1, sent after a
 * successful order response, stores payId and requests a payment signature for the chosen method.
 * Code 2 hands the WeChat signature fields to WXPayUtils, and code 3 runs Alipay's blocking payV2
 * on a new thread, whose result reaches mHandler and opens a success or failure screen. The fields
 * are shared state that network callbacks write before sending the message that reads them, while
 * code 0 re-enables the buy button after a rejected order or a request error.
 */
package club.bravevex.lovebook.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.payOrder.OrderSucessFinishedActivity;
import club.bravevex.lovebook.page.payOrder.OrderFailFinishedActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.PayPriceBean;
import club.bravevex.lovebook.bean.PlaceOrderBean;
import club.bravevex.lovebook.bean.SignatureBean;
import club.bravevex.lovebook.bean.ZhifuBaoBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.SingleClick;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.wxapi.WXPayUtils;
import club.bravevex.lovebook.zhifubao.PayResult;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScanSureOrderActivity extends BasesActivity implements View.OnClickListener {

    private RelativeLayout pay_zhi;
    private CheckBox zhifubao;
    private RelativeLayout pay_wei;
    private CheckBox weixin;
    /**
     * Either "alipay" or "weChat"; chosen by the option rows in onClick, then read twice: before
     * buying, for the WeChat client check, and in handler case 1 to pick which signature request
     * to send.
     */
    private String payMethod;
    private Button buy_bt;
    /**
     * Parsed order response, written in the order request's onNext just before message 1 is sent;
     * handler case 1 reads its payId.
     */
    private PlaceOrderBean placeOrderBean;
    /**
     * Payment id taken from the order result, sent as orderInfoId in both signature requests.
     */
    private String payId;
    private PayPriceBean payPriceBean;
    /**
     * Status envelope of the last order response; its message is shown when the order is rejected
     * and in handler case 5.
     */
    private JsonResult result;
    /**
     * WeChat signature fields, stored before message 2 so handler case 2 can read them.
     */
    private SignatureBean signatureBean;
    /**
     * Amount string from the Intent, shown with a currency sign and sent as totalMoney; an empty
     * or null value blocks ordering.
     */
    private String money;
    private TextView scan_user;
    private TextView scan_money;
    /**
     * Inviter text from the Intent, inserted into the highlighted sentence in initData.
     */
    private String address;
    /**
     * Scan log id from the Intent, forwarded unchanged in the order request.
     */
    private String codeLogId;
    /**
     * Credentials are read from SPUtils each time an order is placed, not when the screen opens.
     */
    private String userid;
    private String token;

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent!=null){
            // The three extras are read only when an Intent is present; otherwise the fields stay
            // null.
            address = intent.getStringExtra("address");
            money = intent.getStringExtra("money");
            codeLogId = intent.getStringExtra("codeLogId");
        }
        AppTitleView titleView = getTitleView();
        titleView.setOnLeftButtonClickListener(this);
        titleView.setShowView(false);
        scan_user = (TextView)findViewById(R.id.scan_user);
        scan_money = (TextView)findViewById(R.id.scan_money);
        pay_zhi = (RelativeLayout) findViewById(R.id.pay_zhi);
        zhifubao = (CheckBox) findViewById(R.id.pay_iv4);
        pay_wei = (RelativeLayout) findViewById(R.id.pay_wei);
        weixin = (CheckBox) findViewById(R.id.pay_iv3);
        buy_bt = (Button) findViewById(R.id.buy_bt);
        pay_zhi.setOnClickListener(this);
        pay_wei.setOnClickListener(this);
        buy_bt.setOnClickListener(this);
        // Alipay is the method used until the user taps the WeChat row.
        payMethod = "alipay";
    }

    @Override
    public void initData() {
        SpannableStringBuilder style = new SpannableStringBuilder();
        String str1 = "您已成功通过  ";
        String str2 = "  的会员邀请，";
        style.append(str1);
        style.append(address);
        style.append(str2);
        // str1 is 8 characters (six characters plus two spaces), so for an address "ABC" the span
        // covers indices 8 to 11 and colors only the address, not the surrounding text.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#d30127")), str1.length(), str1.length() + address.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        scan_user.setText(style);
        String str3 = "¥" + money;
        SpannableStringBuilder builder = new SpannableStringBuilder(str3);
        // For money "99.00", str3 is "¥99.00" (length 6); the span from 1 to 6 enlarges the digits
        // 1.4 times and leaves the currency sign at normal size.
        builder.setSpan(new RelativeSizeSpan(1.4f), 1, str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scan_money.setText(builder);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_scansureorder;
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }


    @Override
    protected void onResume() {
        // The button is disabled and greyed when buying, so returning to this screen, for example
        // after the WeChat client or a failure screen, makes it usable again.
        super.onResume();
        buy_bt.setEnabled(true);
        buy_bt.setBackground(getResources().getDrawable(R.mipmap.order_scan));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_zhi: {
                payMethod = "alipay";
                zhifubao.setChecked(true);
                weixin.setChecked(false);
                break;
            }
            case R.id.pay_wei: {
                payMethod = "weChat";
                weixin.setChecked(true);
                zhifubao.setChecked(false);
                break;
            }
            case R.id.buy_bt: {
                // The WeChat client check comes before the repeat-click guard and the disabling,
                // so a missing client only shows a toast and the button stays usable.
                if (payMethod.equals("weChat")) {
                    if (!CommonUtils.isWeixinAvilible(ScanSureOrderActivity.this)) {
                        ToastUtils.showToast(ScanSureOrderActivity.this, "请安装微信客户端");
                        return;
                    }
                }
                //防止重复点击
                if (SingleClick.isSingle()) {
                    return;
                }
                // From here the button stays disabled until handler code 0 or onResume restores
                // it; an empty amount only shows a toast and leaves it disabled.
                buy_bt.setEnabled(false);
                buy_bt.setBackground(getResources().getDrawable(R.drawable.shape_gray));
                if (!ClassPathResource.isEmptyOrNull(money)) {
                    getSureOrderOkGo();
                } else {
                    ToastUtils.showToast(ScanSureOrderActivity.this, "订单信息不全，请您确认订单详细信息");
                }
                break;
            }
        }
    }

    // 连接网络下单
    private void getSureOrderOkGo() {
        // Both values default to "" when nothing is stored, and are sent as they are.
        userid = (String) SPUtils.get(ScanSureOrderActivity.this, "userid", "");
        token = (String) SPUtils.get(ScanSureOrderActivity.this, "token", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("totalMoney", money);
        map.put("token", token);
        map.put("codeLogId", codeLogId);
        // The request body is a flat JSON object of userId, totalMoney, token and codeLogId.
        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged with the activity and returns the raw body as a string wrapped in
        // an Observable of Response.
        Observable<Response<String>> observable = OkGo.<String>post("https://www.shop.example/loveHomeService/payService/payOrder")
                .tag(this)
                .cacheKey("sureorder")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());

        // The network call runs on the IO scheduler and callbacks run on the main thread; the
        // loading dialog opens on subscription and closes in onError or onComplete.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is handed to the base activity's addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> listResponse) {
                        // The body is parsed twice: first into a JsonResult whose state is
                        // compared with the network_ok string, then in full into PlaceOrderBean on
                        // success.
                        result = Json.json_message(listResponse.body().toString());
                        Logger.i("下单" + listResponse.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            placeOrderBean = gson.fromJson(listResponse.body().toString(), new TypeToken<PlaceOrderBean>() {
                            }.getType());
                            // Message 1 continues to the signature request; onComplete dismisses
                            // the loading dialog after this, and the signature request does not
                            // show it again.
                            handler.sendEmptyMessage(1);
                        } else {
                            ToastUtils.showToast(ScanSureOrderActivity.this, result.getMessage());
                            // A rejected order shows the server message and sends message 0 to
                            // restore the button.
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    // 微信支付，获取签名，并跳转到支付界面
    private void getWeChatSignatureOkGo() {
        HashMap<String, String> map = new HashMap<>();
        // The signature request sends only the payment id and method; both signature requests post
        // to the same address, so the payMethod value sets which kind of signature comes back.
        map.put("orderInfoId", payId);
        map.put("payMethod", payMethod);
        JSONObject jsonObject = new JSONObject(map);
        Observable<Response<String>> observable = OkGo.<String>post("https://www.shop.example/payGeneralService/payService/payOrder")
                .tag(this)
                .cacheKey("signature")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());

        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> listResponse) {
                        Logger.i("签名" + listResponse.body().toString());
                        // An empty body sends no message, so the button stays disabled until
                        // onResume.
                        if (listResponse.body() != null && listResponse.body().length() > 0) {
                            Gson gson = new Gson();
                            signatureBean = gson.fromJson(listResponse.body().toString(), new TypeToken<SignatureBean>() {
                            }.getType());
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    // 支付宝支付，获取签名，并跳转到支付界面
    private String zhifuorderInfo;

    private void getAlipaySignatureOkGo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderInfoId", payId);
        map.put("payMethod", payMethod);
        JSONObject jsonObject = new JSONObject(map);
        Observable<Response<String>> observable = OkGo.<String>post("https://www.shop.example/payGeneralService/payService/payOrder")
                .tag(this)
                .cacheKey("signature")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());

        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> listResponse) {
                        Logger.i("支付宝" + listResponse.body().toString());
                        if (listResponse.body() != null && listResponse.body().length() > 0) {
                            Gson gson = new Gson();
                            // This local signatureBean hides the WeChat field of the same name;
                            // only zhifuorderInfo outlives this callback.
                            ZhifuBaoBean signatureBean = gson.fromJson(listResponse.body().toString(), new TypeToken<ZhifuBaoBean>() {
                            }.getType());
                            zhifuorderInfo = signatureBean.getResult().toString();
                            handler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }


    /**
     * The handler receives this activity and keeps it only as a weak reference.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * What value this flag has matters only on mHandler, so it does not clash with MyHandler's
     * code 1.
     */
    private static final int SDK_PAY_FLAG = 1;

    public class MyHandler extends Handler {

        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the referenced activity has been cleared.
            if (reference.get() != null) {
                // Codes: 0 restores the button, 1 follows a placed order, 2 starts WeChat Pay, 3
                // starts Alipay, 5 returns to login.
                switch (msg.what) {
                    case 0:
                        // 下单失败，恢复按钮
                        buy_bt.setEnabled(true);
                        buy_bt.setBackground(getResources().getDrawable(R.mipmap.order_scan));
                        break;
                    case 1:
                        // 下单
                        if (placeOrderBean.getResult().getPayId() != null) {
                            payId = placeOrderBean.getResult().getPayId();
                            Logger.i("payId=" + payId);
                            // Any payMethod other than these two strings sends no signature
                            // request.
                            if (payMethod.equals("weChat")) {
                                getWeChatSignatureOkGo();
                            } else if (payMethod.equals("alipay")) {
                                getAlipaySignatureOkGo();
                            }
                        }
                        break;
                    case 2:
                        // 微信签名
                        String appId, partnerId, prepayId, packageS, nonceStr, timeStamp, sign;
                        appId = signatureBean.getAppid();
                        partnerId = signatureBean.getPartnerid();
                        prepayId = signatureBean.getPrepayid();
                        packageS = signatureBean.getPackageX();
                        nonceStr = signatureBean.getNoncestr();
                        timeStamp = signatureBean.getTimestamp();
                        sign = signatureBean.getSign();

                        // The seven signature values are copied unchanged into the builder and
                        // sent with an app id through toWXPayNotSign; the WeChat result is not
                        // handled in this activity.
                        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                        builder.setAppId(appId)
                                .setPartnerId(partnerId)
                                .setPrepayId(prepayId)
                                .setPackageValue(packageS)
                                .setNonceStr(nonceStr)
                                .setTimeStamp(timeStamp)
                                .setSign(sign)
                                .build()
                                .toWXPayNotSign(ScanSureOrderActivity.this, "YOUR_WECHAT_APP_ID");
                        break;
                    case 3:
                        // 支付宝支付业务
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(ScanSureOrderActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(zhifuorderInfo, true);
                                Log.i("msp", result.toString());
                                // The result map travels as the message object with SDK_PAY_FLAG
                                // so mHandler can handle it on the main thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // payV2 阻塞，放到子线程执行
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        break;
                    case 5:
                        // 提示并跳转登录页
                        ToastUtils.showToast(ScanSureOrderActivity.this, result.getMessage().toString());
                        Intent intent = new Intent(ScanSureOrderActivity.this, LoginActivity.class);
                        ScanSureOrderActivity.this.startActivity(intent);
                        ScanSureOrderActivity.this.finish();
                        break;
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the map that payV2 returned, exposing its result text and
                    // status code.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus(); // 9000表示支付成功
                    Logger.d("resultInfo" + resultInfo);
                    Logger.d("resultStatus" + resultStatus);
                    // Only the status "9000" counts as success; any other value, including null,
                    // shows the failure screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ScanSureOrderActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ScanSureOrderActivity.this, OrderSucessFinishedActivity.class);
                        startActivity(intent);
                        // Success finishes this activity, while failure leaves it on the back
                        // stack so onResume re-enables the button when the user comes back.
                        ScanSureOrderActivity.this.finish();
                    } else {
                        Toast.makeText(ScanSureOrderActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ScanSureOrderActivity.this, OrderFailFinishedActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
