package club.bravevex.lovebook.mvp.presenter;

import android.content.Intent;

import club.bravevex.lovebook.mvp.event.GetBookDetailEvent;
import club.bravevex.lovebook.mvp.view.BaseView;
import club.bravevex.lovebook.mvp.view.GetBookDetailView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hands the book detail that GetBookDetailManger posts as a GetBookDetailEvent to the attached
 * view, from onStart until onStop/onDestroy.
 */
public class GetBookDetailPresenter implements BasePresenter {
    private GetBookDetailView view;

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
        view = (GetBookDetailView) baseView;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {
    }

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
