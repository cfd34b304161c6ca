package club.bravevex.lovebook.mvp.presenter;

import android.content.Intent;

import club.bravevex.lovebook.mvp.view.BaseView;

import org.greenrobot.eventbus.EventBus;

/**
 * A presenter that listens on the default EventBus from onStart until onStop/onDestroy and hands
 * what it hears to the attached view; subclasses hold the @Subscribe method.
 */
public abstract class EventPresenter<V extends BaseView> implements BasePresenter {
    protected V view;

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
    @SuppressWarnings("unchecked")
    public void attachView(BaseView baseView) {
        view = (V) baseView;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {
    }
}
