package club.bravevex.lovebook.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Template fragment of the older book-list pages: {@link #loadViewLayout} makes the view, then
 * {@link #bindViews}, {@link #setListener} and {@link #processLogic} run in that order;
 * {@link #lazyLoad()} follows when the page is first shown.
 */
public abstract class BaseFragment extends BaseLazyLoad {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = loadViewLayout(inflater, container);
        bindViews(view);
        setListener();
        processLogic();
        return view;
    }

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void setListener();

    protected abstract void processLogic();

    @Override
    protected void lazyLoad() {
    }
}
