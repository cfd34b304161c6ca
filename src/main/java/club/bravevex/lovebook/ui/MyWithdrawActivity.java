/*
 * Lets the user enter a withdrawal amount, fill it with the shown total, and checks on confirm
 * that the amount is strictly between 50 and 2000.
 */
package club.bravevex.lovebook.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.XEditText;

public class MyWithdrawActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back;
    private TextView title;
    private XEditText put_money;
    private TextView total_money;
    private TextView all_tv;
    private Button sure_bt;
    private TextView problem_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywithdraw);
        // Views are looked up first because initValue attaches listeners to them.
        initView();
        initValue();
    }

    private void initView(){
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        put_money = (XEditText) findViewById(R.id.put_money);
        total_money = (TextView) findViewById(R.id.total_money);
        all_tv = (TextView) findViewById(R.id.all_tv);
        sure_bt = (Button) findViewById(R.id.sure_bt);
        problem_tv = (TextView) findViewById(R.id.problem_tv);
    }
    private void initValue(){
        back.setOnClickListener(this);
        title.setText("提现");
        total_money.setOnClickListener(this);
        problem_tv.setOnClickListener(this);
        sure_bt.setOnClickListener(this);
        all_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.all_tv:
                //点击提现总金额
                put_money.setText(total_money.getText().toString());
                break;
            case R.id.sure_bt:
                //点击确定按钮
                double amount;
                try {
                    // Input that is not a number becomes -1, which falls outside the range, so the
                    // limit toast is shown.
                    amount = Double.parseDouble(put_money.getText().toString().trim());
                } catch (NumberFormatException e) {
                    amount = -1;
                }
                // Both bounds are exclusive. For example, "50" parses to 50.0, which is not
                // greater than 50, so it gets the toast, while "50.01" passes.
                if (amount>50&&amount<2000){
                    //提现金额限制在50元到2000元之间
                }else {
                    ToastUtils.showToast(MyWithdrawActivity.this,"提现金额限制在50元到2000元之间");
                }

                break;
        }
    }
}
