/*
 * Binds each country search result row to one text view holding the country name and its dialling
 * code.
 */
package club.bravevex.lovebook.adapter.CountryCode;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.CountryCode.SortModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchCountryAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {

    public SearchCountryAdapter(int layoutResId, @Nullable List<SortModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {
        // The code gets a plus sign in front, so a name "Chile" with code "56" shows as "Chile
        // +56".
        helper.setText(R.id.item_search_tv_country, item.getName() + " +" + item.getCode());
    }
}
