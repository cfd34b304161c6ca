/*
 * Calls a status bar setup hook when the view is created and again each time a hidden fragment is
 * shown through a hide/show transaction; the hook itself has an empty body.
 */
package club.bravevex.lovebook.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import club.bravevex.lovebook.annotation.SetStatusBar;

@SetStatusBar
public abstract class BaseThemeFragment extends BaseFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStatusBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initStatusBar();
        }
    }

    private void initStatusBar() {
    }
}
