/*
 * Sets up the child-listening home tab. It pads the root below the status bar and configures the
 * title bar so the left button opens sign-in and the right button opens search. It also hosts a
 * StudentFragment in its child container. The left icon shows its selected state once sign-in is
 * known, either from MainActivity.isSignIn during setup or from a later SignInEvent.
 */
package club.bravevex.lovebook.page.fragment.child;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.base.fragment.BaseCommonFragment;
import club.bravevex.lovebook.eventBus.SignInEvent;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.category.child.StudentFragment;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.widget.AppTitleView;

import dev.utils.app.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;

@ContentView(layoutId = R.layout.fragment_home_child)
@EnableEventBus
public class HomeChildFrag extends BaseCommonFragment {

    @BindView(R.id.titleView)
    AppTitleView titleView;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    private FragmentManager fm;

    @Override
    public void initCommon() {
        super.initCommon();
        // Top padding equal to the status bar height keeps the title bar from sitting under the
        // status bar.
        rootView.setPadding(0,ScreenUtils.getStatusBarHeight(),0,0);

        titleView.setLeftIcon(R.drawable.mine_sign_in_selector_40);
        titleView.setAppTitle("孩子听");
        titleView.setShowView(false);
        titleView.initViewsVisible(false, true, false, false);
        titleView.setRightIcon(R.mipmap.search_40);
        titleView.setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                NavigationController.goToSearchActivity();
            }
        });
        titleView.setOnLeftButtonClickListener(new AppTitleView.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                NavigationController.goToSignInActivity();
            }
        });
        // Covers a sign-in that happened before this view was set up; the sticky subscriber below
        // covers later ones.
        if (MainActivity.isSignIn) {
            titleView.setLeftIconSelect();
        }

        //子列表
        fm = getChildFragmentManager();
        StudentFragment studentFragment = new StudentFragment();
        // The child fragment manager ties StudentFragment to this fragment's lifecycle.
        // commitAllowingStateLoss lets the add go through even after state was saved, though the
        // add may then not be restored.
        fm.beginTransaction().add(R.id.contenerFl,studentFragment).commitAllowingStateLoss();
    }

    /**
     * Sticky, so a SignInEvent posted before this fragment registered is still delivered on
     * registration.
     */
    @Subscribe(sticky = true)
    public void onReceiveSignInEvent(SignInEvent event){
        titleView.setLeftIconSelect();
    }
}
