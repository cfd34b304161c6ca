package club.bravevex.lovebook.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.widget.AppTitleView;

/**
 * Template base of older pages: the page gives its layout ({@link #setViewLayout()}), shown under a
 * title bar when {@link #isShowTitle()} is true, then {@link #initView()} and {@link #initData()}
 * run in that order.
 */
public abstract class BasesActivity extends BaseActivity implements AppTitleView.OnLeftButtonClickListener,
        AppTitleView.OnRightButtonClickListener {

    private AppTitleView mAppTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isShowTitle()) {
            LinearLayout baseLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.base_layout, null);
            View titleView = LayoutInflater.from(this).inflate(R.layout.base_title_layout, baseLayout, false);
            baseLayout.addView(titleView);
            baseLayout.addView(LayoutInflater.from(this).inflate(setViewLayout(), baseLayout, false));
            mAppTitleView = (AppTitleView) titleView.findViewById(R.id.myNewAppTitle);
            mAppTitleView.setOnLeftButtonClickListener(this);
            mAppTitleView.setOnRightButtonClickListener(this);
            setContentView(baseLayout);
        } else {
            setContentView(setViewLayout());
        }
        initView();
        initData();
    }

    /**
     * @return the page's layout id
     */
    public abstract int setViewLayout();

    public abstract boolean isShowTitle();

    public abstract void initView();

    public abstract void initData();

    /**
     * The title bar; null when isShowTitle is false.
     */
    public AppTitleView getTitleView() {
        return mAppTitleView;
    }

    public View getViewID(int id) {
        return findViewById(id);
    }

    /**
     * 标题栏右侧按钮，默认不做处理
     */
    @Override
    public void OnRightButtonClick(View rightView) {
    }
}
