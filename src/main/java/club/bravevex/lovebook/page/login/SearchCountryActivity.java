/*
 * Lets the user filter the country list handed over by CountryCodeActivity by typing part of a
 * name. The list arrives as a Serializable intent extra. Every text change rebuilds newDateList
 * from the entries whose name contains the typed text and swaps it into the adapter. Tapping a
 * result stores its name and code with SPUtils and closes both this screen and
 * CountryCodeActivity.
 */
package club.bravevex.lovebook.page.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.CountryCode.SearchCountryAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.ActivityStack;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.dto.CountryCode.SortModel;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.XEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
@ContentView(layoutId = R.layout.activity_search_country)
public class SearchCountryActivity extends BaseCommonActivity implements View.OnClickListener {
    private XEditText et_input;
    private RelativeLayout rl_cancel;
    private RecyclerView search_country_rv;
    private List<SortModel> mDateList=new ArrayList<>();
    SearchCountryAdapter adapter;
    /**
     * Holds the filtered results the adapter currently shows; click positions index this list. It
     * stays null until the first text change, when the adapter still has no rows.
     */
    private List<SortModel> newDateList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    public void initView() {
        et_input = findViewById(R.id.search_country_tv);
        rl_cancel = findViewById(R.id.search_country_rl_cancel);
        search_country_rv = findViewById(R.id.search_country_rv);
        Intent intent = getIntent();
        if (intent != null) {
            // Becomes null if the extra is absent; afterTextChanged checks for that before
            // filtering.
            mDateList = (List<SortModel>) intent.getSerializableExtra("countryList");
        }

    }


    public void initData() {
        rl_cancel.setOnClickListener(this);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        search_country_rv.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.custom_divider_gray));
        search_country_rv.addItemDecoration(dividerItemDecoration);
        // Starts with no data, so rows appear only after the first text change.
        adapter=new SearchCountryAdapter(R.layout.item_search_country,null);
        search_country_rv.setAdapter(adapter);
        if(adapter!=null){
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Unlike the item click in CountryCodeActivity, this path sets no activity
                    // result. The choice is only persisted under countryName and countryCode
                    // before both screens are closed.
                    ToastManager.getInstance().show(newDateList.get(position).getName());
                    SPUtils.put(SearchCountryActivity.this, "countryName", newDateList.get(position).getName());
                    SPUtils.put(SearchCountryActivity.this, "countryCode", newDateList.get(position).getCode());
                    //在activity中关闭对应activity
                    ActivityStack.getInstance().finishActivity(CountryCodeActivity.class);
                    finish();
                }
            });
        }
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A fresh list on every change, so clearing the input empties the adapter instead
                // of leaving the previous matches.
                newDateList = new ArrayList<>();
                String input_text = s.toString();
                //如果输入框不为空，就根据输入框的内容自动搜索，并将搜索结果显示出来
                if(!TextUtils.isEmpty(input_text)&&null != mDateList && mDateList.size() > 0){
                    for (int i = 0; i < mDateList.size(); i++) {
                        // Plain case-sensitive substring match. For example, typing 国 over the six
                        // fixed entries keeps 美国, 英国 and 中国 and drops 新加坡, 日本 and 加拿大.
                        if (mDateList.get(i).getName().contains(input_text)) {
                            Logger.e("输出 ==" + mDateList.get(i).getName() + "\n");
                            newDateList.add(mDateList.get(i));
                        }
                    }
                }
                adapter.setNewData(newDateList);
            }
        });
    }

    /**
     * Does nothing here; this screen closes through the cancel view handled in onClick.
     */
    @Override
    public void onLeftButtonClick(View v) {

    }

    @Override
    public void onClick(View v) {
        if(R.id.search_country_rl_cancel==v.getId()){
            finish();
        }

    }

    @Override
    public boolean isShowTitle() {
        // Returns false, unlike CountryCodeActivity, which shows and configures its title bar.
        return false;
    }
}
