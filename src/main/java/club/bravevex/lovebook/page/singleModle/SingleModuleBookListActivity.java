/*
 * Hosts one book-list module inside a screen with a title bar and a back button. The module id
 * arrives as the "_id" intent extra, injected into mId. On a first launch, initFragment maps that
 * id to a fragment, which is added to R.id.container. Fragments can set the heading afterwards
 * through setTitle(String).
 */
package club.bravevex.lovebook.page.singleModle;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.page.category.child.StudentRecommandFrag;
import club.bravevex.lovebook.page.category.parent.ParentRecommandFrag;
import club.bravevex.lovebook.page.fragment.common.FirstCommonFrag;
import club.bravevex.lovebook.page.fragment.xingfu.FirstSubjectFrag;
import club.bravevex.lovebook.widget.AppTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@ContentView(layoutId = R.layout.activity_single_module_book_list)
@Route(path = "/page/singleModule/SingleModuleBookListActivity")
public class SingleModuleBookListActivity extends BaseCommonActivity {

    /**
     * Key of the intent extra holding the module id; the injector reads mId from this key.
     */
    public static final String MODULEID = "_id";

    @Autowired(name = MODULEID)
    String mId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("");

        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy in the container.
        if (savedInstanceState != null) return;
        BaseMVPFragment fragment = initFragment(mId);
        if (fragment != null) {
            // initFragment returns null for the "id" module, so nothing is added then;
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * A String argument resolves to this overload rather than Activity's setTitle(CharSequence),
     * so the text goes to the custom title view.
     */
    public void setTitle(String title) {
        AppTitleView titleView = getTitleView();
        titleView.setAppTitle(title);
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    /**
     * Exact string matches choose the fragment: "studentId" gives StudentRecommandFrag and
     * "parentId" gives ParentRecommandFrag. "5" gives FirstSubjectFrag, while any other value,
     * including null or "3", gives FirstCommonFrag. Each receives the id and an empty second
     * argument.
     */
    private BaseMVPFragment initFragment(String id) {
        BaseMVPFragment baseMVPFragment = null;
        if ("id".equals(id)) {
            // no fragment for this module type
        } else if ("studentId".equals(id)) {
            baseMVPFragment = StudentRecommandFrag.newInstance(id, "");
        } else if ("parentId".equals(id)) {
            baseMVPFragment = ParentRecommandFrag.newInstance(id, "");
        } else if ("5".equals(id)) {
            baseMVPFragment = FirstSubjectFrag.newInstance(id, "");

        } else {
            baseMVPFragment = FirstCommonFrag.newInstance(id, "");
        }
        return baseMVPFragment;
    }

    @Override
    public boolean isShowTitle() {
        // getTitleView is used in onCreate, so the title bar must be shown.
        return true;
    }

}
