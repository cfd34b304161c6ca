/*
 * Supplies a ViewPager with a fixed list of fragments and takes each tab title from the book-type
 * bean at the same index in a second list. Returning POSITION_NONE from getItemPosition makes the
 * pager drop and rebuild every page on each data-set change notification, so replaced fragments
 * appear.
 */
package club.bravevex.lovebook.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import club.bravevex.lovebook.bean.FirstFragmentDataBean;

import java.util.List;

public class FmPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;
    private FragmentManager fm;
    List<FirstFragmentDataBean.ResultBean.BookTypeListBean> listData;

    public FmPagerAdapter(List<Fragment> fragmentList, FragmentManager fm,List<FirstFragmentDataBean.ResultBean.BookTypeListBean> listData) {
        super(fm);
        this.fragmentList = fragmentList;
        this.fm = fm;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null or empty fragment list counts as zero pages, so the pager shows nothing.
        return fragmentList != null && !fragmentList.isEmpty() ? fragmentList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on listData having an entry for every fragment position; a null or empty type
        // name becomes an empty title.
        return  TextUtils.isEmpty(listData.get(position).getTypeName())?"":listData.get(position).getTypeName();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
