/*
 * Hosts the app's main screen: a five-tab bottom bar whose tabs swap fragments inside
 * R.id.main_fragment, plus the links between the screen, the playback service and phone-call
 * state. Tab clicks flow through onClicked into setChoiceItem, which hides every known fragment
 * and then either adds the chosen one on first use or shows it again, so the fg1 to fg5 fields are
 * the record of what lives in the container. When the service connects, the activity registers
 * itself for completion and prepared callbacks, which drive auto-play of the next item and a
 * refresh of the home fragment. A TelephonyManager listener posts EventBus events that stop and
 * restart playback around calls, and intents or events can jump straight to a tab.
 */
package club.bravevex.lovebook.page.home;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.ActivityStack;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.MineDto;
import club.bravevex.lovebook.eventBus.PhoneCallEvent;
import club.bravevex.lovebook.eventBus.RecommendedBookEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerPlayEvent;
import club.bravevex.lovebook.page.fragment.child.HomeChildFrag;
import club.bravevex.lovebook.page.fragment.circle.CircleFrag;
import club.bravevex.lovebook.page.fragment.guoShi.GuoShiFrag;
import club.bravevex.lovebook.page.fragment.home.HomeFragNew;
import club.bravevex.lovebook.page.fragment.mine.MineFrag;
import club.bravevex.lovebook.service.CompletionCallBack;
import club.bravevex.lovebook.service.PrepareCallBack;
import club.bravevex.lovebook.utils.BaseEvent;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.LogcatHelper;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Bottom-bar host activity; the annotations supply its layout, presenter, EventBus use, router
 * path and runtime-permission handling, and the activity itself is the completion and prepare
 * listener of the playback service.
 */
@RuntimePermissions
@ContentView(layoutId = R.layout.activity_main)
@Presenter(MainPresenter.class)
@EnableEventBus
@Route(path = "/home_page/HomePage")
public class MainActivity extends BaseMVPActivity<IMainActivity.Presenter> implements IMainActivity.View, CompletionCallBack, PrepareCallBack {

    /**
     * Tab icons; the selected state of each icon and its label marks the active tab, and
     * clearChoice resets all ten views.
     */
    @BindView(R.id.rb_img_1)
    ImageView img1;
    @BindView(R.id.rb_img_2)
    ImageView img2;
    @BindView(R.id.rb_img_3)
    ImageView img3;
    @BindView(R.id.rb_img_4)
    ImageView img4;
    @BindView(R.id.rb_img_m)
    ImageView imgM;

    @BindView(R.id.rb_tv_1)
    TextView text1;
    @BindView(R.id.rb_tv_2)
    TextView text2;
    @BindView(R.id.rb_tv_3)
    TextView text3;
    @BindView(R.id.rb_tv_4)
    TextView text4;
    @BindView(R.id.rb_tv_m)
    TextView textM;

    /**
     * Clickable tab containers; tab_m is the middle tab, which opens HomeFragNew through index 4.
     */
    @BindView(R.id.tab_1)
    LinearLayout layout1;
    @BindView(R.id.tab_2)
    LinearLayout layout2;
    @BindView(R.id.tab_m)
    LinearLayout layoutM;
    @BindView(R.id.tab_3)
    LinearLayout layout3;
    @BindView(R.id.tab_4)
    LinearLayout layout4;

    /**
     * Badge view that RecommendedBookEvent shows or hides.
     */
    @BindView(R.id.my_recommended)
    View myRecommendedNew;

    public static boolean isSignIn = false;

    /**
     * Fragment manager for the tab container, set in onCreate before restoreFragments reads from
     * it.
     */
    private FragmentManager fm;
    /**
     * Tab fragments, null until first shown or restored; the numbers do not follow setChoiceItem
     * indexes: index 0 uses fg5, 1 uses fg2, 2 uses fg3, 3 uses fg4 and 4 uses fg1.
     */
    HomeChildFrag fg2;
    CircleFrag fg3;
    MineFrag fg4;
    GuoShiFrag fg5;
    HomeFragNew fg1;
    /**
     * Animators of the latest tab press; startScaleAnimation cancels the previous set before
     * building a new one.
     */
    private ObjectAnimator animatorX;
    private ObjectAnimator animatorY;
    private AnimatorSet animatorSet;
    /**
     * Call-state listener, created in initService and kept so unregisterReceiver can detach the
     * same instance.
     */
    private MobliePhoneStateListener mMobliePhoneStateListener;
    private int thirdFragmentCurPostion = 0; //第三个fragment的布局，（定位）
    /**
     * True only between a call stopping playback and the next idle state, so playback restarts
     * after calls that stopped it, not after calls that found it already stopped.
     */
    private boolean isFromPhone = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call-state listener is registered first, through mContext from the base class.
        initService();
        fm = getSupportFragmentManager();
        // Must run after fm is set and before the first tab is chosen; otherwise fragments
        // restored from saved state would get newly added duplicates beside them.
        restoreFragments();

        // Checks camera and storage permissions, showing the rationale popup or the system dialog
        // if any is missing.
        MainActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);

        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.virtual_buttons)
                .init();

        // Clicking the middle tab goes through onClicked, so the home fragment is selected at
        // launch with the same animation and RecordUtils call as a user tap.
        layoutM.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, passing the fragment container id to the base class's
        // attachPlayerBar.
        attachPlayerBar(R.id.main_fragment);
    }

    @Override
    protected void onServiceConnected(ComponentName className, IBinder service) {
        super.onServiceConnected(className, service);
        // Once the service is bound, the shared media controller view is attached to it, its data
        // synced and this activity registered for completion and prepared callbacks; onDestroy
        // removes these listeners again.
        App.mediaControllerView.attachService(getService());
        getService().asyncWithNetData();
        getService().addOnCompletionListener(this);
        getService().addOnPreparedListener(this);
    }

    @OnClick({R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_m, R.id.rb_img_m})
    public void onClicked(View view) {
        // Taps that CommonUtils.isFastClick flags are dropped before any animation or tab change.
        if (CommonUtils.isFastClick()) return;
        // Maps each tab to a setChoiceItem index; the middle container and its icon both choose
        // index 4, so tapping either lands on HomeFragNew.
        switch (view.getId()) {
            case R.id.tab_1:
                startScaleAnimation(img1);
                setChoiceItem(0);
                break;
            case R.id.tab_2:
                startScaleAnimation(img2);
                setChoiceItem(1);
                break;
            case R.id.tab_m:
            case R.id.rb_img_m:
                startScaleAnimation(imgM);
                setChoiceItem(4);
                break;
            case R.id.tab_3:
                startScaleAnimation(img3);
                setChoiceItem(2);
                break;
            case R.id.tab_4:
                startScaleAnimation(img4);
                setChoiceItem(3);
                break;
        }
    }

    /**
     * Builds one transaction per tab switch: bar selection is cleared and set on the chosen tab,
     * every existing fragment is hidden, then the chosen fragment is added on first use or shown
     * again, and RecordUtils is told which page was picked. For example, the first tap on tab_2
     * creates HomeChildFrag and adds it, while later taps only show it. Unknown indexes reach
     * default and commit an empty transaction.
     */
    private void setChoiceItem(int index) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        switch (index) {
            case 0:
                clearChoice();
                img1.setSelected(true);
                text1.setSelected(true);
                // Hiding before adding or showing leaves only the chosen one of the five tab
                // fragments visible.
                hideFragments(fragmentTransaction);
                if (fg5 == null) {
                    fg5 = new GuoShiFrag();
                    fragmentTransaction.add(R.id.main_fragment, fg5);
                } else {
                    fragmentTransaction.show(fg5);
                }
                RecordUtils.bottomBarClickAmount(RecordUtils.PAGE_GUOSHI);
                break;
            case 1:
                clearChoice();
                img2.setSelected(true);
                text2.setSelected(true);
                hideFragments(fragmentTransaction);
                if (fg2 == null) {
                    fg2 = new HomeChildFrag();
                    fragmentTransaction.add(R.id.main_fragment, fg2);
                } else {
                    fragmentTransaction.show(fg2);
                }
                RecordUtils.bottomBarClickAmount(RecordUtils.PAGE_CHILD_LISTEN);
                break;
            case 2:
                clearChoice();
                img3.setSelected(true);
                text3.setSelected(true);
                hideFragments(fragmentTransaction);
                if (fg3 == null) {
                    fg3 = new CircleFrag();
                    fragmentTransaction.add(R.id.main_fragment, fg3);
                } else {
                    fragmentTransaction.show(fg3);
                }
                RecordUtils.bottomBarClickAmount(RecordUtils.PAGE_COMMUNITY);
                break;
            case 3:
                clearChoice();
                img4.setSelected(true);
                text4.setSelected(true);
                hideFragments(fragmentTransaction);
                if (fg4 == null) {
                    fg4 = new MineFrag();
                    fragmentTransaction.add(R.id.main_fragment, fg4);
                } else {
                    fragmentTransaction.show(fg4);
                }
                RecordUtils.bottomBarClickAmount(RecordUtils.PAGE_MINE);
                break;
            case 4:
                clearChoice();
                imgM.setSelected(true);
                textM.setSelected(true);
                hideFragments(fragmentTransaction);
                if (fg1 == null) {
                    fg1 = new HomeFragNew();
                    fragmentTransaction.add(R.id.main_fragment, fg1);
                } else {
                    fragmentTransaction.show(fg1);
                }
                RecordUtils.bottomBarClickAmount(RecordUtils.PAGE_HOME);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when the activity has already saved its state,
        // for example when a tab is chosen from onNewIntent; the change may then be lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Pulses the view by scaling both axes from 1.0 to 0.8 to 0.5 and back to 1.0 over 500 ms; a
     * null view is ignored.
     */
    private void startScaleAnimation(View view) {
        if (view == null) return;
        // Only the latest set keeps running; the previous one is cancelled first.
        if (animatorSet != null)
            animatorSet.cancel();
        animatorSet = new AnimatorSet();
        animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f, 0.5f, 0.8f, 1f);
        animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f, 0.5f, 0.8f, 1f);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    // Picks up tab fragments that the fragment manager restored from saved state.
    private void restoreFragments() {
        // Matches by type because after recreation these fields start null while the manager
        // already holds the old fragments; without this, setChoiceItem would add new instances
        // next to them.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeFragNew) fg1 = (HomeFragNew) f;
            else if (f instanceof HomeChildFrag) fg2 = (HomeChildFrag) f;
            else if (f instanceof CircleFrag) fg3 = (CircleFrag) f;
            else if (f instanceof MineFrag) fg4 = (MineFrag) f;
            else if (f instanceof GuoShiFrag) fg5 = (GuoShiFrag) f;
        }
    }

    //隐藏所有的fragment
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Null fields are tabs not yet opened and are skipped.
        if (fg1 != null) {
            fragmentTransaction.hide(fg1);
        }
        if (fg2 != null) {
            fragmentTransaction.hide(fg2);
        }
        if (fg3 != null) {
            fragmentTransaction.hide(fg3);
        }
        if (fg4 != null) {
            fragmentTransaction.hide(fg4);
        }
        if (fg5 != null) {
            fragmentTransaction.hide(fg5);
        }
    }

    // 清除按钮的选中状态
    public void clearChoice() {
        img1.setSelected(false);
        text1.setSelected(false);
        img2.setSelected(false);
        text2.setSelected(false);
        img3.setSelected(false);
        text3.setSelected(false);
        img4.setSelected(false);
        text4.setSelected(false);
        imgM.setSelected(false);
        textM.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //申请权限
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestPermission() {

    }

    /**
     * Forwards results to MainActivityPermissionsDispatcher, which calls requestPermission,
     * requestPermissionDenied or requestPermissionNeverAskAgain depending on the grants.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //添加权限被拒绝的回调。提示用户需要哪些权限用作什么用途，用 permissionRequest.proceed()来重新申请
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestPermissionShowRationale(final PermissionRequest permissionRequest) {
        // Rationale popup: cancel routes to requestPermissionDenied through the request object,
        // while confirm asks the system again.
        QuickPopupBuilder.with(mContext)
                .contentView(R.layout.popup_permission)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                permissionRequest.cancel();
                            }
                        }, true)
                        .withClick(R.id.confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                permissionRequest.proceed();
                            }
                        }, true)
                )
                .show();
    }

    //当权限被拒绝，该方法会被回调
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestPermissionDenied() {
        // Reached from an ordinary denial in the system dialog and from cancelling the rationale
        // popup.
        showToast("有一个权限没有申请成功");
    }

    //当权限勾选了不再提示，此方法会回调
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void requestPermissionNeverAskAgain() {
        // Reached when a denial leaves the system no longer willing to show a rationale, meaning
        // the user chose not to be asked again.
        showToast("拒绝了全部权限");
    }


    /**
     * Handles intents delivered to the existing instance: chooseWhichFragment opens the circle tab
     * with that position, and _selectedPosition clicks a bar container. Both extras are read, so
     * an intent carrying both ends on the _selectedPosition tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int chooseWhichFragment = intent.getIntExtra("chooseWhichFragment", -1);
            if (chooseWhichFragment != -1) {
                skipToActFragment(chooseWhichFragment);
            }
            // These positions differ from setChoiceItem indexes: 2 clicks the middle container and
            // so opens HomeFragNew, 3 clicks tab_3 and opens CircleFrag; values outside 0 to 4 do
            // nothing.
            int _selectedPosition = intent.getIntExtra("_selectedPosition", -1);
            if (_selectedPosition != -1) {
                switch (_selectedPosition) {
                    case 0:
                        layout1.performClick();
                        break;
                    case 1:
                        layout2.performClick();
                        break;
                    case 2:
                        layoutM.performClick();
                        break;
                    case 3:
                        layout3.performClick();
                        break;
                    case 4:
                        layout4.performClick();
                        break;
                }
            }
        }
    }

    /**
     * 按两次退出  回退
     */
    @Override
    public void onBackPressed() {
        // Exits only when ActivityStack.outOfClickExitInterval(1000) returns false; otherwise a
        // toast asks for another press. On exit, playback is paused if the service is available,
        // the stored speed and time-off settings are cleared through SPUtils, and all activities
        // are closed through ActivityStack.
        if (!ActivityStack.getInstance().outOfClickExitInterval(1000)) {
            if (getService() != null) {
                getService().pausePlay();
            }
            SPUtils.remove(this, "speed");
            SPUtils.doCleanTimeOff(this);
            finish();
            ActivityStack.getInstance().AppExit();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores pos for getThirdFragmentCurPostion before selecting the circle tab (index 2), with
     * the icon animation but without the fast-click check of onClicked.
     */
    public void skipToActFragment(int pos) {
        setThirdFragmentCurPostion(pos);
        startScaleAnimation(img3);
        setChoiceItem(2);
    }

    /**
     * Stores the same position field, then selects the home tab (index 4) without animation.
     */
    public void skipToHomeFragment(int pos) {
        setThirdFragmentCurPostion(pos);
        setChoiceItem(4);
    }

    /**
     * Goes through onClicked, so it is subject to the fast-click check like a tap.
     */
    public void skipToXlyFragment() {
        layoutM.performClick();
    }


    /**
     * The listener is created before registerReceiver passes it to TelephonyManager.
     */
    private void initService() {
        mMobliePhoneStateListener = new MobliePhoneStateListener();
        registerReceiver(mContext);
    }


    @Override
    protected void onDestroy() {
        // Undoes onCreate and onServiceConnected: stops call-state updates, stops LogcatHelper and
        // removes this activity's playback listeners if the service is still available.
        super.onDestroy();
        Log.d("destroyTest", "main被关闭了");
        unregisterReceiver(mContext);
        LogcatHelper.getInstance(this).stop();
        if (getService() != null) {
            getService().removeListener(this);
        }
    }

    /**
     * Position set by skipToActFragment and skipToHomeFragment, which onNewIntent and ActEvent
     * reach; it keeps its value until the next skip call replaces it.
     */
    public int getThirdFragmentCurPostion() {
        return thirdFragmentCurPostion;
    }

    public void setThirdFragmentCurPostion(int thirdFragmentCurPostion) {
        this.thirdFragmentCurPostion = thirdFragmentCurPostion;
    }

    /**
     * No broadcast receiver is involved: the call-state listener is subscribed with
     * TelephonyManager.LISTEN_CALL_STATE.
     */
    public void registerReceiver(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telMgr.listen(mMobliePhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Passing LISTEN_NONE for the same listener instance stops all its callbacks.
     */
    public void unregisterReceiver(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telMgr.listen(mMobliePhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    //播放结束回调
    @Override
    public void onCompletion() {
        // Called when an item finishes playing. If upDataTimeOffNum() returns true, its result is
        // reset and nothing more is played. Otherwise the next item starts through onAutoPlay when
        // the network is up or the current book is local; with neither, playback is paused and the
        // user is told to check the network.
        if (getService() != null) {
            if (getService().upDataTimeOffNum()) {
                getService().setDefaultUpDataTimeOffNumResult();
                return;
            }
            if (CommonUtils.isNetworkConnected(mContext) || getService().getMediaBook().isLocal()) {
                getService().getManager().getPlayServiceActionManager().onAutoPlay();  //自动播放
            } else {
                getService().pausePlay();
                Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached only when no service is available at completion time.
            Toast.makeText(mContext, "error!", Toast.LENGTH_SHORT).show();
        }

    }

    //播放器准备回调
    @Override
    public void onStartPrepare() {

    }

    //播放器准备就绪回调
    @Override
    public void onPrepared() {
        // When the player is ready, the home fragment refreshes if it has been created; other tabs
        // are not notified.
        if (fg1 != null) {
            fg1.setRefreshFm();
        }
    }

    /**
     * EventBus message asking the activity to open the circle tab with a given position.
     */
    public static class ActEvent extends BaseEvent{
        public int position = 0;

        public ActEvent(int position) {
            this.position = position;
        }
    }

    /**
     * Subscribed with the default thread mode, so it runs on the posting thread and switches
     * fragments there.
     */
    @Subscribe
    public void onReceiveActEvent(ActEvent actEvent) {
        skipToActFragment(actEvent.position);
    }

    @Subscribe
    public void onReceiveRecommendedBookEvent(RecommendedBookEvent event) {
        // Only the type "1" shows the badge; any other value, including null, hides it.
        if ("1".equals(event.type)) {
            myRecommendedNew.setVisibility(View.VISIBLE);
        } else {
            myRecommendedNew.setVisibility(View.GONE);
        }
    }

    /**
     * Turns call-state changes into EventBus events. Ringing or an answered call while playing
     * posts phoneStop and sets isFromPhone; returning to idle posts phoneStart only if playback is
     * stopped and isFromPhone is set, then clears the flag. Every change also posts a
     * PhoneCallEvent with the raw state.
     */
    private class MobliePhoneStateListener extends PhoneStateListener {
        /**
         * The two event objects are reused and their fields overwritten on each change, so the
         * same instance is posted every time.
         */
        ijkPlayerPlayEvent ijkPlayerPlayEvent = new ijkPlayerPlayEvent();
        PhoneCallEvent PhoneCallEvent = new PhoneCallEvent();

        public MobliePhoneStateListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //挂断
                    if (getService() != null) {
                        // Restarts only playback that this listener stopped; a player the user
                        // stopped before the call stays stopped.
                        if (!getService().isPlaying() && isFromPhone) {
                            ijkPlayerPlayEvent.setEventType("phoneLister");
                            ijkPlayerPlayEvent.setObject("phoneStart");
                            EventBus.getDefault().post(ijkPlayerPlayEvent);
                            isFromPhone = false;
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: //接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (getService() != null && getService().isPlaying()) {
                        ijkPlayerPlayEvent.setEventType("phoneLister");
                        ijkPlayerPlayEvent.setObject("phoneStop");
                        EventBus.getDefault().post(ijkPlayerPlayEvent);
                        isFromPhone = true;
                    }
                    break;
                default:
                    break;
            }
            // Posted for every state, including ones that matched no case.
            PhoneCallEvent.setPhoneCallType(state);
            EventBus.getDefault().post(PhoneCallEvent);
        }
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void onLeftButtonClick(View v) {
    }

    @Override
    public void loadData(MineDto mBean) {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
