/*
 * Lets the user enter a redeem code, checks it with the server, asks for confirmation, and then
 * redeems it. Both the button and the Enter key call getCheckCode. A non-empty redeem code name
 * opens a confirm dialog, whose confirm button calls getConversionCodeVip, and a non-empty VIP end
 * time opens the success screen. Both requests send the same JSON of stored user id, token and
 * trimmed code. Each is run as an Observable on the io scheduler, shows the loading view while it
 * runs, and delivers results on the main thread. Errors whose message is "118" send the user to
 * login, "0" shows the server text under the field, and anything else shows a generic failure
 * toast.
 */
package club.bravevex.lovebook.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.CheckConversionCodeBean;
import club.bravevex.lovebook.bean.CheckConversionCodeVipBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.ui.kotlin.ConversionRecordActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.CommomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConversionCodeActivity extends BasesActivity implements View.OnClickListener {
    private EditText conversion_code;

    private TextView conversion_alert;

    private Button conversion_bt;

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void initView() {
        final AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true,true,false,true);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("兑换码");
        titleView.setRightTitle("兑换记录");
        titleView.setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View view) {
                Bundle bundle = new Bundle();
                // Opens the redemption record screen with "_type" set to false.
                bundle.putBoolean("_type",false);
                openActivity(ConversionRecordActivity.class,bundle);
            }
        });
        conversion_code = findViewById(R.id.conversion_code);
        conversion_code.addTextChangedListener(mTextWatcher);
        conversion_alert = findViewById(R.id.conversion_alert);
        conversion_bt = findViewById(R.id.conversion_bt);
        initSearch();
    }

    /**
     * temp keeps the CharSequence passed to beforeTextChanged, and afterTextChanged checks its
     * length to decide the button state.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit clears the inline error left by a previous "0" response.
            conversion_alert.setText("");
            conversion_alert.setVisibility(View.INVISIBLE);
            // A length of exactly 10 turns the button red and attaches onClick. Other lengths only
            // set the grey background, and onClick is attached nowhere else in this class.
            if (temp.length()==10){
                conversion_bt.setBackground(getResources().getDrawable(R.drawable.shape_red5));
                conversion_bt.setOnClickListener(ConversionCodeActivity.this);
            }else{
                conversion_bt.setBackground(getResources().getDrawable(R.drawable.shape_gray));
            }
        }
    };

    private void initSearch() {
        conversion_code.setOnKeyListener(new View.OnKeyListener() {
            @SuppressLint("CheckResult")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN of Enter makes one key press trigger a single check
                // instead of one for the down and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the window token of the currently focused
                    // view.
                    imm.hideSoftInputFromWindow(ConversionCodeActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A code that is empty after trimming is refused with a toast and no request
                    // is sent.
                    if(TextUtils.isEmpty(conversion_code.getText().toString().trim())){
                        ToastUtils.showToast(ConversionCodeActivity.this,getResources().getString(R.string.put_conversion_code));
                    }else{
                        getCheckCode();
                    }
                }
                // Returning false leaves the key event unconsumed, so the default handling still
                // runs.
                return false;
            }
        });
    }

    /**
     * name is the already formatted confirmation text and becomes the dialog title, while the body
     * is a fixed string. Only a confirm press dismisses the dialog and starts the redemption.
     */
    private void showAlert(String name) {
        CommomDialog dialog = new CommomDialog(mContext, R.style.custom_dialog, getResources().getString(R.string.conversionContent),
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            getConversionCodeVip();
                        }
                    }
                }).setTitle(name).setNegativeButton(getResources().getString(R.string.conversionCancle)).setPositiveButton(getResources().getString(R.string.conversionConfirm))
                .setCustomLayout(R.layout.dialog_commom_custom);
        dialog.show();
    }

    @Override
    public void onLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_conversion_code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.conversion_bt:
                // The same trimmed-empty check as the Enter key path, so both entry points behave
                // alike.
                if (TextUtils.isEmpty(conversion_code.getText().toString().trim())){
                    ToastUtils.showToast(this, getResources().getString(R.string.put_conversion_code));
                }else{
                    getCheckCode();
                }
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getCheckCode() {
        // First step of the flow: asks the server whether the typed code is valid and what it is
        // called.
        Observable<LzyResponse<CheckConversionCodeBean.ResultBean>> observable = null;
        Map<String, String> map = new HashMap<>();
        String userId = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        map.put("userId", userId);
        map.put("token", token);
        // The code is trimmed here and in getConversionCodeVip, so the check and the redemption
        // send the same value.
        map.put("redeemCode", conversion_code.getText().toString().trim());
        JSONObject jsonObject = new JSONObject(map);
        // JsonConvert parses the body into LzyResponse, and ObservableBody exposes only that
        // parsed body as an Observable.
        observable = OkGo.<LzyResponse<CheckConversionCodeBean.ResultBean>>post("http://www.service.example/loveHomeService/redeemCodeService/checkRedeemCodeIsValid")
                .tag(this)                              //设置Tag是为了取消请求用的
                .cacheKey("checkcode")               //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .upJson(jsonObject)                 //将Map转成json上传
                .converter(new JsonConvert<LzyResponse<CheckConversionCodeBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<CheckConversionCodeBean.ResultBean>>());

        // doOnSubscribe sits below subscribeOn, so showLoading runs on the subscribing main
        // thread, while the request itself runs on the io scheduler.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .map(new Function<LzyResponse<CheckConversionCodeBean.ResultBean>, CheckConversionCodeBean.ResultBean>() {
                    @Override
                    public CheckConversionCodeBean.ResultBean apply(@NonNull LzyResponse<CheckConversionCodeBean.ResultBean> checkConversionCodeBeanLzyResponse) throws Exception {
                        // Unwraps LzyResponse so the observer receives only the result bean.
                        return checkConversionCodeBeanLzyResponse.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckConversionCodeBean.ResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is handed to the base activity through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull CheckConversionCodeBean.ResultBean checkConversionCodeBeanResultBeanLzyResponse) {
                        // Only a non-empty name leads to the confirm dialog. Otherwise the check
                        // ends silently, and onComplete hides the loading view.
                        if(!TextUtils.isEmpty(checkConversionCodeBeanResultBeanLzyResponse.getRedeemCodeName())){
                            // Inserts the code's name into the check_conversion_code format string
                            // to build the dialog title.
                            String content = String.format(getResources().getString(R.string.check_conversion_code), checkConversionCodeBeanResultBeanLzyResponse.getRedeemCodeName());
                            showAlert(content);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();

                        // The error message carries the server status code, and its cause carries
                        // the server's text. "118" sends the user to login and shows that text as
                        // a toast.
                        if(e.getMessage().equals("118")){
                            CommonUtils.toLogin(ConversionCodeActivity.this);

                            ToastUtils.showToast(ConversionCodeActivity.this,e.getCause().getMessage());

                        }else if (e.getMessage().equals("0")){
                            // Status "0" shows the server text inline; the next edit clears it
                            // again through the TextWatcher.
                            conversion_alert.setText(e.getCause().getMessage());
                            conversion_alert.setVisibility(View.VISIBLE);
                        }else{
                            showToast(getResources().getString(R.string.okgofail));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Success and failure each dismiss the loading view, in onComplete and
                        // onError respectively.
                        dismissLoading();
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void getConversionCodeVip() {
        // Second step, run only from the confirm dialog: redeems the code and returns the new VIP
        // end time.
        Observable<LzyResponse<CheckConversionCodeVipBean.ResultBean>> observable = null;
        Map<String, String> map = new HashMap<>();
        String userId = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        map.put("userId", userId);
        map.put("token", token);
        map.put("redeemCode", conversion_code.getText().toString().trim());
        JSONObject jsonObject = new JSONObject(map);
        observable = OkGo.<LzyResponse<CheckConversionCodeVipBean.ResultBean>>post("http://www.service.example/loveHomeService/redeemCodeService/redeemCodeConvert")
                .tag(this)                              //设置Tag是为了取消请求用的
                .cacheKey("checkcodevip")               //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .upJson(jsonObject)                 //将Map转成json上传
                .converter(new JsonConvert<LzyResponse<CheckConversionCodeVipBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<CheckConversionCodeVipBean.ResultBean>>());

        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .map(new Function<LzyResponse<CheckConversionCodeVipBean.ResultBean>, CheckConversionCodeVipBean.ResultBean>() {
                    @Override
                    public CheckConversionCodeVipBean.ResultBean apply(@NonNull LzyResponse<CheckConversionCodeVipBean.ResultBean> checkConversionCodeVipBeanLzyResponse) throws Exception {
                        return checkConversionCodeVipBeanLzyResponse.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckConversionCodeVipBean.ResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull CheckConversionCodeVipBean.ResultBean checkConversionCodeVipBeanResultBeanLzyResponse) {
                        // A non-empty end time is passed as "_viptime" to the success screen. This
                        // activity is not finished, so it stays on the back stack.
                        if(!TextUtils.isEmpty(checkConversionCodeVipBeanResultBeanLzyResponse.getVipEndTime())){
                            Bundle bundle = new Bundle();
                            bundle.putString("_viptime",checkConversionCodeVipBeanResultBeanLzyResponse.getVipEndTime());
                            openActivity(ConversionCodeSucessActivity.class,bundle);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        // Same status handling as the validity check: "118" goes to login, "0"
                        // shows an inline message, and anything else shows a generic toast.
                        if(e.getMessage().equals("118")){
                            CommonUtils.toLogin(ConversionCodeActivity.this);

                            ToastUtils.showToast(ConversionCodeActivity.this,e.getCause().getMessage());

                        }else if (e.getMessage().equals("0")){
                            conversion_alert.setText(e.getCause().getMessage());
                            conversion_alert.setVisibility(View.VISIBLE);
                        }else{
                            showToast(getResources().getString(R.string.okgofail));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hides the loading view shown in doOnSubscribe once the redemption stream
                        // ends normally.
                        dismissLoading();
                    }
                });
    }

}
