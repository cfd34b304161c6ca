/*
 * Shows an error message that the caller passes under CONTENT, and closes on its button or the
 * title bar's back button. OpenVipInfoActivity opens it for every error code except 116 with data.
 */
package club.bravevex.lovebook.page.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.widget.AppTitleView;

import org.jetbrains.annotations.Nullable;

@ContentView(layoutId = R.layout.activity_open_vip_no_info)
public class OpenVipNoInfoActivity extends BaseCommonActivity {

    TextView button;
    private TextView content;
    /**
     * Extra key for the message text; callers must use this constant, because onCreate reads only
     * this key.
     */
    public static final String CONTENT = "content";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleView mAppTitleView = getTitleView();
        mAppTitleView.initViewsVisible(true, true, false, false);
        mAppTitleView.setAppTitle(mContext.getResources().getString(R.string.appName));
        mAppTitleView.setOnLeftButtonClickListener(this);
        button = (TextView) findViewById(R.id.open_card_no_btn);
        // The id is resolved through dev.utils.R rather than the app's R, so the layout's message
        // view must carry that id.
        content = (TextView) findViewById(dev.utils.R.id.content);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null, and TextView.setText(null) shows empty text.
            String content = intent.getStringExtra(CONTENT);
            this.content.setText(content);
        }
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
