/*
 * Static screen shown when card verification returns state 107 or an unrecognised state. It reads
 * nothing from the intent; the bottom button and the title's left button both close it.
 */
package club.bravevex.lovebook.ui;

import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.widget.AppTitleView;

/**
 * 展示开通会员失败的界面
 */
public class OpenVipNoInfoActivity extends BasesActivity {

    TextView button;

    @Override
    public void initView() {

        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true,true,false,false);
        titleView.setAppTitle("爱家读书");
        titleView.setOnLeftButtonClickListener((this));


        button = (TextView) findViewById(R.id.open_card_no_btn);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    /**
     * Nothing to load: all text on this screen comes from the layout.
     */
    @Override
    public void initData() {

    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_open_vip_no_info;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onLeftButtonClick(View view) {

        finish();

    }
}
