/*
 * Screen that hosts a XunLianYingMainFragment in R.id.main_fragment and passes on the camp type
 * from the launching intent. The title bar is shown, and its left button closes the screen.
 * setTitle lets code outside this class change the title text.
 */
package club.bravevex.lovebook.page.xuefa;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.page.fragment.xly.XunLianYingMainFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 学发 camp list: hosts XunLianYingMainFragment for the camp type in "_type" ("1" or "2"); the
 * fragment hides its own title bar and names this screen after the camp type it loaded.
 */
@Route(path = "/page/xuefa/XuefaListActivity")
@ContentView(layoutId = R.layout.activity_xuefa_list)
public class XuefaListActivity extends BaseCommonActivity {

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onLeftButtonClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment it already holds, and adding it again would put a second copy on top.
        if (savedInstanceState == null) {
            XunLianYingMainFragment fragment = new XunLianYingMainFragment();
            Bundle args = new Bundle();
            String type = getIntent().getStringExtra("_type");
            // A missing "_type" extra falls back to "1", so the fragment always gets a type.
            args.putString("_type", type == null ? "1" : type);
            fragment.setArguments(args);
            // commitAllowingStateLoss does not throw if the activity state is already saved, but
            // the transaction can then be lost.
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * If the title view is absent, the call does nothing.
     */
    public void setTitle(String title) {
        if (getTitleView() != null) {
            getTitleView().setAppTitle(title);
        }
    }
}
