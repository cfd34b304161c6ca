/*
 * Filters a country list received as the intent extra "countryList" as the user types, showing
 * each entry whose name contains the typed text. Tapping a result saves its name and code through
 * SPUtils under "countryName" and "countryCode", then closes both this screen and
 * CountryCodeActivity. setViewLayout, isShowTitle, initView and initData override BasesActivity
 * hooks; the list is read in initView, and the adapter and listeners are set up in initData. The
 * item click handler indexes newDateList, the list most recently passed to the adapter.
 */
package club.bravevex.lovebook.ui;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.SearchCountryAdapter;
import club.bravevex.lovebook.base.ActivityStackManager;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.dto.CountryCode.SortModel;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.XEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchCountryActivity extends BasesActivity implements View.OnClickListener {
    private XEditText et_input;
    private RelativeLayout rl_cancel;
    private RecyclerView search_country_rv;
    SearchCountryAdapter adapter;
    /**
     * Full list to search; replaced by the intent extra, which may be null if the extra is absent,
     * hence the null check in the filter.
     */
    private List<SortModel> mDateList = new ArrayList<>();
    /**
     * Current matches, rebuilt on every text change; item positions from the adapter refer to this
     * list.
     */
    private List<SortModel> newDateList;

    @Override
    public int setViewLayout() {
        return R.layout.activity_search_country;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void onLeftButtonClick(View v) {

    }

    @Override
    public void initView() {
        et_input = (XEditText) findViewById(R.id.search_country_tv);
        rl_cancel = (RelativeLayout) findViewById(R.id.search_country_rl_cancel);
        search_country_rv = (RecyclerView) findViewById(R.id.search_country_rv);
        //获取传值
        Intent intent = getIntent();
        if (intent != null) {
            mDateList = (List<SortModel>) intent.getSerializableExtra("countryList");
        }
    }

    @Override
    public void initData() {
        rl_cancel.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        search_country_rv.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(SearchCountryActivity.this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(SearchCountryActivity.this, R.drawable.custom_divider_gray));
        search_country_rv.addItemDecoration(divider);
        // The adapter starts with no data, so nothing is listed until the user types.
        adapter = new SearchCountryAdapter(R.layout.item_search_country, null);
        search_country_rv.setAdapter(adapter);
        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ToastUtils.showToast(SearchCountryActivity.this, newDateList.get(position).getName());
                    SPUtils.put(SearchCountryActivity.this, "countryName",newDateList.get(position).getName());
                    SPUtils.put(SearchCountryActivity.this, "countryCode",newDateList.get(position).getCode());
                    // CountryCodeActivity is closed through the stack manager along with this one,
                    // so the user returns past the picker with the choice already saved.
                    ActivityStackManager.getManager().finishActivity(CountryCodeActivity.class);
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
                // A fresh list is used each time, so the adapter never sees a list that is being
                // changed while it displays it.
                newDateList = new ArrayList<>();
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    if (mDateList != null && mDateList.size() > 0) {
                        for (int i = 0; i < mDateList.size(); i++) {
                            // Matching is a plain case-sensitive substring test: typing "an" keeps
                            // names such as "Japan" but not "Andorra", because "A" and "a" differ.
                            if (mDateList.get(i).getName().contains(text)) {
                                Logger.e("输出 ==" + mDateList.get(i).getName() + "\n");
                                newDateList.add(mDateList.get(i));
                            }
                        }
                    }
                }
                // Called for empty text as well, so clearing the input empties the result list.
                adapter.setNewData(newDateList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_country_rl_cancel:
                finish();
        }

    }
}
