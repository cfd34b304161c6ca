/*
 * Shows the user's points balance and a list of point tasks, and links to a lucky-draw web page,
 * the points exchange screen and the exchange record. initViews sets up the title bar and shows
 * the balance passed in the launching intent. It then attaches an empty task list and asks the
 * presenter for data. The presenter replies through getIntegral, which fills the list, shows or
 * hides an expiry notice and replaces the balance with the server total. Clicks on the three entry
 * views all go to onClicked, which dispatches on the view id.
 */
package club.bravevex.lovebook.page.myIntegral;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.MyIntegralTaskAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.MyIntegralTaskBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.AppTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.activity_integral)
@Presenter(MyIntegralPresenter.class)
@Route(path = "/myIntegral/MyIntegralActivity")
public class MyIntegralActivity extends BaseMVPActivity<IMyIntegralActivity.Presenter> implements IMyIntegralActivity.View {

    /**
     * Intent extra key for the balance that the caller passes as a String. It is read with
     * getStringExtra, so other value types are not picked up.
     */
    public static String K_INTEGRALNUM = "integralNum";

    @BindView(R.id.integralAlert)
    TextView integralAlert;
    @BindView(R.id.integralTv)
    TextView integralTv;
    @BindView(R.id.IntegralTaskRv)
    RecyclerView integralTaskRv;

    private MyIntegralTaskAdapter adapter;
    private String integralNum;

    @Override
    protected void initViews() {
        super.initViews();
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, true);
        // The activity itself handles the title bar's left button, while the right button opens
        // the rules page in a web view.
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("积分兑换");
        titleView.setRightTitle("细则");
        titleView.setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                NavigationController.goWebViewRules("https://www.books.example/activityManager/html/rule/Integral-rules.html", "细则");
            }
        });
        Intent intent = getIntent();
        try {
            // getStringExtra gives null when the extra is absent, so the balance text stays empty
            // until getIntegral sets the server total.
            integralNum = intent.getStringExtra(K_INTEGRALNUM);
            integralTv.setText(integralNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        integralTaskRv.setLayoutManager(new LinearLayoutManager(mContext));
        integralTaskRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));
        // The adapter starts with no data, and its rows arrive only when getIntegral adds them.
        adapter = new MyIntegralTaskAdapter(R.layout.item_integral_task, null, this);
        integralTaskRv.setAdapter(adapter);
        // The response comes back asynchronously through getIntegral.
        getPresenter().getIntegralData();
    }

    @OnClick({R.id.integralBanner, R.id.exchangeRecord1Tv, R.id.exchangeTv})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.integralBanner:
                /* 幸运转盘banner*/
                MobClickUtil.singleTon().mobClick("click_jifenchoujiang_mine");
                // The banner builds its own WebViewActivity intent instead of going through
                // NavigationController. It passes a title, page URL, share image and description,
                // and the description begins with the app name resource.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra( "_name", "每天一本书，积分赢豪礼");
                intent.putExtra( "_url", "http://www.books.example/pointsLuckyDraw/index.html");
                intent.putExtra("_img", "http://files.books.example/image/luckyDraw/luckyDrawBanner.png");
                intent.putExtra( "_des", mContext.getResources().getString(R.string.appName) + "积分活动进行中！每天手机点一点，VIP会员免费拿");
                startActivity(intent);
                break;
            // For the exchange entry, navigation happens before the analytics event is logged. The
            // record entry logs no event at all.
            case R.id.exchangeTv:
                /* 积分兑换*/
                NavigationController.goToExchangeActivity();
                MobClickUtil.singleTon().mobClick("click_jifenduihuan_mine");
                break;
            case R.id.exchangeRecord1Tv:
                /* 兑换记录*/
                NavigationController.goToMyIntegralRecordActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void getIntegral(@NotNull MyIntegralTaskBean bean) {
        // Everything sits in one try block, so an exception partway through, for example when
        // bean.data is null, leaves any earlier UI updates in place and skips the rest.
        try {

            String isNewPointsActive;

            // When isNewPointsActive is null or empty it falls back to "2". The value becomes the
            // isNew flag of the injected activity row.
            if (bean.data.getIsNewPointsActive() != null && !TextUtils.isEmpty(bean.data.getIsNewPointsActive())) {
                isNewPointsActive = bean.data.getIsNewPointsActive();
            } else {
                isNewPointsActive = "2";
            }

            // A null task list leaves both the rows and the empty view untouched.
            if (bean.data.getPointsTaskList() != null) {
                if (bean.data.getPointsTaskList().size() > 0) {
                    // The server tasks are appended first, and then the extra activity row is
                    // inserted at index 0 so it appears at the top. For example, 3 server tasks
                    // produce 4 rows, with the activity row first.
                    adapter.addData(bean.data.getPointsTaskList());
                    MyIntegralTaskBean.ResultBean.PointsTaskListBean newActivityBean = new MyIntegralTaskBean.ResultBean.PointsTaskListBean();
                    newActivityBean.setId("108");
                    newActivityBean.setIsPerfect("108");
                    newActivityBean.setTaskName("积分活动");
                    newActivityBean.setTaskDesc("参与活动赚大量积分");
                    newActivityBean.setIsNew(isNewPointsActive);
                    adapter.addData(0, newActivityBean);
                } else {
                    // An empty list shows the no-data layout instead. Tapping it asks the
                    // presenter again, and the reply re-enters this method.
                    adapter.setEmptyView(R.layout.activity_nodata);
                    adapter.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().getIntegralData();
                        }
                    });
                }
            }
            // An empty isOverdue leaves the notice's visibility as it was. "1" fills the format
            // string with the overdue points and the last day and shows the notice, and any other
            // value hides it.
            if (!TextUtils.isEmpty(bean.data.getIsOverdue())) {
                if ("1".equals(bean.data.getIsOverdue())) {
                    integralAlert.setText(String.format(mContext.getResources().getString(R.string.integralAlert),bean.data.getPointsOverdue(),bean.data.getLastDayTime()));
                    integralAlert.setVisibility(View.VISIBLE);
                } else {
                    integralAlert.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(String.valueOf(bean.data.getTotalPoints()))) {
                // The server total overwrites whatever balance the intent extra showed.
                integralTv.setText(String.valueOf(bean.data.getTotalPoints()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
