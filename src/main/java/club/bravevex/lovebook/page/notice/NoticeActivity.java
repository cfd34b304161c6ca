/*
 * Shows a two-tab notification screen: a ViewPager holds the message fragment at page 0 and the
 * notice fragment at page 1, kept in step with a radio group. pushType ("1" for page 0, "2" for
 * page 1) tracks the shown tab. It is set from the launch "type" extra, from radio changes and
 * from page swipes. The more-menu actions, mark all read and clear, branch on pushType and call
 * the presenter. The presenter answers through getMsgRead or getJpushDelete, which reload the
 * current tab's fragment from page 1.
 */
package club.bravevex.lovebook.page.notice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.page.notice.tongZhi.TongZhiFragment;
import club.bravevex.lovebook.page.notice.xiaoXi.XiaoXiFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

@ContentView(layoutId = R.layout.activity_notice)
@Presenter(NoticePresenter.class)
@Route(path = "/notice/NoticeActivity")
public class NoticeActivity extends BaseMVPActivity<INoticeActivity.Presenter> implements INoticeActivity.View, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.jpushTabGroups)
    RadioGroup tab_groups;
    @BindView(R.id.xiaoXiMessage)
    RadioButton xiaoXiMessage;
    @BindView(R.id.tongZhiMessage)
    RadioButton tongZhiMessage;
    @BindView(R.id.jpushViewPager)
    ViewPager viewPager;
    /**
     * Raw "type" extra from the launching intent, read once in initViews.
     */
    private String type;
    /**
     * List index equals pager position: 0 is the message fragment, 1 the notice fragment; the
     * adapter serves pages from it.
     */
    private ArrayList<BaseMVPFragment> fragments;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private MyPagerAdapter adapter;
    XiaoXiFragment xiaoXiFragment;
    TongZhiFragment tongZhiFragment;
    public static final String TYPE = "type";
    /**
     * Every branch of initViews sets it, so the popup handlers and callbacks, which call equals on
     * it, see "1" or "2".
     */
    private String pushType;

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra(TYPE);
        }
        fragments = new ArrayList<>();
        xiaoXiFragment = new XiaoXiFragment();
        tongZhiFragment = new TongZhiFragment();
        fragments.add(xiaoXiFragment);
        fragments.add(tongZhiFragment);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The listener is attached before the setChecked calls below, so those calls also run
        // onCheckedChanged and set the page and pushType there.
        tab_groups.setOnCheckedChangeListener(this);

        // Only "1" opens the message tab; "2", any other value, or an empty or missing extra opens
        // notices. For example, type "3" gives page 1 and pushType "2".
        if (!TextUtils.isEmpty(type)) {
            if ("1".equals(type)) {
                xiaoXiMessage.setChecked(true);
                viewPager.setCurrentItem(0);
                pushType = "1";
            } else if ("2".equals(type)) {
                viewPager.setCurrentItem(1);
                tongZhiMessage.setChecked(true);
                pushType = "2";
            } else {
                viewPager.setCurrentItem(1);
                tongZhiMessage.setChecked(true);
                pushType = "2";
            }
        } else {
            viewPager.setCurrentItem(1);
            tongZhiMessage.setChecked(true);
            pushType = "2";
        }

        // A swipe checks the matching radio. Its listener then calls setCurrentItem with the page
        // already shown, so the two listeners do not keep triggering each other.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, because the adapter's count is the two-item
                // fragments list.
                switch (position) {
                    case 0:
                        xiaoXiMessage.setChecked(true);
                        pushType = "1";
                        break;
                    case 1:
                        tongZhiMessage.setChecked(true);
                        pushType = "2";
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Radio ids map to pages: tongZhiMessage goes to page 1 with "2", and xiaoXiMessage goes
        // to page 0 with "1".
        switch (checkedId) {
            case R.id.tongZhiMessage:
                pushType = "2";
                viewPager.setCurrentItem(1);
                break;
            case R.id.xiaoXiMessage:
                pushType = "1";
                viewPager.setCurrentItem(0);

                break;
        }

    }

    /**
     * Back closes the screen; more opens a popup anchored on the more button.
     */
    @OnClick({R.id.jpushBack, R.id.jpushMore})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.jpushBack:
                finish();
                break;
            case R.id.jpushMore:
                QuickPopupBuilder.with(mContext)
                        .contentView(R.layout.pop_msg_more)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                                .withClick(R.id.pop_msg_all, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Mark all read: if the current tab's fragment list is
                                        // null or empty, a toast is shown and nothing is sent.
                                        if (pushType.equals("2")) {
                                            if (tongZhiFragment != null) {
                                                if (tongZhiFragment.getList() == null || tongZhiFragment.getList().size() == 0) {
                                                    showToast("暂无通知");
                                                    return;
                                                }
                                            }
                                        } else if (pushType.equals("1")) {
                                            if (xiaoXiFragment != null) {
                                                if (xiaoXiFragment.getList() == null || xiaoXiFragment.getList().size() == 0) {
                                                    showToast("暂无消息");
                                                    return;
                                                }
                                            }
                                        }
                                        // If the matching fragment field is null, the emptiness
                                        // check is skipped and the request is still sent; the
                                        // reply arrives in getMsgRead.
                                        getPresenter().getMsgReadData(pushType);

                                    }
                                }, true)
                                .withClick(R.id.pop_msg_clear, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Clear: after the same emptiness check, a centered
                                        // confirmation popup opens; only confirm sends the delete
                                        // request with the tab code, and cancel does nothing.
                                        if (pushType.equals("1")) {
                                            if (xiaoXiFragment != null) {
                                                if (xiaoXiFragment.getList() == null || xiaoXiFragment.getList().size() == 0) {
                                                    showToast("暂无消息");
                                                    return;
                                                }
                                                QuickPopupBuilder.with(mContext)
                                                        .contentView(R.layout.popup_delete4)
                                                        .config(new QuickPopupConfig()
                                                                .gravity(Gravity.CENTER)
                                                                .withClick(R.id.cancel, new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                    }
                                                                }, true)
                                                                .withClick(R.id.confirm, new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        getPresenter().getJpushDeleteData("1");
                                                                    }
                                                                }, true))
                                                        .show();
                                            }
                                        } else if (pushType.equals("2")) {
                                            // Unlike the message branch, a null notice fragment
                                            // here ends the click with no feedback.
                                            if (tongZhiFragment == null) {
                                                return;
                                            }
                                            if (tongZhiFragment.getList() == null || tongZhiFragment.getList().size() == 0) {
                                                showToast("暂无通知");
                                                return;
                                            }
                                            QuickPopupBuilder.with(mContext)
                                                    .contentView(R.layout.popup_delete5)
                                                    .config(new QuickPopupConfig()
                                                            .gravity(Gravity.CENTER)
                                                            .withClick(R.id.cancel, new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                }
                                                            }, true)
                                                            .withClick(R.id.confirm, new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    getPresenter().getJpushDeleteData("2");
                                                                }
                                                            }, true))
                                                    .show();
                                        }
                                    }
                                }, true)).show(R.id.jpushMore);
                break;
        }
    }

    @Override
    public boolean isShowTitle() {
        // Returns false; back and more are handled by this layout's own jpushBack and jpushMore
        // views.
        return false;
    }

    @Override
    public void getJpushDelete(@NotNull BaseDto<Object> dto) {
        // The tab reloaded is chosen by pushType when the reply arrives. Switching tabs before the
        // reply therefore reloads the newly shown tab instead.
        showToast(dto.message);
        if (pushType.equals("1")) {
            if (xiaoXiFragment != null) {
                xiaoXiFragment.page = 1;
                xiaoXiFragment.getUpData();
            }
        } else if (pushType.equals("2")) {
            if (tongZhiFragment != null) {
                tongZhiFragment.page = 1;
                tongZhiFragment.getUpData();
            }
        }
    }

    @Override
    public void getMsgRead(@NotNull BaseDto<Object> dto) {
        // Same as delete: show the server message, then reset the current tab's fragment to page 1
        // and reload it so read states refresh.
        showToast(dto.message);
        if (pushType.equals("1")) {
            if (xiaoXiFragment != null) {
                xiaoXiFragment.page = 1;
                xiaoXiFragment.getUpData();
            }
        } else if (pushType.equals("2")) {
            if (tongZhiFragment != null) {
                tongZhiFragment.page = 1;
                tongZhiFragment.getUpData();
            }
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            // With this behavior, only the visible fragment reaches the resumed state; the other
            // is held at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NotNull
        @Override
        public BaseMVPFragment getItem(int position) {
            // The fragment manager calls this only when it holds no fragment for the position, and
            // it returns the instance built in initViews.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            // After recreation the manager hands back the restored fragment, so keep the fields on it.
            BaseMVPFragment fragment = (BaseMVPFragment) super.instantiateItem(container, position);
            // Writing the instance back makes the popup checks and reload callbacks act on the
            // fragment actually shown; the casts rely on page 0 being a XiaoXiFragment and page 1
            // a TongZhiFragment.
            fragments.set(position, fragment);
            if (position == 0) {
                xiaoXiFragment = (XiaoXiFragment) fragment;
            } else if (position == 1) {
                tongZhiFragment = (TongZhiFragment) fragment;
            }
            return fragment;
        }
    }
}
