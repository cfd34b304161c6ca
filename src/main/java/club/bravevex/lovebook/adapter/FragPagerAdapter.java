/*
 * Supplies the pages of a view pager, one page for each entry in the module list. getItem reads
 * the module id at the requested position and returns the cached fragment for that id, or builds
 * one through initFragment and stores it first. Because the cache is keyed by id, getCurFragment
 * returns the same instance the pager is showing. getCurFragment returns null until getItem has
 * run for that id. Only the page on screen is resumed.
 */
package club.bravevex.lovebook.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.BookModuleListBean;
import club.bravevex.lovebook.page.category.child.StudentRecommandFrag;
import club.bravevex.lovebook.page.category.parent.ParentRecommandFrag;
import club.bravevex.lovebook.page.fragment.common.FirstCommonFrag;
import club.bravevex.lovebook.page.fragment.newConceptEnglish.NewConceptEnglishFragment;
import club.bravevex.lovebook.page.fragment.xingfu.FirstSubjectFrag;

import java.util.HashMap;
import java.util.List;

public class FragPagerAdapter extends FragmentPagerAdapter {

    private HashMap<String, List<Integer>> PrimaryColors;
    private List<BookModuleListBean> mDataList;
    public static final String QUANBU = "";
    public static final String XUNLIANYING = "";
    public static final String QINZI = "1";
    public static final String QINMI = "2";
    public static final String ZIWOCHENGZHANG = "3";
    public static final String SHIJIANGUANLI = "4";
    public static final String HAPPY = "5";
    public static final String OTHER = "6";
    public static final String SHICI = "7";
    public static final String HUIBEN = "8";
    public static final String LANGUAGE = "9";
    public static final String READ  = "10";
    /**
     * ENGLISH is the only one of these constants that initFragment uses as a case label.
     */
    public static final String SUBJECT = "15";
    public static final String ENGLISH = "16";
    public static final String QINZIYING = "14";

    /**
     * Fragment cache keyed by module id, filled only by getItem. Entries with equal ids share one
     * fragment. With ids "5", "16", "5", positions 0 and 2 get the same instance.
     */
    private HashMap<String, BaseMVPFragment> fragments;

    /**
     * Only stored and returned here; nothing in this adapter reads it to choose a page.
     */
    private String typeId = "";

    public FragPagerAdapter(@NonNull FragmentManager fm, List<BookModuleListBean> mDataList) {
        // With this behavior only the visible page's fragment moves to RESUMED; the other attached
        // pages stop at STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mDataList = mDataList;
        fragments = new HashMap<>();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a position and can index
        // mDataList without a null check.
        return mDataList == null ? 0 : mDataList.size();
    }


    @Override
    public Fragment getItem(int position) {
        BaseMVPFragment fragment = null;
        if (fragments.containsKey(mDataList.get(position).moduleId)) {
            fragment = fragments.get(mDataList.get(position).moduleId);
        } else {
            fragment = initFragment(mDataList.get(position).moduleId);
            fragments.put(mDataList.get(position).moduleId, fragment);
        }
        return fragment;
    }


    /**
     * Maps a module id to a fragment class, and every branch passes the id and an empty string to
     * newInstance. For example, "16" matches ENGLISH and gives a NewConceptEnglishFragment, while
     * "7" falls through to default and gives a FirstCommonFrag.
     */
    private BaseMVPFragment initFragment(String id) {
        // a switch cannot take null, so unknown ids fall back to the common page
        if (id == null) {
            return FirstCommonFrag.newInstance(id, "");
        }
        // A string switch compares with equals, so "id", "studentId" and "parentId" match only
        // those exact texts.
        switch (id) {
            case "id": {
                return FirstCommonFrag.newInstance(id, "");
            }
            case "studentId": {
                return StudentRecommandFrag.newInstance(id, "");
            }
            case "parentId": {
                return ParentRecommandFrag.newInstance(id, "");
            }
            case "5": {
                return FirstSubjectFrag.newInstance(id, "");
            }
            case ENGLISH: {//新概念英语
                return NewConceptEnglishFragment.newInstance(id, "");
            }
            default: {

                return FirstCommonFrag.newInstance(id, "");
            }

        }
    }

    /**
     * Returns null for an id whose page the pager has not yet requested through getItem.
     */
    public BaseMVPFragment getCurFragment(String id) {
        if (fragments.containsKey(id)) {
            return fragments.get(id);
        } else {
            return null;
        }
    }


    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
