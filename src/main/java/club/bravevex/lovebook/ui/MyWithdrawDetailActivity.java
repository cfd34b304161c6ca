/*
 * Shows one withdrawal record: status, time, order and amount, all read from intent extras when
 * the screen is created.
 */
package club.bravevex.lovebook.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;

public class MyWithdrawDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back;
    private TextView title;
    private TextView status;
    private TextView time;
    private TextView older;
    private TextView total;
    private String statuss;
    private String times;
    private String olders;
    private String moneys;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywithdrawdetail);
        Intent intent = getIntent();
        // The extras are read before initValue, which writes them into the views.
        moneys = intent.getStringExtra("moneys");
        statuss = intent.getStringExtra("statuss");
        times = intent.getStringExtra("times");
        olders = intent.getStringExtra("olders");
        initView();
        initValue();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        status = (TextView) findViewById(R.id.status);
        time = (TextView) findViewById(R.id.time);
        older = (TextView) findViewById(R.id.older);
        total = (TextView) findViewById(R.id.total);
    }

    private void initValue() {
        back.setOnClickListener(this);
        title.setText("提现详情");
        //设置提现状态
        if (statuss.equals("1")) {
            status.setText("提现中");
        } else if (statuss.equals("2")) {
            status.setText("提现成功");
        }
        time.setText(times);
        older.setText(olders);
        // Prefixes the yuan sign, so a moneys value of "100" shows as "￥100".
        total.setText("￥" + moneys);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //点击返回按钮
                finish();
                break;
        }
    }
}
