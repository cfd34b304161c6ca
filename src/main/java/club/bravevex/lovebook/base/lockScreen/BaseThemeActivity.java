/*
 * Applies the status and navigation bar styling after the base layout is set. onCreate runs the
 * ImmersionBar setup unless a subclass overrides isImmersionBarEnabled to return false.
 * initStatusBarColor is a separate manual path that sets window flags and a status bar color
 * directly.
 */
package club.bravevex.lovebook.base.lockScreen;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.SetStatusBar;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 带有主题属性的Activity
 *
 */
@SetStatusBar
public abstract class BaseThemeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the content view already exists when the bars are
        // configured.
        if(isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 改变状态栏的颜色
     * @param colorResId 颜色的res Id
     */
    public void initStatusBarColor(@ColorRes int colorResId) {
        //设置状态栏字体颜色
        if (Build.VERSION.SDK_INT >= 21) {
            // Only on API 21 and above; on older versions this method does nothing.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The light-status-bar flag requests dark status bar icons, and the layout flags let
            // content draw behind the bars.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // This flag is needed for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColorInt(colorResId));
        }
    }

    protected boolean isImmersionBarEnabled() {
        // Returns true by default; override it to skip the ImmersionBar setup.
        return true;
    }
    protected void initImmersionBar() {
        // Sets dark status bar text, white bar color and keyboard handling so that bottom inputs
        // stay reachable.
        ImmersionBar.with(this)
                .statusBarDarkFont(true) //状态栏字体为深色
                .fitsSystemWindows(true) //使用了ImmersionBar的fitsSystemWindow属性就不需要使用布局文件中padding进行设置了。
                .keyboardEnable(true) //在Activity底部有输入框的情况下需要设置这个属性为true，不然没法弹出输入法。
                .statusBarColor(R.color.white) //自定义的状态栏颜色
                .navigationBarColor(R.color.virtual_buttons)//自定义的导航栏颜色
                .init();
    }
}
