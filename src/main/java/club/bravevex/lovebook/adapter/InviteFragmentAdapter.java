package club.bravevex.lovebook.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the invitation share screen, one fragment each.
 */
public class InviteFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> list;

    public InviteFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // After recreation the manager hands back the restored fragment, so keep the list on it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        list.set(position, fragment);
        return fragment;
    }
}
