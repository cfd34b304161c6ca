/*
 * Hosts one of three category fragments (parent, student or all modules) in R.id.content, and a
 * popup opened from the title switches between them. typeId, taken from the Intent's _typeId
 * extra, picks the first fragment in onCreate. The popup listener updates typeId and calls
 * changeContentFragment, which sets the title, hides the current fragment, creates or shows the
 * chosen one and moves the shared media controller bar. Each fragment is created once and reused
 * on later switches. A player stop event refreshes the parent and student fragments if they exist.
 */
package club.bravevex.lovebook.page.category;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.category.allModule.AllModuleFragment;
import club.bravevex.lovebook.page.category.child.StudentFragment;
import club.bravevex.lovebook.page.category.parent.ParentFragment;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.widget.ModuleSwitchPopup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 类别页面
 */
@ContentView(layoutId = R.layout.activity_module)
@EnableEventBus
@Route(path = "/category/ModuleActivity")
public class ModuleActivity extends BaseCommonActivity {

    @BindView(R.id.tvCenterTitle)
    TextView tvCenterTitle;

    public static final String TYPE_ID = "_typeId";
    /**
     * Matched by the switches in changeContentFragment and changeTitle; any other value, such as
     * "9", shows the student fragment under the parent title and leaves the media bar alone.
     */
    public static final String PARENT_MOUDLE = "1";
    public static final String CHILD_MOUDLE = "2";
    public static final String ALL_MOUDLE = "3";

    /**
     * Left non-private because the ARouter injector assigns it directly.
     */
    @Autowired(name = TYPE_ID)
    String typeId;


    private FragmentManager fm;
    /**
     * Each stays null until its type is first chosen, then keeps the same instance for the
     * activity's life.
     */
    private ParentFragment parentFragment;
    private StudentFragment studentFrag;
    private AllModuleFragment allModuleFragment;

    /**
     * The fragment shown last, hidden at the start of the next switch so only one is visible.
     */
    private Fragment curFragment;

    private ModuleSwitchPopup moduleSwitchPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fm = getSupportFragmentManager();
        moduleSwitchPopup = new ModuleSwitchPopup(mContext);
        moduleSwitchPopup.setAlignBackground(false);
        moduleSwitchPopup.setPopupGravity(Gravity.CENTER);

        moduleSwitchPopup.setOnSelectedListener(new ModuleSwitchPopup.OnSelectedListener() {
            @Override
            public void onSelect(String id) {
                // Picking the type already shown does nothing, so the transaction, title and bar
                // animation do not run again.
                if(id.equals(typeId)){
                    return;
                }
                typeId = id;
                changeContentFragment(typeId);
            }
        });

        // typeId must be non-null here; a switch on a null String throws NullPointerException.
        changeContentFragment(typeId);
    }

    public void changeContentFragment(String type){
        changeTitle(type);
        FragmentTransaction transaction = fm.beginTransaction();

        if(curFragment!=null){
            transaction.hide(curFragment);
        }

        switch (type){
            case PARENT_MOUDLE:
                // A new fragment is added, which makes it visible, while an existing one was
                // hidden earlier and must be shown explicitly.
                if(parentFragment==null){
                    parentFragment = new ParentFragment();
                    transaction.add(R.id.content,parentFragment);
                }else{
                    transaction.show(parentFragment);
                }

                // Shared static controller: the parent and student views animate its top in, while
                // the all-modules view hides its bottom.
                App.mediaControllerView.animTopShow();

                curFragment = parentFragment;
                break;
            case CHILD_MOUDLE:
                if(studentFrag==null){
                    studentFrag = new StudentFragment();
                    transaction.add(R.id.content,studentFrag);
                }else{
                    transaction.show(studentFrag);
                }

                App.mediaControllerView.animTopShow();

                curFragment = studentFrag;
                break;
            case ALL_MOUDLE:

                if(allModuleFragment==null){
                    allModuleFragment = new AllModuleFragment();
                    transaction.add(R.id.content,allModuleFragment);
                }else{
                    transaction.show(allModuleFragment);
                }

                App.mediaControllerView.animBottomHide();

                curFragment = allModuleFragment;
                break;
            // Unknown types fall back to the student fragment without touching the media bar.
            default:
                if(studentFrag==null){
                    studentFrag = new StudentFragment();
                    transaction.add(R.id.content,studentFrag);
                }else{
                    transaction.show(studentFrag);
                }

                curFragment = studentFrag;
                break;
        }
        // Commits even after state is saved, so a late switch does not throw but may be lost if
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachPlayerBar(R.id.content);
    }

    /**
     * Does nothing; ivback in onClicked handles back because this screen draws its own header.
     */
    @Override
    public void onLeftButtonClick(View v) {

    }

    /**
     * Delivered on the main thread so the fragments can update views. The empty check keeps equals
     * off a null message, and only the exact text "stop" triggers the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ijkPlayerExitEvent event) {
        String message = event.getMessage();

        if (!ClassPathResource.isEmptyOrNull(message) && message.equals("stop")) {

            // Only fragments already created are refreshed; the all-modules fragment never is.
            if(studentFrag!=null){
                studentFrag.refresh();
            }
            if(parentFragment!=null){
                parentFragment.refresh();
            }
        }
    }


    /**
     * 更改对应模块下的标题
     */
    private void changeTitle(String type){
        // Defaults to the parent title, which unknown types keep.
        String title = getResources().getString(R.string.parentModule);
        switch (type){
            case PARENT_MOUDLE:
                title = getResources().getString(R.string.parentModule);
                break;
            case CHILD_MOUDLE:
                title = getResources().getString(R.string.studentModule);
                break;
            case ALL_MOUDLE:
                title = getResources().getString(R.string.allModule);
                break;
        }
        tvCenterTitle.setText(title);
    }

    @OnClick({R.id.ivback, R.id.tvCenterTitle,R.id.llRight})
    public void onClicked(View v){
        switch (v.getId()){
            case R.id.ivback:
                finish();
                break;
            case R.id.llRight:
                NavigationController.goToSearchActivity();
                break;
            case R.id.tvCenterTitle:
                // The popup's selection comes back through the listener set in onCreate.
                moduleSwitchPopup.showPopupWindow();
                break;
        }
    }

    public String getTypeId() {
        return typeId;
    }

    /**
     * Only stores the value; it does not switch the shown fragment or title.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
