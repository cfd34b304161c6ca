/*
 * Serves a fixed list of fragments to a ViewPager, with tab titles taken from a five-entry array
 * by position. Page count comes from the fragment list alone.
 */
package club.bravevex.lovebook.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import club.bravevex.lovebook.base.BaseFragment;

import java.util.List;

public class MyBookPagerAdapter extends FragmentStatePagerAdapter {
    private final FragmentManager mFm;
    private List<BaseFragment> fragments;
    /**
     * Titles are matched to pages only by index, so the fragment list order has to follow this
     * order.
     */
    private String[] titles = new String[]{"全部", "亲子", "亲密", "自我成长", "其他"};


    public MyBookPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        mFm = fm;
        this.fragments = fragments;
    }


    @Override
    public BaseFragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? "" : titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as removed on
        // notifyDataSetChanged, so all pages are rebuilt from the current list.
        return PagerAdapter.POSITION_NONE;
    }

}
