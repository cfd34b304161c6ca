/*
 * Screen where a user enters a redeem code and exchanges it for VIP time in two server steps that
 * run through the presenter. Submitting with the button or the Enter key sends the trimmed text to
 * getCheckCodeData. When the reply names the code, getCheckCode opens a confirm dialog, and
 * confirming sends the field's text to getConversionCodeViptData. A reply with a VIP end time
 * opens the success screen. Server errors with code "0" show their message under the field, and
 * the next edit hides it again.
 */
package club.bravevex.lovebook.page.conversionCode;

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

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.CheckConversionCodeBean;
import club.bravevex.lovebook.dto.CheckConversionCodeVipBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.CommomDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.jetbrains.annotations.NotNull;

@Presenter(value = ConversionCodePresenter.class)
@ContentView(layoutId = R.layout.activity_conversion_code)
@Route(path = "/conversionCode/ConversionCodeActivity")
public class ConversionCodeActivity extends BaseMVPActivity<IConversionCodeActivity.Presenter> implements IConversionCodeActivity.View  {

    /**
     * Code input; its trimmed text is what both presenter calls receive.
     */
    @BindView(R.id.conversion_code)
    EditText conversion_code;
    @BindView(R.id.conversion_bt)
    Button conversion_bt;
    /**
     * Holds the server's error text from parseError; INVISIBLE keeps its space in the layout while
     * hidden.
     */
    @BindView(R.id.conversion_alert)
    TextView conversion_alert;

    @Override
    protected void initViews() {
        super.initViews();
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, true);
        // The activity itself receives the title's left button click.
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("兑换码");
        //兑换记录跳转
        titleView.setRightTitle("兑换记录");
        titleView.setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View view) {
                NavigationController.goToConversionRecordActivity(false);
            }
        });
        // Attached after super.initViews, since the watcher touches conversion_alert and
        // conversion_bt.
        conversion_code.addTextChangedListener(mTextWatcher);
        initSearch();
    }

    /**
     * After every edit, clears the server error and recolours the submit button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the sequence passed in before the edit, for the length check in
            // afterTextChanged.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit clears a previous server error.
            conversion_alert.setText("");
            conversion_alert.setVisibility(View.INVISIBLE);
            // 输入后的字符
            if(temp.length()==10) {
                conversion_bt.setBackground(getResources().getDrawable(R.drawable.shape_red5));
                conversion_bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Whitespace-only input counts as empty, so it shows a toast instead of
                        // reaching the server.
                        if (TextUtils.isEmpty(conversion_code.getText().toString().trim())){
                            showToast(getResources().getString(R.string.put_conversion_code));
                        }else {
                             //校验兑换码接口
                             getPresenter().getCheckCodeData(conversion_code.getText().toString().trim());
                        }
                    }
                });
            }else{
                conversion_bt.setBackground(getResources().getDrawable(R.drawable.shape_gray));
            }
        }
    };

    /**
     * Success of the check step: the code name is formatted into check_conversion_code and used as
     * the dialog title; if data is null or the name is empty, no dialog appears.
     */
    @Override
    public void getCheckCode(@NotNull CheckConversionCodeBean data) {
        if (data.data != null && !TextUtils.isEmpty(data.data.getRedeemCodeName())) {
            showAlert(String.format(getResources().getString(R.string.check_conversion_code), data.data.getRedeemCodeName()));
        }
    }

    /**
     * Success of the redeem step: the VIP end time goes to the success screen; if the end time is
     * empty, nothing happens and the user stays here.
     */
    @Override
    public void getConversionCodeVip(@NotNull CheckConversionCodeVipBean data) {
        //请求成功 跳转页面
        if(!TextUtils.isEmpty(data.data.getVipEndTime())){
            Bundle bundle = new Bundle();
            NavigationController.goToConversionCodeSucessActivity(data.data.getVipEndTime());
        }
    }

    /**
     * Network or parse failure: runs the base handling, then shows the generic okgofail toast.
     */
    @Override
    public void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        showToast(getResources().getString(R.string.okgofail));
    }


    /**
     * Only code "0" puts the server message into the alert text; other codes get just the base
     * class handling.
     */
    @Override
    public void parseError(String code, String message, BaseDto dto) {
        super.parseError(code, message, dto);
        if(code.equals("0")) {
            conversion_alert.setText(message);
            conversion_alert.setVisibility(View.VISIBLE);
        }
    }

    //搜搜
    private void initSearch() {
        // Lets the keyboard's Enter key submit the code like the button does, with no length
        // check.
        conversion_code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN keeps one Enter press from submitting twice, once for the
                // down event and once for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard from the focused view's window before submitting.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (TextUtils.isEmpty(conversion_code.getText().toString().trim())){
                        showToast(getResources().getString(R.string.put_conversion_code));
                    }else {
                        getPresenter().getCheckCodeData(conversion_code.getText().toString().trim());
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default Enter handling.
                return false;
            }
        });
    }

    //确认兑换
    private void showAlert(String title){
        // On confirm, dismisses the dialog and sends the field's current trimmed text to the
        // redeem call; when confirm is false, this listener does nothing.
        new CommomDialog(mContext, R.style.custom_dialog,getResources().getString(R.string.conversionContent), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                 //兑换接口
                  getPresenter().getConversionCodeViptData(conversion_code.getText().toString().trim());
                }
            }
        }).setTitle(title).setNegativeButton(getResources().getString(R.string.conversionCancle)).setPositiveButton(getResources().getString(R.string.conversionConfirm)).setCustomLayout(R.layout.dialog_commom_custom).show();
    }



}
