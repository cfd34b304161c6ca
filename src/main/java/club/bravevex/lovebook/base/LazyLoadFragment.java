package club.bravevex.lovebook.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lazy fragment that inflates {@link #setContentView()} into {@link #rootView}, then calls
 * {@link #init()}; {@link #lazyLoad()} follows when the page is first shown.
 */
public abstract class LazyLoadFragment extends BaseLazyLoad {
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        init();
        return rootView;
    }

    /**
     * @return the layout id of the fragment
     */
    public abstract int setContentView();

    /**
     * Finds the views in rootView; runs before lazyLoad.
     */
    protected abstract void init();
}
