package club.bravevex.lovebook.mvp.presenter;

import club.bravevex.lovebook.mvp.event.GetBookDetailEvent;
import club.bravevex.lovebook.mvp.view.GetBookDetailView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hands the book detail that GetBookDetailManger posts as a GetBookDetailEvent to the attached
 * view, from onStart until onStop/onDestroy.
 */
public class GetBookDetailPresenter extends EventPresenter<GetBookDetailView> {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBookDetail(GetBookDetailEvent event) {
        if (view == null) return;
        if (event.getBookDetailBean() == null) {
            view.failure("");
        } else {
            view.success(event.getBookDetailBean(), event.isSwitchBook());
        }
    }
}
