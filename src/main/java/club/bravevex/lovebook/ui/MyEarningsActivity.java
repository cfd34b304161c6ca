/*
 * Shows an earnings screen with a total amount passed in the launching intent under "money", and
 * two radio tabs that swap fragments in the content frame. Checking a tab replaces the frame with
 * a new FragMyEarnings or FragWithdraw, so tab fragments are rebuilt on every switch. The back row
 * closes the screen, and the withdraw button only shows a notice.
 */
package club.bravevex.lovebook.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.fragment.earningsfragment.FragMyEarnings;
import club.bravevex.lovebook.fragment.earningsfragment.FragWithdraw;
import club.bravevex.lovebook.utils.ToastUtils;

/**
 * 我的收益
 */
public class MyEarningsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout back;
    private TextView title;
    private RadioGroup rg_tab_groups;
    private RadioButton earnings;
    private RadioButton withdraw;
    private FrameLayout content;
    private TextView total;
    private Button withdraw_bt;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private String money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myearnings);
        // The amount arrives as text and is shown unchanged in total; it is null if the extra was
        // not sent.
        money = getIntent().getStringExtra("money");

        initView();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rg_tab_groups = (RadioGroup) findViewById(R.id.rg_tab_groups);
        earnings = (RadioButton) findViewById(R.id.earnings);
        withdraw = (RadioButton) findViewById(R.id.withdraw);
        content = (FrameLayout) findViewById(R.id.content);
        total = (TextView) findViewById(R.id.total);
        withdraw_bt = (Button) findViewById(R.id.withdraw_bt);

        //设置事件监听
        rg_tab_groups.setOnCheckedChangeListener(this);
        // If this changes the checked button, the listener set just above runs at once and commits
        // a FragMyEarnings. The explicit replace below still ensures one is in the frame either
        // way.
        rg_tab_groups.check(R.id.earnings);

        // This local transaction is separate from the transaction field used by onCheckedChanged.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, new FragMyEarnings());
        transaction.commit();

        back.setOnClickListener(this);
        title.setText("我的收益");
        total.setText(money);
        withdraw_bt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.withdraw_bt:
                // Withdrawal is not available; the button only shows a "coming soon" toast.
                ToastUtils.showToast(this, "该功能暂未开通，敬请期待！");
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab change builds a new transaction and a new fragment instance, so state from the
        // earlier tab's fragment is not kept. An unknown checkedId commits an empty transaction.
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        switch (checkedId) {
            case R.id.earnings:
                transaction.replace(R.id.content, new FragMyEarnings());
                break;
            case R.id.withdraw:
                transaction.replace(R.id.content, new FragWithdraw());
                break;
        }
        transaction.commit();
    }

}
