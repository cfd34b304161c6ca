/*
 * Lifecycle contract for presenters: lifecycle hooks plus attaching a BaseView and an incoming
 * Intent.
 */
package club.bravevex.lovebook.mvp.presenter;

import android.content.Intent;

import club.bravevex.lovebook.mvp.view.BaseView;

public interface BasePresenter {
    void onCreate();

    void onDestroy();

    void onStart();

    void onStop();

    void onPause();

    void attachView(BaseView baseView);

    void attachIncomingIntent(Intent intent);
}
