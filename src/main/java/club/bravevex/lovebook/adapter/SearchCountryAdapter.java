/*
 * Lists country entries for search through BaseQuickAdapter, which inflates the layout given by
 * the caller and calls convert once per bound row. Each row reads the name, a space, a plus sign
 * and then the code, so name "X" with code "44" shows as "X +44".
 */
package club.bravevex.lovebook.adapter;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.CountryCode.SortModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchCountryAdapter extends BaseQuickAdapter<SortModel,BaseViewHolder> {

    public SearchCountryAdapter(int layoutResId, @Nullable List<SortModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {
        helper.setText(R.id.item_search_tv_country,item.getName()+" +"+item.getCode());
    }
}
