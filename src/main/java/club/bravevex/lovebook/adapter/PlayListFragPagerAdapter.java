/*
 * Supplies pager pages keyed by the title strings in mDataList, creating each fragment once and
 * caching it in a map by title so that getCurFragment can return it later. Only the titles 今日听书
 * and 更早 produce a PlayHistoryFragment, which receives the title as its argument; any other title
 * yields null.
 */
package club.bravevex.lovebook.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.page.playHistory.fragment.PlayHistoryFragment;

import java.util.HashMap;
import java.util.List;

public class PlayListFragPagerAdapter extends FragmentPagerAdapter {
    private List<String> mDataList;   //注意是List<String>类型
    /**
     * Keyed by title, so duplicate titles share one fragment instance.
     */
    private HashMap<String, BaseMVPFragment> fragments;

    public PlayListFragPagerAdapter(FragmentManager fm, List<String> mDataList) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mDataList = mDataList;
        fragments = new HashMap<>();
    }

    //显示多少个条目
    @Override
    public int getCount() {

        return mDataList==null?0:mDataList.size();
    }

    //获取展示的fragment
    @Override
    public Fragment getItem(int position) {
        // The first request for a title builds and caches its fragment, and later requests reuse
        // it.
        BaseMVPFragment fragment = null;
        if (fragments.containsKey(mDataList.get(position))) {
            fragment = fragments.get(mDataList.get(position));
        } else {
            fragment = initFragment(mDataList.get(position));
            fragments.put(mDataList.get(position), fragment);
        }
        return fragment;
    }

    private BaseMVPFragment initFragment(String fragmentPoint) {
        BaseMVPFragment mFragment = null;
        if("今日听书".equals(fragmentPoint))
            mFragment = PlayHistoryFragment.newInstance(fragmentPoint);
        else if("更早".equals(fragmentPoint))
            mFragment = PlayHistoryFragment.newInstance(fragmentPoint);
        return mFragment;
    }

    /**
     * Returns null until getItem has been called for that title.
     */
    public BaseMVPFragment getCurFragment(String fragmentPoint){
        if (fragments.containsKey(fragmentPoint)) {
            return fragments.get(fragmentPoint);
        }
        return null;
    }
}
