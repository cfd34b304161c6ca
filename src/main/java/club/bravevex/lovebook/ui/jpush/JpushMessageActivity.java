/*
 * Shows two message lists as the two pages of a ViewPager, switched by radio-button tabs, and lets
 * the user mark all entries of the current list as read or clear that list with a server request.
 * The field pushType ("1" for page 0, other messages; "2" for page 1, push notices) is kept in
 * step with the visible page by the intent extra at start, the tab listener and the page listener.
 * It decides which fragment's list is checked for emptiness, which prompt text is shown and which
 * jpushType is posted. The network callbacks store the parsed reply in the shared field result and
 * post a code to handler, which shows the message, reloads the current fragment from page 1 on
 * success, or opens the login screen on a token error.
 */
package club.bravevex.lovebook.ui.jpush;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.fragment.messagefragment.JpushMessageFragment;
import club.bravevex.lovebook.fragment.messagefragment.OtherMessageFragment;
import club.bravevex.lovebook.ui.LoginActivity;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.PopupWindowCompat;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息主页面
 */

public class JpushMessageActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Intent extra key for the starting tab: "1" opens the other-message page; any other value, an
     * empty one or none at all opens the push page.
     */
    public static final String TYPE = "type";
    private
    LinearLayout back;
    private
    RadioGroup tab_groups;
    private
    RadioButton otherMessage, jpushMessage;    //其他消息，极光消息
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private MyPagerAdapter adapter;
    private
    ImageView img_more;
    private
    TextView tv_clear;
    PopupWindowCompat popupWindow;
    private
    JsonResult result;
    OtherMessageFragment otherMessageFragment;
    JpushMessageFragment jpushMessageFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Stays null when the activity was started without an intent, which initValue treats like any
     * non-"1" value.
     */
    private String type; //消息1  极光2
    /**
     * Must only hold "1" or "2", matching page 0 or page 1; the empty checks, dialog texts and
     * request bodies have no branch for any other value.
     */
    String pushType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpushmessage);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra(TYPE);
        }
        initView();
        initValue();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        tab_groups = (RadioGroup) findViewById(R.id.tab_groups);
        otherMessage = (RadioButton) findViewById(R.id.otherMessage);
        jpushMessage = (RadioButton) findViewById(R.id.jpushMessage);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        img_more = (ImageView) findViewById(R.id.msg_more);
        fragments = new ArrayList<>();
        otherMessageFragment = new OtherMessageFragment();
        jpushMessageFragment = new JpushMessageFragment();
        fragments.add(otherMessageFragment);
        fragments.add(jpushMessageFragment);
        // The adapter reads the fragments list, so both fragments must be added before it is set
        // on the pager.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        img_more.setOnClickListener(this);
    }

    private void initValue() {
        back.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        // The listener is registered before the initial setChecked calls below, so checking a
        // button here already runs onCheckedChanged and sets pushType and the page; the explicit
        // assignments that follow repeat the same values.
        tab_groups.setOnCheckedChangeListener(this);
        //初始化选择
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                otherMessage.setChecked(true);
                viewPager.setCurrentItem(0);
                pushType = "1";
            } else if (type.equals("2")) {
                viewPager.setCurrentItem(1);
                jpushMessage.setChecked(true);
                pushType = "2";
            } else {
                viewPager.setCurrentItem(1);
                jpushMessage.setChecked(true);
                pushType = "2";
            }
        } else {
            viewPager.setCurrentItem(1);
            jpushMessage.setChecked(true);
            pushType = "2";
        }

        //监听加载
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist because the adapter holds exactly the two fragments
                // added in initView.
                switch (position) {
                    case 0:
                        otherMessage.setChecked(true);
                        pushType = "1";
                        break;
                    case 1:
                        jpushMessage.setChecked(true);
                        pushType = "2";
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.msg_more:
                // The same icon both opens and closes the menu.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPop(img_more);
                }
                break;
            case R.id.tv_clear:
                // Refuses to open the clear dialog when the current list is null or empty; if the
                // fragment field itself is null the guard does not return and the dialog still
                // opens.
                if (pushType.equals("1")) {
                    if (otherMessageFragment != null && (otherMessageFragment.getList() == null
                            || (otherMessageFragment.getList().size() == 0))) {
                        ToastUtils.showToast(JpushMessageActivity.this, "暂无消息");
                        return;
                    }
                } else if (pushType.equals("2")) {
                    if (jpushMessageFragment != null&&(jpushMessageFragment.getList() == null
                            || (jpushMessageFragment.getList().size() == 0))) {
                        ToastUtils.showToast(JpushMessageActivity.this, "暂无通知");
                        return;
                    }
                }
                showDialog();
                break;
        }
    }


    /**
     * 更多选择
     */
    private void showPop(ImageView img_more) {
        // A new popup is built on every open, and the field is replaced so the toggle in onClick
        // always checks the latest one.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_msg_more, null);
        popupWindow = new PopupWindowCompat(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        TextView pop_msg_all = (TextView) view.findViewById(R.id.pop_msg_all);
        TextView pop_msg_clear = (TextView) view.findViewById(R.id.pop_msg_clear);
        pop_msg_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the empty check, so it closes even when only a
                // toast follows.
                popupWindow.dismiss();
                if (pushType.equals("1")) {
                    if (otherMessageFragment != null && (otherMessageFragment.getList() == null
                            || (otherMessageFragment.getList().size() == 0))) {
                        ToastUtils.showToast(JpushMessageActivity.this, "暂无消息");
                        return;
                    }
                } else if (pushType.equals("2")) {
                    if (jpushMessageFragment != null&&(jpushMessageFragment.getList() == null
                            || (jpushMessageFragment.getList().size() == 0))) {
                        ToastUtils.showToast(JpushMessageActivity.this, "暂无通知");
                        return;
                    }
                }
                // Sends the read request for whichever list pushType currently selects.
                getMsgRead();
            }
        });
        pop_msg_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (pushType.equals("1")) {
                    if (otherMessageFragment != null && (otherMessageFragment.getList() == null
                            || (otherMessageFragment.getList().size() == 0))) {
                        ToastUtils.showToast(JpushMessageActivity.this, "暂无消息");
                        return;
                    }
                } else if (pushType.equals("2")) {
                    if (jpushMessageFragment != null&&(jpushMessageFragment.getList() == null
                            || (jpushMessageFragment.getList().size() == 0))) {
                        ToastUtils.showToast(JpushMessageActivity.this, "暂无通知");
                        return;
                    }
                }
                showDialog();
            }
        });
        // Restores full opacity on any kind of dismissal, including a touch outside, undoing the
        // dimming applied just before showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);
        popupWindow.showAsDropDown(img_more);

    }


    /**
     * Sets the alpha of the whole activity window, where 1 is opaque and 0.5 dims it to half while
     * the popup is open.
     */
    private void backgroundAlpha(float v) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = v;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The transaction is begun but not committed; page switching is done entirely through the
        // ViewPager.
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        switch (checkedId) {
            case R.id.jpushMessage:
                pushType = "2";
                // Moving the pager fires onPageSelected, which checks this same button again; the
                // loop stops there because the button is already checked and the page is already
                // current.
                viewPager.setCurrentItem(1);
                break;
            case R.id.otherMessage:
                pushType = "1";
                viewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * Builds a confirmation from an AlertDialog with a custom layout; the content view is set
     * after show() because the dialog's window must exist before its views can be replaced and
     * looked up.
     */
    private void showDeleteAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.delete_program);
        LinearLayout tv_ok = (LinearLayout) window.findViewById(R.id.tv_ok);
        TextView tv_prompt = (TextView) window.findViewById(R.id.tv_prompt);
        if (pushType.equals("1")) {
            tv_prompt.setText("此操作不可逆转,确定清空消息列表么？");
        } else if (pushType.equals("2")) {
            tv_prompt.setText("此操作不可逆转,确定清空通知列表么？");
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                // Confirming closes the dialog before the delete request is sent.
                getJpushDelete(); //删除消息
            }
        });
        LinearLayout cancle = (LinearLayout) window.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
    }

    /**
     * 清空确认对话框
     */
    public void showDialog() {
        // Same confirmation as showDeleteAlert but on a styled Dialog; its size follows the
        // screen, so on a 1080 by 1920 screen it is 810 pixels wide with a minimum height of 441
        // pixels.
        final Dialog dialog = new Dialog(JpushMessageActivity.this, R.style.ShowDialogStyle);
        View view = View.inflate(JpushMessageActivity.this, R.layout.dialog_normal, null);
        final TextView cancel = (TextView) view.findViewById(R.id.cancel);
        final TextView confirm = (TextView) view.findViewById(R.id.confirm);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final TextView content = (TextView) view.findViewById(R.id.content);
        TextView vi = (TextView) view.findViewById(R.id.view);
        title.setText("提示");
        if (pushType.equals("1")) {
            content.setText("此操作不可逆转,确定清空消息列表么？");
        } else if (pushType.equals("2")) {
            content.setText("此操作不可逆转,确定清空通知列表么？");
        }
        dialog.setContentView(view);
        // A tap outside closes the dialog without sending anything, like the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(JpushMessageActivity.this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(JpushMessageActivity.this).getScreenWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getJpushDelete(); //删除消息
            }
        });
        dialog.show();
    }


    /**
     * Serves the fragments list as pager pages.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, the pager may hand back fragments restored by the
            // FragmentManager instead of the ones created in initView.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Storing the returned instance in the list and in the typed fields keeps the empty
            // checks and the reload in handler working on the fragment that is actually on screen.
            fragments.set(position, fragment);
            if (fragment instanceof OtherMessageFragment) {
                otherMessageFragment = (OtherMessageFragment) fragment;
            } else if (fragment instanceof JpushMessageFragment) {
                jpushMessageFragment = (JpushMessageFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only codes 2 and 4 have an effect; the codes 0 and 5 sent after failures fall
            // through without action.
            switch (msg.what) {
                case 0:

                    break;
                case 2: //token错误
                    ToastUtils.showToast(JpushMessageActivity.this, result.getMessage().toString());
                    Intent intent = new Intent(JpushMessageActivity.this, LoginActivity.class);
                    // The extra tells the login screen that it was opened because the token was
                    // rejected.
                    intent.putExtra("tokenerr", "tokenerr");
                    startActivity(intent);
                    break;
                case 4: //处理消息成功
                    ToastUtils.showToast(JpushMessageActivity.this, result.getMessage());
                    if (pushType.equals("1")) {
                        if (otherMessage != null) {
                            // The page counter is reset to 1 before reloading so the refreshed
                            // list starts from its first page.
                            otherMessageFragment.page = 1;
                            otherMessageFragment.getOtherMessage();
                        }
                    } else if (pushType.equals("2")) {
                        if (jpushMessageFragment != null) {
                            jpushMessageFragment.page = 1;
                            jpushMessageFragment.getJpushMessage();

                        }
                    }
                    break;

            }
        }
    };

    /**
     * 删除极光消息
     */
    private void getJpushDelete() {
        // Stored user id and token default to an empty string when missing, and the request is
        // sent anyway.
        String userId = (String) SPUtils.get(this,
                "userid", "");

        //读取token
        String token = (String) SPUtils.get(this,
                "token", "");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("jpushType", pushType); //消息类型
        // Body is a JSON object with userId, token and jpushType, where jpushType says which of
        // the two lists to delete.
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://service.example/loveHomeService/messageService/deleteMessage")//请求方式和请求url
                .tag(this)//请求的 tag, 主要用于取消对应的请求
                .cacheKey("jpushdelete")//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply's state is compared with two string resources, one meaning
                        // success and one meaning a rejected token; any other state only shows the
                        // server's message.
                        result = Json.json_message(response.body().toString());
                        club.bravevex.lovebook.utils.Logger.d("删除消息" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(4);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(JpushMessageActivity.this, result.getMessage().toString());
                            }
                            handler.sendEmptyMessage(0);

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(JpushMessageActivity.this,
                                JpushMessageActivity.this.getResources().getString(R.string.okgofail));
                        // Network or parse failures show a generic failure string from resources.
                        handler.sendEmptyMessage(5);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

    /**
     * 将信息全部改为已读
     */
    private void getMsgRead() {
        String userId = (String) SPUtils.get(this,
                "userid", "");

        //读取token
        String token = (String) SPUtils.get(this,
                "token", "");
        Map<String, Object> params = new HashMap<String, Object>();
        // The message id is sent empty, while userId and jpushType say whose list of which type is
        // affected.
        params.put("msgId", "");
        params.put("userId", userId);
        params.put("token", token);
        params.put("jpushType", pushType); //消息类型
        JSONObject jsonObject = new JSONObject(params);
        // Uses the same success, token-error and other-message handling as getJpushDelete, so a
        // success reloads the current fragment through handler code 4.
        OkGo.<String>post("https://service.example/loveHomeService/messageService/changMessageIsRead")//请求方式和请求url
                .tag(this)//请求的 tag, 主要用于取消对应的请求
                .cacheKey("AllRead")//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        club.bravevex.lovebook.utils.Logger.d("全部已读" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(4);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(JpushMessageActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(JpushMessageActivity.this,
                                JpushMessageActivity.this.getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(5);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity in getJpushDelete and getMsgRead so
        // their callbacks do not run against a finished activity.
        OkGo.getInstance().cancelTag(this);
    }
}
