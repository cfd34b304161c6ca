package club.bravevex.lovebook.mvp.presenter;

import android.content.Intent;

import club.bravevex.lovebook.mvp.event.GetPlayListEvent;
import club.bravevex.lovebook.mvp.view.BaseView;
import club.bravevex.lovebook.mvp.view.GetPlayListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tells the attached view that GetPlayListManger has stored a new play list (GetPlayListEvent),
 * from onStart until onStop/onDestroy.
 */
public class GetPlayListPresenter implements BasePresenter {
    private GetPlayListView view;

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    @Override
    public void attachView(BaseView baseView) {
        view = (GetPlayListView) baseView;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPlayList(GetPlayListEvent event) {
        if (view != null) {
            view.success();
        }
    }
}
