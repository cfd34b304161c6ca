/*
 * Hosts a three-tab home screen whose tabs swap fragments inside one container, and does app-wide
 * setup in onCreate. Each tab click goes through onClick to setChoiceItem. That method resets
 * every tab's icon and text colour and hides every fragment created so far. It then adds the
 * chosen fragment on first use or shows the kept instance, so each fragment is built once and
 * keeps its state. onNewIntent lets another screen bring this activity forward and pick a tab
 * through intent extras. onCreate also registers a phone receiver, EventBus and a permission
 * request, and onDestroy undoes the first two.
 */
package club.bravevex.lovebook;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.base.ActivityStackManager;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.fragment.mainfragment.FragFirst;
import club.bravevex.lovebook.fragment.mainfragment.FragFour;
import club.bravevex.lovebook.fragment.mainfragment.FragThird;
import club.bravevex.lovebook.receiver.MobliePhoneReceiver;
import club.bravevex.lovebook.utils.SPUtils;

import dev.utils.app.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	//定义切换fragment所需变量
	private LinearLayout layout1;
	private LinearLayout layout3;
	private LinearLayout layout4;

	private ImageView img1;
	private TextView text1;
	private ImageView img3;
	private TextView text3;
	private ImageView img4;
	private TextView text4;

	/**
	 * Created lazily by setChoiceItem and kept for the activity's life; null means that tab has
	 * not been opened yet, which hideFragments relies on.
	 */
	FragFirst fg1;
	FragThird fg3;
	FragFour fg4;
	private FragmentManager fm;

	//全局状态
	private App myApplication;

	//服务
	private MobliePhoneReceiver mMobliePhoneReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Held so initService can hand the application object to the receiver.
		myApplication = (App) getApplication();
		fm = getSupportFragmentManager();
		// Finds the tab views and opens tab 0; it has to follow the fm assignment because
		// setChoiceItem uses fm.
		initView();

		initService();
		EventBus.getDefault().register(this);
		initPermission();
	}

	private void initView() {
		layout1 = (LinearLayout) findViewById(R.id.tab_1);
		layout3 = (LinearLayout) findViewById(R.id.tab_3);
		layout4 = (LinearLayout) findViewById(R.id.tab_4);

		img1 = (ImageView) findViewById(R.id.rb_img_1);
		text1 = (TextView) findViewById(R.id.rb_tv_1);
		img3 = (ImageView) findViewById(R.id.rb_img_3);
		text3 = (TextView) findViewById(R.id.rb_tv_3);
		img4 = (ImageView) findViewById(R.id.rb_img_4);
		text4 = (TextView) findViewById(R.id.rb_tv_4);

		layout1.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);

		setChoiceItem(0); // 默认进来为第一个
	}

	@Override
	protected void onResume() {
		super.onResume();


	}

	/**
	 * Time of the last back press that did not exit; it starts at 0, so the first press always
	 * falls outside the one-second window.
	 */
	private long lastBackPress;

	//    activity处于活动状态的时候会调用这个方法
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// A chooseWhichFragment value other than -1 opens tab 3 and stores that value as its
			// page index.
			int chooseWhichFragment = intent.getIntExtra("chooseWhichFragment", -1);
			if (chooseWhichFragment != -1) {//这里需要实现选中第几个fragment
				skipToActFragment(chooseWhichFragment);
			}
			// Read after the first extra, so if both are present tab 1 ends up shown; the value
			// itself is only compared with -1.
			int selectedPosition = intent.getIntExtra("_selectedPosition", -1);
			if (selectedPosition != -1) {
				layout1.performClick();
			}
		}
	}

	// 选择fragment之后，重新定义相关变量
	private void setChoiceItem(int index) {
		// Only indices 0, 2 and 3 have a case; any other index commits an empty transaction and
		// leaves the tabs as they were. Example: a tab_3 click calls setChoiceItem(2), which greys
		// all three tabs, hides fg1 and fg4 if they exist, colours tab 3 and adds or shows fg3.
		FragmentTransaction transaction = fm.beginTransaction();

		switch (index) {
			case 0:

				clearChoice();
				hideFragments(transaction);

				img1.setImageResource(R.mipmap.first_check);
				text1.setTextColor(getResources().getColor(R.color.main_text_check));

				if (fg1 == null) {
					fg1 = new FragFirst();
					transaction.add(R.id.main_fragment, fg1);
				} else {
					transaction.show(fg1);
				}

				break;

			case 2:
				clearChoice();
				hideFragments(transaction);

				img3.setImageResource(R.mipmap.third_check);
				text3.setTextColor(getResources().getColor(R.color.main_text_check));

				if (fg3 == null) {
					fg3 = new FragThird();
					transaction.add(R.id.main_fragment, fg3);
				} else {
					transaction.show(fg3);
				}
				break;

			case 3:

				clearChoice();
				hideFragments(transaction);

				img4.setImageResource(R.mipmap.four_check);
				text4.setTextColor(getResources().getColor(R.color.main_text_check));

				if (fg4 == null) {
					fg4 = new FragFour();
					transaction.add(R.id.main_fragment, fg4);
				} else {
					transaction.show(fg4);
				}

				break;
		}

		// commitAllowingStateLoss lets this run after the activity state has been saved, such as
		// from onNewIntent, instead of throwing; the change can then be lost if that saved state
		// is restored.
		transaction.commitAllowingStateLoss();
	}

	//隐藏所有fragment
	private void hideFragments(FragmentTransaction transaction) {
		if (fg1 != null) {
			transaction.hide(fg1);
		}
		if (fg3 != null) {
			transaction.hide(fg3);
		}
		if (fg4 != null) {
			transaction.hide(fg4);
		}
	}

	//清空所有选中状态
	public void clearChoice() {
		img1.setImageResource(R.mipmap.first_uncheck);
		text1.setTextColor(getResources().getColor(R.color.main_text_uncheck));
		img3.setImageResource(R.mipmap.third_uncheck);
		text3.setTextColor(getResources().getColor(R.color.main_text_uncheck));
		img4.setImageResource(R.mipmap.four_uncheck);
		text4.setTextColor(getResources().getColor(R.color.main_text_uncheck));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_1:

				setChoiceItem(0);
				break;
			case R.id.tab_3:

				setChoiceItem(2);
				break;
			case R.id.tab_4:
				setChoiceItem(3);
				break;
		}
	}

	//双击返回退出程序
	@Override
	public void onBackPressed() {
		// Two presses less than 1000 ms apart exit. Example: a press at t=5000 stores 5000 and
		// toasts; a press at t=5800 gives 800 and exits, while one at t=6200 gives 1200 and only
		// restarts the window. The stored speed and offtime values are removed before exiting.
		if (System.currentTimeMillis() - lastBackPress < 1000) {
			SPUtils.remove(MainActivity.this, "speed");
			SPUtils.remove(MainActivity.this, "offtime");
			finish();
			ActivityStackManager.getManager().AppExit();
		} else {
			lastBackPress = System.currentTimeMillis();
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check avoids an error when unregistering an object EventBus does not hold.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		if (mMobliePhoneReceiver != null) {
			// Uses the same application context the receiver was registered with in initService.
			mMobliePhoneReceiver.unregisterReceiver(getApplicationContext());
		}
	}

	private void initService() {
		mMobliePhoneReceiver = new MobliePhoneReceiver(getApplicationContext(), myApplication);
		mMobliePhoneReceiver.registerReceiver(getApplicationContext());
	}

	/**
	 * Page index set by skipToActFragment just before tab 3 is shown, readable afterwards through
	 * the getter.
	 */
	private int thirdFragmentCurPostion = 0;

	//获得fragmentThird的页面下标
	public int getThirdFragmentCurPostion() {
		return thirdFragmentCurPostion;
	}

	//设置fragmentThird的页面下标
	public void setThirdFragmentCurPostion(int thirdFragmentCurPostion) {
		this.thirdFragmentCurPostion = thirdFragmentCurPostion;
	}

	public void skipToActFragment(int position) {
		//选中位置发生变化，仔细处理
		setThirdFragmentCurPostion(position);
		// performClick goes through onClick, which maps tab_3 to setChoiceItem(2).
		layout3.performClick();
	}

	/**
	 * 存储和相机权限
	 */
	private void initPermission() {
		// Asks for storage and camera access at startup; a grant needs no action, and a denial
		// only shows an error toast.
		PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
				.callBack(new PermissionUtils.PermissionCallBack() {
					@Override
					public void onGranted(PermissionUtils utils) {
					}

					@Override
					public void onDenied(PermissionUtils utils) {
						ToastTintUtils.error("请打开您的相机和存储权限");
					}
				}).request();
	}
}
