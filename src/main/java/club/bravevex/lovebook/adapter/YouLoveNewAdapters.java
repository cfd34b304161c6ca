package club.bravevex.lovebook.adapter;

import android.content.Context;

import club.bravevex.lovebook.dto.BookRandomListBean;

import java.util.List;

/**
 * The "guess you like" grid for a refreshed batch ("换一批"); same rows as YouLoveNewAdapter.
 */
public class YouLoveNewAdapters extends YouLoveNewAdapter {

    public YouLoveNewAdapters(List<BookRandomListBean> list, Context context) {
        super(list, context);
    }
}
