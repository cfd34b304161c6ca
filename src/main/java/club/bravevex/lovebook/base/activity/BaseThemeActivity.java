/*
 * Sets up the system bars when the activity is created. Unless a subclass returns false from
 * isImmersionBarEnabled, ImmersionBar gives a white status bar with dark icons, a coloured
 * navigation bar, content fitted inside the system windows and keyboard-aware layout.
 * initStatusBarColor is a separate, manual way to colour the status bar on API 21 and later
 * through window flags.
 */
package club.bravevex.lovebook.base.activity;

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
 * Activity Base Class for default status bar mode.
 */
@SetStatusBar
public abstract class BaseThemeActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isImmersionBarEnabled()){
            initImmersionBar();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    public void initStatusBarColor(@ColorRes int colorInt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Must call this before you call setStatusBarColor.
            Window window = getWindow();
            // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so
            // the window paints the colour itself; the layout flags let content extend under the
            // bars and ask for dark status bar icons.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColorInt(colorInt));
        }
    }

    protected void initImmersionBar(){
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.virtual_buttons)
                .init();
    }

    protected boolean isImmersionBarEnabled(){
        return true;
    }
}
