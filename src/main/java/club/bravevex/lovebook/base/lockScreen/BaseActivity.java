/*
 * Base screen that builds its own content view: onCreate reads a layout id from the runtime class,
 * sets it directly or wraps it under a title bar when the subclass's isShowTitle returns true,
 * then runs NavigationManager injection and ButterKnife binding on the finished view. The layout
 * must be in place before binding, so that order in onCreate matters. It also hides the soft
 * keyboard on taps outside the focused EditText, pins the font scale to 1, manages one
 * non-cancelable loading dialog, and reports page start and end to MobclickAgent. finish either
 * finishes normally or rebuilds the parent task stack.
 */
package club.bravevex.lovebook.base.lockScreen;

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
import androidx.core.app.NavUtils;

import butterknife.ButterKnife;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.animation.RunTransitionAnimation;
import club.bravevex.lovebook.annotation.AnnotationHelper;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.navigation.NavigationManager;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.utils.loading.DialogCreator;
import club.bravevex.lovebook.widget.AppTitleView;

import com.umeng.analytics.MobclickAgent;

/**
 * 基类Activity
 */

@ContentView(layoutId = R.layout.activity_main)
@RunTransitionAnimation

public abstract class BaseActivity extends Activity implements AppTitleView.OnLeftButtonClickListener{
    public final static String TAG = "BaseActivity";
    /**
     * Set to this activity at the start of onCreate and null before it; addViews inflates with it.
     */
    public Context mContext;

    /**
     * Filled only by addViews when a title is shown and the layout id is non-zero; otherwise it
     * stays null, so callers of getTitleView must check for null.
     */
    private AppTitleView mAppTitleView;
    //自定义的提示框
    private ToastManager mToastManager;
    /**
     * The current loading dialog; showLoading checks it so that repeated calls don't stack
     * dialogs.
     */
    private Dialog dialog;
    @Override
    protected  void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The id is read from the annotation on the concrete subclass, so each screen can declare
        // its own layout.
        int layoutId = AnnotationHelper.getLayoutId(getClass());
        // isShowTitle runs inside super.onCreate, before a subclass's onCreate body, so it must
        // not depend on fields that the subclass sets there.
        getContentViewLayout(layoutId);
        mToastManager = ToastManager.getInstance();
        NavigationManager.getInstance().autoInject(this);
        // Binding comes after setContentView, because the view lookups need the inflated
        // hierarchy.
        ButterKnife.bind(this);
    }

    /**
     *  是否显示标题
     * @return
     */
    public abstract boolean isShowTitle();

    private void getContentViewLayout(int layoutId) {
        if (isShowTitle()) {
            //然后通过代码将两者结合起来
            addViews(layoutId);
        }else{
            setContentView(layoutId);
        }
    }
    /**
     * 用代码添加布局 base_layout
     * @param resId
     */
    private void addViews(int resId) {
        //最外围布局
        LinearLayout baseLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.base_layout, null);

        // An id of 0 means there is no layout: an empty View goes in as the body and no title bar
        // is added.
        if(resId != 0){
            //标题布局在上,主体内容布局在下
            View titleView = LayoutInflater.from(mContext).inflate(R.layout.base_title_layout, baseLayout, false);
            // The title is added before the content, so it comes first in the container.
            baseLayout.addView(titleView);
            // The content is inflated against baseLayout without attaching it, so its root layout
            // params are resolved and kept when it is added.
            View contentView = LayoutInflater.from(mContext).inflate(resId, baseLayout, false);
            baseLayout.addView(contentView);
            mAppTitleView = (AppTitleView) titleView.findViewById(R.id.myNewAppTitle);
        }else {
            mAppTitleView = null;
            View contentView = new View(mContext);
            baseLayout.addView(contentView);
        }
        setContentView(baseLayout);
    }
    /**
     * 获取标题页面的控件
     * @return title对象
     */
    public AppTitleView getTitleView() {

        return this.mAppTitleView;
    }

    /**
     * 退回当前页面时所要传递的数据
     * @param data data数据
     */
    public void backActivity(Bundle data) {
        // Only sets RESULT_OK with the extras; the caller still has to finish the activity for the
        // result to be delivered.
        Intent intent = new Intent();
        intent.putExtras(data);
        this.setResult(Activity.RESULT_OK, intent);
    }
    /*********************点击输入框外隐藏软键盘*****************************/

    /**
     * 点击edittext控件以外的区域关闭键盘
     * @param ev Event
     * @return
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so the keyboard decision is made once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // v is non-null here, because isShouldHideInput returns false for a null view.
                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always dispatched normally, so the tap still reaches its target after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     * @param v  EditText
     * @param event Event
     * @return 点击位置在EditText之外时返回true
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Example: an EditText at window (40,300) that is 600 wide and 120 high gives the box
            // (40,300)-(640,420); a tap at (100,350) returns false and a tap at (100,500) returns
            // true. The comparisons are strict, so a tap exactly on the border counts as outside.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // When there is no focus, or the focused view isn't an EditText, the keyboard is left
        // alone.
        return false;
    }

    /**
     * 隐藏键盘
     * @param token Token
     */
    private void hideSoftInput(IBinder token) {
        // A detached view has no window token, so nothing is hidden then.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /******************* 不受系统字体影响  **********************/
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();    //防止系统字体影响
        // Example: a system font scale of 1.3 is rewritten to 1, so sp text sizes render as at the
        // default size. updateConfiguration changes these Resources, so later calls see 1 and skip
        // this block.
        if (resources != null && resources.getConfiguration().fontScale != 1)  //非默认值
        {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1; //设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**************************自定义的Loading*************************/

    public void showLoading() {
        // A dialog that is already showing is kept as it is and nothing new is created.
        if (dialog != null && dialog.isShowing()) {

        } else {
            dialog = DialogCreator.createLoadingDialog(this, getString(R.string.love_loading));
            // mContext is this activity, so the check skips showing on an activity that is
            // finishing.
            if (!((Activity) mContext).isFinishing())//解决所在的activity被释放无法显示dialog的bug
                dialog.show();
            dialog.setCancelable(false);
        }
    }

    public void dismissLoading() {
        // Dismisses only while the dialog is showing and the activity isn't finishing; otherwise
        // the call does nothing.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**************************开发者控制******************************/

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the full runtime class name, so each subclass is reported separately;
        // onPageEnd in onPause closes the same name.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    /***********************自定义方法*********************************/

    @ColorInt
    protected int getColorInt(@ColorRes int resId) {
        // Goes through the getResources override above, so the font-scale reset applies first.
        return getResources().getColor(resId);
    }

    public ToastManager getToastManager() {
        return mToastManager;
    }

    @Override
    public void finish() {
        // Null when no parent activity is declared for this activity.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // A plain finish happens when there is no parent, or when the task needs no rebuild and
        // this isn't the task root. Otherwise the parent stack is started instead, and
        // super.finish is not called in that branch.
        if (upIntent == null ||
                !(NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot())) {
            super.finish();
        }else{
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        }
    }

    /**
     * Holds a single public count value set by the constructor.
     */
    public static class Event{
        public int count;

        public Event(int count) {
            this.count = count;
        }
    }
}
