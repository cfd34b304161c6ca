/*
 * Shows the VIP purchase screen: it loads the price from the server, places an order for that
 * amount, and passes the signed order to either WeChat pay or the Alipay SDK. Each network
 * callback stores its parsed bean in a field and posts a numbered message to MyHandler, which
 * updates the views or starts the next request on the main thread. The steps run in a fixed order:
 * price into the money text, order using that text, payId into the signature request, then
 * payment. Message 0 is the common way back after a failure, and it re-enables the buy button.
 */
package club.bravevex.lovebook.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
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
import club.bravevex.lovebook.wxapi.WXPayUtils;
import club.bravevex.lovebook.zhifubao.PayResult;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class SureOrderActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private Button buy_bt;
    private TextView title;
    private RelativeLayout pay_zhi;
    private RelativeLayout pay_wei;
    private CheckBox weixin;
    private CheckBox zhifubao;
    private TextView money;//订单金额
    private String userid;
    /**
     * Copied from the money text view, so it only has a value after message 4 has written the
     * server price.
     */
    private String totalMoney;
    private String token;
    /**
     * Holds the state and message of the last price or order response; message 5 reads its
     * message, so it must be set before that message is posted.
     */
    private JsonResult result;
    /**
     * Order id from the order response, sent as orderInfoId in both signature requests.
     */
    private String payId;
    private PlaceOrderBean placeOrderBean;
    /**
     * Either "alipay" or "weChat". It is switched by the two pay rows, and the same string is sent
     * to the signature endpoint, which uses it to decide the kind of signature.
     */
    private String payMethod;
    private SignatureBean signatureBean;
    /**
     * What-code used only on mHandler for the Alipay result; it shares the value 1 with
     * MyHandler's order-placed case, but the two handlers never see each other's messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order string from the Alipay signature response, read by the worker thread started in
     * message 3.
     */
    private String zhifuorderInfo;
    /**
     * Receives codes 0 to 5 from the network callbacks and runs the matching step on the main
     * thread.
     */
    private final MyHandler handler = new MyHandler(this);
    private TextView order_name, order_oldmoney, order_remind;//显示用户昵称，会员到期时间
    private CircleImageView order_head;//用户头像
    private String identity;
    private String endtime;
    private String nickname;
    private PayPriceBean payPriceBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sureorder);
        // The views must be bound before initValue attaches listeners and text to them, and the
        // price request comes last because its result writes into those views.
        initView();
        initValue();
        getPrice();
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        money = findViewById(R.id.money);
        zhifubao = findViewById(R.id.pay_iv4);
        weixin = findViewById(R.id.pay_iv3);
        buy_bt = findViewById(R.id.buy_bt);
        pay_zhi = findViewById(R.id.pay_zhi);
        pay_wei = findViewById(R.id.pay_wei);
        order_remind = findViewById(R.id.order_remind);
        order_name = findViewById(R.id.order_name);
        order_oldmoney = findViewById(R.id.order_oldmoney);
        // Adds the paint flag so the old price is drawn struck through.
        order_oldmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        order_head = findViewById(R.id.order_headimg);
    }

    @SuppressLint("CheckResult")
    private void initValue() {
        back.setOnClickListener(this);
        title.setText("开通VIP会员");
        buy_bt.setOnClickListener(this);
        pay_wei.setOnClickListener(this);
        pay_zhi.setOnClickListener(this);
        String headimg = (String) SPUtils.get(this, "avatarurl", "");
        //设置头像加载失败和加载中的占位图
        RequestOptions requestOptions = new RequestOptions();
        // The same no_image drawable is used while loading and on failure, so an empty avatar URL
        // from SPUtils still shows a picture.
        requestOptions.error(R.mipmap.no_image).placeholder(R.mipmap.no_image);
        Glide.with(this).load(headimg).apply(requestOptions).into(order_head);//设置头像
        // Buying without touching either pay row therefore goes through Alipay.
        payMethod = "alipay";
        //获取身份信息
        identity = (String) SPUtils.get(this, "identity", "");
        //获取用户到期时间
        endtime = (String) SPUtils.get(this, "endtime", "");
        //获取用户昵称
        nickname = (String) SPUtils.get(this, "nickname", "");
        order_name.setText(nickname);
        //提示文字
        if (!ClassPathResource.isEmptyOrNull(identity)) {
            if (identity.equals("2")) {//会员续费
                buy_bt.setText("会员续费");
                order_remind.setText(endtime + "到期");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buy_bt://确认订单
                // The WeChat client check comes before the button is disabled, so a missing client
                // only shows a toast and the button stays usable.
                if (payMethod.equals("weChat")) {
                    boolean wxAvilible = CommonUtils.isWeixinAvilible(this);
                    if (!wxAvilible) {
                        ToastUtils.showToast(this, "请安装微信客户端");
                        return;
                    }
                }
                // A click rejected by SingleClick returns before the button is disabled or a
                // request is sent.
                if (SingleClick.isSingle()) {
                    return;
                }
                // The button stays grey and disabled until message 0 or onResume restores it.
                buy_bt.setEnabled(false);
                buy_bt.setBackground(getResources().getDrawable(R.drawable.shape_gray));
                totalMoney = money.getText().toString();
                // An empty money text means the price has not arrived yet; in that case no order
                // is sent, and the button stays disabled until onResume.
                if (!ClassPathResource.isEmptyOrNull(totalMoney)) {
                    getSureOrderOkGo();
                } else {
                    ToastUtils.showToast(this, "订单信息不全，请您确认订单详细信息");
                }

                break;
            case R.id.pay_wei://微信
                payMethod = "weChat";
                weixin.setChecked(true);
                zhifubao.setChecked(false);
                break;
            case R.id.pay_zhi://支付宝
                payMethod = "alipay";
                zhifubao.setChecked(true);
                weixin.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the button when coming back, for example from the WeChat app or the failure
        // page, because those paths do not send message 0.
        buy_bt.setEnabled(true);
        buy_bt.setBackground(getResources().getDrawable(R.mipmap.order_buy));

    }

    /**
     * 处理价格、下单和签名接口的返回结果
     */
    public class MyHandler extends Handler {
        /**
         * handleMessage checks this reference and ignores every message once the activity it
         * points to has been collected.
         */
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.reference.get() != null) {
                switch (msg.what) {
                    // Failure path for any request: makes the buy button clickable again.
                    case 0:
                        buy_bt.setEnabled(true);
                        buy_bt.setBackground(getResources().getDrawable(R.mipmap.order_buy));
                        break;
                    case 1:
                        // Goes on only when the order response carries a payId; otherwise nothing
                        // happens, and the button stays disabled.
                        if (placeOrderBean.getResult().getPayId() != null) {
                            payId = placeOrderBean.getResult().getPayId();
                            Logger.i("payId=" + payId);
                            if (payMethod.equals("weChat")) {
                                //微信,获取签名
                                getWeChatSignatureOkGo();
                            } else if (payMethod.equals("alipay")) {
                                //支付宝支付
                                getAlipaySignatureOkGo();
                            }

                        }
                        break;

                    case 2:
                        // Copies each signed field from the signature response into the WeChat pay
                        // builder unchanged; the result of the payment does not return through
                        // either handler.
                        String appId = signatureBean.getAppid();
                        String partnerId = signatureBean.getPartnerid();
                        String prepayId = signatureBean.getPrepayid();
                        String packageValue = signatureBean.getPackageX();
                        String nonceStr = signatureBean.getNoncestr();
                        String timeStamp = signatureBean.getTimestamp();
                        String sign = signatureBean.getSign();
                        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                        builder.setAppId(appId)
                                .setPartnerId(partnerId)
                                .setPrepayId(prepayId)
                                .setPackageValue(packageValue)
                                .setNonceStr(nonceStr)
                                .setTimeStamp(timeStamp)
                                .setSign(sign)
                                .build()
                                .toWXPayNotSign(SureOrderActivity.this, "YOUR_WECHAT_APP_ID");
                        break;
                    case 3:
                        //作为缴费开通会员服务
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // PayTask is given this activity so that the SDK can show its
                                // payment screen on top of it.
                                PayTask alipay = new PayTask(SureOrderActivity.this);
                                // payV2 blocks until the user finishes or leaves payment, which is
                                // why this runs on the new thread rather than inside
                                // handleMessage.
                                Map<String, String> result = alipay.payV2(zhifuorderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result goes to mHandler, not to MyHandler, and is keyed by
                                // SDK_PAY_FLAG.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        break;
                    case 4:
                        // When vipGiveYear is "2", the offer text is appended to whatever label is
                        // already set, so a renewal button reads "会员续费  买一年送一年".
                        if (!TextUtils.isEmpty(payPriceBean.getResult().getVipGiveYear())) {
                            if (payPriceBean.getResult().getVipGiveYear().equals("2")) {
                                buy_bt.setText(buy_bt.getText().toString().trim() + "  买一年送一年");
                            }
                        }
                        // This text is what the buy click and getSureOrderOkGo later read as the
                        // amount to charge.
                        money.setText(payPriceBean.getResult().getTotalMoney());
                        break;
                    case 5:
                        // Token error from the price request: shows the server message, opens
                        // login and closes this screen.
                        ToastUtils.showToast(SureOrderActivity.this, result.getMessage().toString());
                        Intent intent_deng = new Intent(SureOrderActivity.this, LoginActivity.class);
                        startActivity(intent_deng);
                        finish();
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
                    // The names are crossed: resultStatus holds getResult, while resultsecend
                    // holds getResultStatus, which is the value tested below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResult();//同步返回需要验证的信息
                    String resultsecend = payResult.getResultStatus();
                    Logger.d("resultInfo" + resultStatus);
                    Logger.d("resultStatus" + resultsecend);

                    // Only the status string "9000" counts as success and closes this screen; any
                    // other status, including null, opens the failure page while this activity
                    // stays open, so returning to it runs onResume.
                    if (TextUtils.equals(resultsecend, "9000")) {
                        Toast.makeText(SureOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SureOrderActivity.this, OrderSucessFinishedActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(SureOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SureOrderActivity.this, OrderFailFinishedActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }

        }
    };

    /**
     * 获取价格
     */
    private void getPrice() {
        // Reads the user id and token into locals, leaving the fields of the same name untouched.
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userid);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        // Posts the JSON body, converts the response to a String on the io scheduler, and delivers
        // the callbacks on the main thread.
        OkGo.<String>post("https://www.shop.example/loveHomeService/payService/getTotalMoney")
                .tag(this)
                .cacheKey("price")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Hands the subscription to addDisposable from BaseActivity.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("qian" + response.body().toString());
                        // Only a state equal to the network_ok string is parsed as a price; a
                        // tokenerr state also triggers the login redirect, and both non-ok cases
                        // send message 0.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            //返回结果
                            Gson gson = new Gson();
                            payPriceBean = gson.fromJson(response.body().toString(), new TypeToken<PayPriceBean>() {
                            }.getType());
                            handler.sendEmptyMessage(4);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(5);
                            } else {
                                ToastUtils.showToast(SureOrderActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                        // A network failure shows the okgofail text and re-enables the button.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * zhifu微信获取签名
     */
    private void getWeChatSignatureOkGo() {
        Map<String, Object> map = new HashMap<>();
        // Both signature requests go to the same endpoint with the same body; only payMethod tells
        // them apart.
        map.put("orderInfoId", payId);//订单编号
        map.put("payMethod", payMethod);//支付方式
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.shop.example/payGeneralService/payService/payOrder")
                .tag(this)
                .cacheKey("signature")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        Logger.i("签名" + response.body().toString());
                        // An empty body posts nothing, so the button stays disabled until
                        // onResume.
                        if (response.body() != null && response.body().length() > 0) {
                            Gson gson = new Gson();
                            signatureBean = gson.fromJson(response.body().toString(), new TypeToken<SignatureBean>() {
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

    /**
     * 确定订单接口（下单）
     */
    private void getSureOrderOkGo() {
        // Re-reads the amount from the money text, so it always matches what the user sees at the
        // time of the click.
        userid = (String) SPUtils.get(this, "userid", "");
        totalMoney = money.getText().toString();
        token = (String) SPUtils.get(this, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userid);//用户编号
        map.put("totalMoney", totalMoney);//支付费用
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.shop.example/loveHomeService/payService/payOrder")
                .tag(this)
                .cacheKey("sureorder")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Only this request shows the loading view; onComplete or onError
                        // dismisses it.
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.i("下单" + response.body().toString());
                        // On success the PlaceOrderBean is kept for message 1; any other state
                        // shows the server message and restores the button.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            //返回结果
                            Gson gson = new Gson();
                            placeOrderBean = gson.fromJson(response.body().toString(), new TypeToken<PlaceOrderBean>() {
                            }.getType());
                            handler.sendEmptyMessage(1);
                        } else {
                            ToastUtils.showToast(SureOrderActivity.this, result.getMessage());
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

    /**
     * zhifu支付宝获取签名
     */
    private void getAlipaySignatureOkGo() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderInfoId", payId);//订单编号
        map.put("payMethod", payMethod);//支付方式
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.shop.example/payGeneralService/payService/payOrder")
                .tag(this)
                .cacheKey("signature")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        Logger.i("支付宝" + response.body().toString());
                        if (response.body() != null && response.body().length() > 0) {
                            Gson gson = new Gson();
                            ZhifuBaoBean zhifuBaoBean = gson.fromJson(response.body().toString(), new TypeToken<ZhifuBaoBean>() {
                            }.getType());
                            // A missing bean or result is treated like a network failure: toast,
                            // then message 0.
                            if (zhifuBaoBean != null && zhifuBaoBean.getResult() != null) {
                                // The result object's toString becomes the order string passed to
                                // PayTask.payV2.
                                zhifuorderInfo = zhifuBaoBean.getResult().toString();
                                handler.sendEmptyMessage(3);
                            } else {
                                showToast(getResources().getString(R.string.okgofail));
                                handler.sendEmptyMessage(0);
                            }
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
}
