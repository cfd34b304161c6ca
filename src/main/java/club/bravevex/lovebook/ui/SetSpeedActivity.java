/*
 * Lets the user pick a playback speed from five radio buttons and writes the matching value as a
 * string under the "speed" preference key as soon as the checked button changes.
 */
package club.bravevex.lovebook.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.utils.SPUtils;

public class SetSpeedActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

    private LinearLayout choose_speed;
    private RadioGroup speed_rg;
    private RadioButton speed_rb1,speed_rb2,speed_rb3,speed_rb4,speed_rb5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setspeed);
        initView();
    }

    private void initView(){
        choose_speed = (LinearLayout)findViewById(R.id.choose_speed);

        // Only the radio group gets a listener; initView checks no button from the saved speed, so
        // the layout decides the initial selection.
        speed_rg = (RadioGroup)findViewById(R.id.speed_rg);
        speed_rb1 = (RadioButton)findViewById(R.id.speed_rb1);
        speed_rb2 = (RadioButton)findViewById(R.id.speed_rb2);
        speed_rb3 = (RadioButton)findViewById(R.id.speed_rb3);
        speed_rb4 = (RadioButton)findViewById(R.id.speed_rb4);
        speed_rb5 = (RadioButton)findViewById(R.id.speed_rb5);
        speed_rg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Values are stored as decimal strings such as "0.75" and "1.25", not as numbers; an
        // unmatched id writes nothing.
        switch (checkedId){
            case R.id.speed_rb1:
                //1倍速
                SPUtils.put(this,"speed","1");
                break;
            case R.id.speed_rb2:
                //0.75倍速
                SPUtils.put(this,"speed","0.75");
                break;
            case R.id.speed_rb3:
                //1.25倍速
                SPUtils.put(this,"speed","1.25");
                break;
            case R.id.speed_rb4:
                //1.5倍速
                SPUtils.put(this,"speed","1.5");
                break;
            case R.id.speed_rb5:
                //2倍速
                SPUtils.put(this,"speed","2");
                break;
            default:
                break;
        }
    }
}
