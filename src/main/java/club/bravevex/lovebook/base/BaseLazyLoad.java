package club.bravevex.lovebook.base;

/**
 * Fragment that loads its data once, the first time it is both resumed and visible to the user
 * (a ViewPager page that is only kept alongside the current one waits until it is shown).
 */
public abstract class BaseLazyLoad extends BaseNewFragment {

    private boolean loaded = false;

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view loads again.
        loaded = false;
    }

    private void tryLazyLoad() {
        if (!loaded && isResumed() && getUserVisibleHint() && getView() != null) {
            loaded = true;
            lazyLoad();
        }
    }

    /**
     * Loads the data; runs once per view.
     */
    protected abstract void lazyLoad();
}
