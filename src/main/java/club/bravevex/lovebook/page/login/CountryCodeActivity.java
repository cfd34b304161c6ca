/*
 * Shows a scrollable country and region picker with dialling codes. onCreate looks up the views,
 * then initViews builds one list from six fixed entries tagged 热门 plus the entries parsed from the
 * country.json asset. It sorts that list with PinyinComparator and hands the same list to the
 * adapter, the section header decoration and, on search, to SearchCountryActivity. Two letter side
 * bars scroll the list to the first row of the touched letter. Picking a row stores its name and
 * code with SPUtils, returns them to the caller and closes the screen.
 */
package club.bravevex.lovebook.page.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.CountryCode.SortAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.dto.CountryCode.CodeBean;
import club.bravevex.lovebook.dto.CountryCode.SortModel;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.PinyinUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.countryCode.PinyinComparator;
import club.bravevex.lovebook.widget.countryCode.TitleItemDecoration;
import club.bravevex.lovebook.widget.countryCode.WaveSideBar;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

//选择国家和地区
@ContentView(layoutId = R.layout.activity_country_code)
public class CountryCodeActivity extends BaseCommonActivity implements View.OnClickListener, SortAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private WaveSideBar mSideBar;
    private PinyinComparator mComparator;
    /**
     * Created in initViews only after the side bar listeners are registered; those listeners run
     * on touch, which comes after onCreate has assigned it.
     */
    private LinearLayoutManager manager;
    private TitleItemDecoration mDecoration; //条目Decoration,通过它来实现Item的置顶
    private SortAdapter mAdapter;//排序Adapter
    /**
     * One list shared by reference with mAdapter and mDecoration, so its sorted order is what both
     * draw and what row positions in onItemClick index.
     */
    private List<SortModel> mDateList = new ArrayList<>();//排序后的显示数据
    private RelativeLayout country_search;//搜索
    QuickSideBarTipsView quickSideBarTipsView;
    QuickSideBarView quickSideBarView;//拼音检索字母列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData uses country_search, which initView looks up.
        initView();
        initData();
    }

    public void initView() {
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("选择国家和地区");

        country_search = findViewById(R.id.country_search);
        mRecyclerView = findViewById(R.id.country_lv);
        mSideBar = findViewById(R.id.sideBar);
        quickSideBarTipsView = findViewById(R.id.quickSideBarTipsView);
        quickSideBarView = findViewById(R.id.quickSideBarView);


    }


    public void initData() {
        country_search.setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        //获得实例对象
        mComparator = new PinyinComparator();
        // The letters shown on the quick side bar come from the waveSideBarLetters string array
        // resource.
        quickSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.waveSideBarLetters)));
        //设置右方触摸监听
        quickSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterTouching(boolean touching) {
                // touching为false说明已经抬起手指，可以执行动画或者其他事件
                quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onLetterChanged(String letter, int position, float y) {
                // 根据触摸得到的letter自行处理滑动到列表的位置
                quickSideBarTipsView.setText(letter, position, y);
                int sectionPosition = mAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    manager.scrollToPositionWithOffset(sectionPosition, 0);
                }
            }
        });
        //设置右侧触摸监听
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(letter.charAt(0));
                // A result of -1 means no row starts with that letter, and the list stays where it
                // is.
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // Fixed entries tagged 热门; where they land after sorting depends on PinyinComparator. Note
        // that 美国 and 加拿大 share code 1.
        mDateList.add(new SortModel("新加坡", "65", "热门"));
        mDateList.add(new SortModel("日本", "81", "热门"));
        mDateList.add(new SortModel("美国", "1", "热门"));
        mDateList.add(new SortModel("加拿大", "1", "热门"));
        mDateList.add(new SortModel("英国", "44", "热门"));
        mDateList.add(new SortModel("中国", "86", "热门"));
        mDateList.addAll(filledData());

        // 根据a-z进行排序源数据
        Logger.e("size= " + mDateList.size());
        // Sorting must happen before the adapter and decoration are created, since both read this
        // list's order to render rows and section headers.
        Collections.sort(mDateList, mComparator);
        //RecyclerView设置manager
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //设置Adapter
        mAdapter = new SortAdapter(this, mDateList);
        mRecyclerView.setAdapter(mAdapter);
        //如果add两个，那么按照先后顺序，依次渲染。
        mDecoration = new TitleItemDecoration(this, mDateList);
        mRecyclerView.addItemDecoration(mDecoration);
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //点击事件
        mAdapter.setOnItemClickListener(this);

    }

    /**
     * 为RecyclerView 填充数据
     */
    private List<SortModel> filledData() {
        // Starts empty so that a failed read or parse still yields an empty result; the null check
        // below also covers a null result from Gson.
        List<CodeBean> list = new ArrayList<>();
        try {
            String json = readTextFromSDcard(this.getAssets().open("country.json"));
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<CodeBean>>() {
            }.getType());
        } catch (Exception e) {
            // A read or parse failure is only logged, and the picker then holds just the six fixed
            // entries.
            e.printStackTrace();
            System.out.println("解析出错");
        }
        List<SortModel> mSortList = new ArrayList<>();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                //汉字转换为拼音
                SortModel sortModel = new SortModel();
                sortModel.setName(list.get(i).getZh());
                sortModel.setCode(list.get(i).getCode());
                String pinyin = PinyinUtils.getPingYin(list.get(i).getZh());
                // The section letter is the first pinyin character, upper-cased. For example, a
                // pinyin starting with "f" gives "F", while a digit or symbol fails the [A-Z] test
                // and gives "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortModel.setLetters(sortString.toUpperCase());
                } else {
                    sortModel.setLetters("#");
                }
                mSortList.add(sortModel);
            }
        }
        return mSortList;

    }

    /**
     * Reads the whole stream as UTF-8, line by line, and appends a newline after each line, so any
     * non-empty result ends with "\n".
     */
    private String readTextFromSDcard(InputStream in) throws Exception {
        InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
        BufferedReader bufReader = new BufferedReader(inputStreamReader);
        String line = "";
        StringBuffer buffer = new StringBuffer("");
        while ((line = bufReader.readLine()) != null) {
            buffer.append(line);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    public void onLeftButtonClick(View view) {
        // The title bar's back button closes the screen without setting a result.
        finish();
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.country_search) {
            // Search opens only when there is something to search. The list travels as a
            // Serializable extra under the key countryList, which SearchCountryActivity reads
            // back.
            if (null != mDateList && mDateList.size() > 0) {
                Intent intent = new Intent(this, SearchCountryActivity.class);
                intent.putExtra("countryList", (Serializable) mDateList);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mDateList directly, which holds because the adapter was built on this
        // same sorted list. The choice is persisted under countryName and countryCode and also
        // returned as name and code extras with RESULT_OK.
        if (null != mDateList && mDateList.size() > 0) {
            SPUtils.put(this, "countryName", mDateList.get(position).getName());
            SPUtils.put(this, "countryCode", mDateList.get(position).getCode());
            Intent intent = new Intent();
            intent.putExtra("name", mDateList.get(position).getName());
            intent.putExtra("code", mDateList.get(position).getCode());
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public boolean isShowTitle() {
        // Keeps the title bar that initView configures through getTitleView.
        return true;
    }
}
