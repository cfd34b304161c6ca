/*
 * Test screen routed at "/home_page/TestActivity" and driven by Test2Presenter. It shows no title
 * bar and ignores the back button. When the presenter calls setData, it reports RESULT_OK back to
 * the screen that started it.
 */
package club.bravevex.lovebook.page.test;

import android.view.View;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@ContentView(layoutId = R.layout.activity_test)
@Presenter(Test2Presenter.class)
@Route(path = "/home_page/TestActivity")
public class TestActivity extends BaseMVPActivity<ITest2Activity.Presenter> implements ITest2Activity.View {

    /**
     * An empty name makes the injector fall back to the key "mName".
     */
    @Autowired(name = "")
    String mName;


    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * Left empty; with the title hidden there is no left button to press.
     */
    @Override
    public void onLeftButtonClick(View v) {

    }

    @Override
    public void setData() {

        // Sets the result only; the caller receives RESULT_OK once this activity finishes by other
        // means.
        setResult(RESULT_OK);
    }
}
