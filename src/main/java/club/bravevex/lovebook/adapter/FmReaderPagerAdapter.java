/*
 * Backs a view pager with a fragment list built by the caller and titles each tab from the tutor
 * type at the same index. Both lists must therefore line up position by position.
 * FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved state.
 */
package club.bravevex.lovebook.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import club.bravevex.lovebook.bean.TutorTypeBean;

import java.util.List;

/**
 * Pages of the reader-tutor screen, one per tutor type; the tab title is the type's name at the
 * same index.
 */
public class FmReaderPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;
    private List<TutorTypeBean> listData;

    public FmReaderPagerAdapter(List<Fragment> fragmentList, FragmentManager fm, List<TutorTypeBean> listData) {
        super(fm);
        this.fragmentList = fragmentList;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null fragment list gives an empty pager instead of an exception.
        return fragmentList != null ? fragmentList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String name = listData.get(position).getTypeName();
        // A null or empty type name becomes an empty tab title.
        return TextUtils.isEmpty(name) ? "" : name;
    }
}
