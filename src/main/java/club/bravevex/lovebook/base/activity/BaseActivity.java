/*
 * onCreate runs in a fixed order: register in ActivityStack, set the annotated layout, fetch the
 * toast helper, inject extras and bind views. Each touch down outside the focused text field hides
 * the soft keyboard. getResources pins the font scale to 1, so system font size does not change
 * text. onResume and onPause report page start and end to Umeng analytics, and finish may rebuild
 * the parent task instead of only closing.
 */
package club.bravevex.lovebook.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.AnnotationHelper;
import club.bravevex.lovebook.navigation.NavigationManager;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.utils.loading.DialogCreator;
import club.bravevex.lovebook.widget.AppTitleView;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the page activities: sets the layout named by {@link club.bravevex.lovebook.annotation.ContentView},
 * under a title bar ({@link AppTitleView}) when {@link #isShowTitle()} is true, injects ARouter
 * extras, binds ButterKnife views and keeps the activity in {@link ActivityStack}.
 * Same chain as base/lockScreen/BaseActivity, on AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity implements AppTitleView.OnLeftButtonClickListener,
        AppTitleView.OnRightButtonClickListener {
    public final static String TAG = "BaseActivity";
    /**
     * Set to this in onCreate; null before that.
     */
    public Context mContext;

    private AppTitleView mAppTitleView;
    //自定义的提示框
    private ToastManager mToastManager;
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered before any layout work; ActivityStack ignores a repeat, and onDestroy removes
        // the entry.
        ActivityStack.getInstance().addActivity(this);
        // The content must be set before ButterKnife.bind, which looks up views in it.
        int layoutId = AnnotationHelper.getLayoutId(getClass());
        // A layout id of 0 sets no content here, so the binding below only finds views the
        // subclass has already set.
        if (layoutId != 0) {
            getContentViewLayout(layoutId);
        }
        mToastManager = ToastManager.getInstance();
        NavigationManager.getInstance().autoInject(this);
        ButterKnife.bind(this);
    }

    /**
     * 是否显示标题
     */
    public abstract boolean isShowTitle();

    /**
     * 标题栏右侧按钮，默认不做处理
     */
    @Override
    public void OnRightButtonClick(View rightView) {
    }

    private void getContentViewLayout(int layoutId) {
        // isShowTitle is asked during super.onCreate, before the subclass's own onCreate body
        // runs, so its answer must not depend on fields set there.
        if (isShowTitle()) {
            addViews(layoutId);
        } else {
            setContentView(layoutId);
        }
    }

    /**
     * 用代码添加布局 base_layout：标题在上，主体内容在下
     */
    private void addViews(int resId) {
        // Inflated with no parent; the two children are inflated against baseLayout without
        // attaching so they get LinearLayout params, then added title first.
        LinearLayout baseLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.base_layout, null);
        View titleView = LayoutInflater.from(mContext).inflate(R.layout.base_title_layout, baseLayout, false);
        baseLayout.addView(titleView);
        View contentView = LayoutInflater.from(mContext).inflate(resId, baseLayout, false);
        baseLayout.addView(contentView);
        mAppTitleView = (AppTitleView) titleView.findViewById(R.id.myNewAppTitle);
        mAppTitleView.setOnLeftButtonClickListener(this);
        mAppTitleView.setOnRightButtonClickListener(this);
        setContentView(baseLayout);
    }

    /**
     * 获取标题页面的控件; null when isShowTitle is false
     */
    public AppTitleView getTitleView() {
        return this.mAppTitleView;
    }

    /**
     * 退回当前页面时所要传递的数据 (sets RESULT_OK; does not finish)
     */
    public void backActivity(Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        // The result is only delivered once the activity finishes; this call alone does not close
        // it.
        this.setResult(Activity.RESULT_OK, intent);
    }

    /*********************点击输入框外隐藏软键盘*****************************/

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, and the event is always passed on, so the
        // tap still reaches its view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // With no focused view instanceof fails, so v is never null when its token is read.
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Inside means strictly within the field's window box; for example, a field at (100,
            // 300) sized 400 by 80 keeps the keyboard for a tap at (250, 340) but hides it for
            // (250, 400); taps on the edge count as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /******************* 不受系统字体影响  **********************/
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A user scale of 1.3 is reset to 1 and written back, so sp text draws at default size;
        // later calls see 1 and skip the update.
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**************************自定义的Loading*************************/

    public void showLoading() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // A dialog is created even while finishing, just not shown.
        dialog = DialogCreator.createLoadingDialog(this, getString(R.string.love_loading));
        if (!isFinishing()) {
            dialog.show();
        }
        dialog.setCancelable(false);
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is named by its class name, so the start here and the end in onPause pair up.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @ColorInt
    protected int getColorInt(@ColorRes int resId) {
        // Goes through the overridden getResources, so the font-scale pin also applies here.
        return getResources().getColor(resId);
    }

    /**
     * The shared ToastManager fetched in onCreate; null before that.
     */
    public ToastManager getToastManager() {
        return mToastManager;
    }

    @Override
    public void finish() {
        // Null when the manifest declares no parent for this activity.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // Without a declared parent (or when the task needs no rebuild) this is a plain finish;
        // otherwise the parent stack is started.
        if (upIntent == null ||
                !(NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot())) {
            super.finish();
        } else {
            // Reached when a parent exists and the task must be recreated or this is the task root
            // (for example, opened from a notification): the parent and its ancestors start as a
            // new task, which clears the current one, this activity included.
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        }
    }

    /**
     * Event handed to BaseCommonActivity.openGallery (through its permissions dispatcher).
     */
    public static class Event {
        public int count;

        public Event(int count) {
            this.count = count;
        }
    }
}
