/*
 * Supplies the pages of a book list view pager, one BookListCommonFrag for each module id, in
 * array order. Fragments are created lazily in getItem and cached in a map keyed by module id.
 * refresh and showGuide both work through that cache and never build fragments on their own.
 */
package club.bravevex.lovebook.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.page.fragment.bookList.BookListCommonFrag;

import java.util.HashMap;

public class BookListFragPagerAdapter extends FragmentPagerAdapter {

    /**
     * 家长亭
     */
    public static final String JIAZHANGTING = "1";
    /**
     * 我爱诗词
     */
    public static final String WOAISHICI = "2";
    /**
     * 课外阅读
     */
    public static final String KEWAIYUEDU = "3";
    /**
     * 绘本故事
     */
    public static final String HUIBENGUSHI = "4";

    /**
     * Keyed by module id, so duplicate ids in the array share one fragment instance.
     */
    private HashMap<String, BaseMVPFragment> fragments;

    private String[] ids;

    /**
     * Refreshes only fragments already created through getItem; pages not yet visited are skipped.
     */
    public void refresh() {
        if (fragments != null) {
            for (String key : fragments.keySet()) {
                fragments.get(key).refresh();
            }
        }
    }

    public void showGuide(int position) {
        // Checks only the upper bound, so a negative position reaches getItem and throws. Calling
        // this on a page not yet created makes getItem build and cache that fragment first.
        if (position < getCount()) {
            ((BaseMVPFragment) getItem(position)).doSomeThing();
        }
    }


    public BookListFragPagerAdapter(FragmentManager fm, String[] ids) {
        // With this behaviour only the current page's fragment is moved to the resumed state; the
        // others stop at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.ids = ids;
        fragments = new HashMap<>();
    }

    @Override
    public int getCount() {
        // A null id array gives an empty pager, not a crash.
        return ids == null ? 0 : ids.length;
    }

    @Override
    public Fragment getItem(int position) {
        BaseMVPFragment fragment;
        // The cache check makes repeated getItem calls for the same id return the same fragment
        // rather than a new one.
        if (fragments.containsKey(ids[position])) {
            fragment = fragments.get(ids[position]);
        } else {
            fragment = initFragment(ids[position]);
            fragments.put(ids[position], fragment);
        }
        return fragment;
    }

    private BaseMVPFragment initFragment(String moduleId) {
        // Each page receives its module id and an empty string as the second argument.
        return BookListCommonFrag.newInstance(moduleId, "");
    }

}
