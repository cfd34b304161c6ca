package club.bravevex.lovebook.mvp.presenter;

import club.bravevex.lovebook.mvp.event.GetPlayListEvent;
import club.bravevex.lovebook.mvp.view.GetPlayListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tells the attached view that GetPlayListManger has stored a new play list (GetPlayListEvent),
 * from onStart until onStop/onDestroy.
 */
public class GetPlayListPresenter extends EventPresenter<GetPlayListView> {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPlayList(GetPlayListEvent event) {
        if (view != null) {
            view.success();
        }
    }
}
