/*
 * Lets the user pick a country or region and its dialing code from a list sorted by index letter.
 * Six hot entries plus the entries parsed from the `country.json` asset go into `mDateList`. That
 * list is sorted, then shared by the adapter, the section-title decoration, the search screen and
 * the click handler. Two side letter bars jump the list to the first row of the touched letter. A
 * tap saves the chosen name and code to preferences and returns them as the activity result.
 */
package club.bravevex.lovebook.ui;

import android.content.Intent;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.SortAdapter;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.dto.CountryCode.CodeBean;
import club.bravevex.lovebook.dto.CountryCode.SortModel;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.PinyinComparator;
import club.bravevex.lovebook.utils.PinyinUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.TitleItemDecoration;
import club.bravevex.lovebook.widget.WaveSideBar;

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

public class CountryCodeActivity extends BasesActivity implements View.OnClickListener,SortAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private SortAdapter mAdapter;
    private LinearLayoutManager manager;
    /**
     * One list instance is used by the adapter, the title decoration, the search intent and item
     * clicks, so its order must be fixed before the adapter is built.
     */
    private List<SortModel> mDateList = new ArrayList<>();
    private PinyinComparator mComparator;
    private TitleItemDecoration mDecoration;
    private WaveSideBar mSideBar;
    QuickSideBarTipsView quickSideBarTipsView;
    QuickSideBarView quickSideBarView;

    private RelativeLayout country_search;
    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_country_code;
    }

    @Override
    public void initView() {
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("选择国家和地区");

        country_search = (RelativeLayout) findViewById(R.id.country_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.country_lv);
        mSideBar = (WaveSideBar) findViewById(R.id.sideBar);
        quickSideBarTipsView =  findViewById(R.id.quickSideBarTipsView);
        quickSideBarView =  findViewById(R.id.quickSideBarView);
    }

    @Override
    public void initData() {
        country_search.setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        mComparator = new PinyinComparator();

        // The quick bar's letters come from the same string array resource as the wave side bar.
        quickSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.waveSideBarLetters)));
        quickSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {
                quickSideBarTipsView.setText(letter, position, y);
                // Maps the touched letter to the first adapter row in that section.
                int scrollPosition = mAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    manager.scrollToPositionWithOffset(scrollPosition, 0);
                }
            }

            @Override
            public void onLetterTouching(boolean touching) {
                quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.GONE);
            }
        });

        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // getPositionForSection yields -1 when no row has that letter, in which case the
                // list is left where it is.
                int position = mAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // These hot entries carry "热门" as their third value and are added before the parsed
        // countries.
        mDateList.add(new SortModel("新加坡","65","热门"));
        mDateList.add(new SortModel("日本","81","热门"));
        mDateList.add(new SortModel("美国","1","热门"));
        mDateList.add(new SortModel("加拿大","1","热门"));
        mDateList.add(new SortModel("英国","44","热门"));
        mDateList.add(new SortModel("中国","86","热门"));
        // Appends one entry per country parsed from the asset; if parsing fails nothing is
        // appended and only the hot entries remain.
        mDateList.addAll(filledData());
        Logger.e("size= "+mDateList.size());
        // 根据a-z进行排序源数据
        Collections.sort(mDateList, mComparator);

        // Built here, after sorting, because both side bar listeners use manager to scroll.
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new SortAdapter(this, mDateList);
        mRecyclerView.setAdapter(mAdapter);

        //如果add两个ItemDecoration，注意的顺序，否则不会显示在最上层
        mDecoration = new TitleItemDecoration(this, mDateList);
        // Added before the divider so the section titles draw over it.
        mRecyclerView.addItemDecoration(mDecoration);
        //设置item之间的间隔
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Reads the `country.json` asset and parses it with Gson into a `CodeBean` list. Any read or
     * parse exception is printed and yields an empty list. Each entry's index letter is the
     * uppercased first character of the pinyin of its Chinese name: a name whose pinyin starts
     * with "z" gets "Z", anything outside A to Z gets "#".
     */
    private List<SortModel> filledData() {
        List<CodeBean> data = null;
        try {
            String country =readTextFromSDcard(getAssets().open("country.json"));
            data=new Gson().fromJson(country,new TypeToken<List<CodeBean>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("解析出错");
        }
        List<SortModel> mSortList = new ArrayList<>();
        if(data!=null&&data.size()>0){
            for (int i = 0; i < data.size(); i++) {
                SortModel sortModel = new SortModel();
                sortModel.setName(data.get(i).getZh());
                sortModel.setCode(data.get(i).getCode());
                //汉字转换成拼音
                String pinyin = PinyinUtils.getPingYin(data.get(i).getZh());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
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
     * Reads the whole stream line by line and appends "\n" after every line, so the result always
     * ends with a newline and line endings become "\n".
     */
    private String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is, "utf-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    public void onLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.country_search:
                // The search screen is opened only when there is a list to search; the whole
                // sorted list travels in the intent.
                if (mDateList!=null&&mDateList.size()>0){
                    Intent intent = new Intent(CountryCodeActivity.this, SearchCountryActivity.class);
                    intent.putExtra("countryList", (Serializable) mDateList);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mDateList!=null&&mDateList.size()>0){
            // position indexes mDateList directly, which works because the adapter shows that same
            // sorted list. The choice is kept in the "countryName" and "countryCode" preferences
            // and also returned as "name" and "code" with RESULT_OK.
            SPUtils.put(this,"countryName",mDateList.get(position).getName());
            SPUtils.put(this,"countryCode",mDateList.get(position).getCode());
            Intent intent=new Intent();
            intent.putExtra("name",mDateList.get(position).getName());
            intent.putExtra("code",mDateList.get(position).getCode());
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
