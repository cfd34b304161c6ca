package club.bravevex.lovebook.adapter;

import android.content.Context;

import club.bravevex.lovebook.dto.CountryCode.SortModel;

import java.util.List;

/**
 * The country list adapter of adapter.CountryCode.SortAdapter under the name the old country
 * code screen imports.
 */
public class SortAdapter extends club.bravevex.lovebook.adapter.CountryCode.SortAdapter {

    public SortAdapter(Context context, List<SortModel> data) {
        super(context, data);
    }
}
