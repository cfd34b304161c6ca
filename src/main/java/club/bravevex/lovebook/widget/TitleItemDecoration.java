package club.bravevex.lovebook.widget;

import android.content.Context;

import club.bravevex.lovebook.dto.CountryCode.SortModel;

import java.util.List;

/**
 * The country list's section titles (widget.countryCode.TitleItemDecoration) under the name the
 * old screen imports.
 */
public class TitleItemDecoration extends club.bravevex.lovebook.widget.countryCode.TitleItemDecoration {

    public TitleItemDecoration(Context context, List<SortModel> data) {
        super(context, data);
    }
}
