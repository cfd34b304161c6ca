/*
 * Shows a picture list in a ViewPager with a "current/total" counter and returns the list when the
 * user leaves. onCreate reads the list and start index from the intent and gives the list to
 * ViewPagerAdapter. An onPageSelected listener keeps the counter in step. Both the back view and
 * the system back button go through onBackPressed, which sets the result before finishing.
 */
package club.bravevex.lovebook.ui.wxpic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import club.bravevex.lovebook.R;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;

/**
 * 查看大图: pages through the pictures in {@link MainConstant#IMG_LIST}, starting at
 * {@link MainConstant#POSITION}; leaving hands the list back with {@link MainConstant#RESULT_CODE_VIEW_IMG}.
 */
@Route(path = "/page/image/PlusImageActivity")
public class PlusImageActivity extends AppCompatActivity {
    private ArrayList<String> imgList;
    private TextView positionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        imgList = getIntent().getStringArrayListExtra(MainConstant.IMG_LIST);
        // A missing list becomes an empty one, so the adapter and showPosition never get null. The
        // counter then reads "1/0".
        if (imgList == null) imgList = new ArrayList<>();
        int position = getIntent().getIntExtra(MainConstant.POSITION, 0);
        positionTv = findViewById(R.id.plus_image_position);
        ViewPager viewPager = findViewById(R.id.plus_image_pager);
        viewPager.setAdapter(new ViewPagerAdapter(this, imgList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        viewPager.setCurrentItem(position);
        // When the start index is 0, setCurrentItem selects no new page and onPageSelected does
        // not fire, so the counter is set here directly.
        showPosition(position);
        findViewById(R.id.plus_image_back).setOnClickListener(v -> onBackPressed());
    }

    private void showPosition(int position) {
        // The position is zero-based, so the third of five pictures shows "3/5".
        positionTv.setText((position + 1) + "/" + imgList.size());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, imgList);
        // setResult runs before super.onBackPressed finishes the activity, because a result set
        // after finishing would not reach the caller.
        setResult(MainConstant.RESULT_CODE_VIEW_IMG, intent);
        super.onBackPressed();
    }
}
