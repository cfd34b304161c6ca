/*
 * Base for activities driven by a presenter. onCreate builds the presenter from the class, ties it
 * to the activity lifecycle and attaches it, then runs view setup and the first data request. The
 * presenter is attached again in onStart and detached in both onStop and onDestroy, so its attach
 * and detach must tolerate repeated calls. View callbacks from the presenter map to loading
 * dialogs and toasts, with no-op defaults that subclasses override.
 */
package club.bravevex.lovebook.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.annotation.AnnotationHelper;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.mvp.IMvp;

public abstract class BaseMVPActivity<P extends IMvp.PresenterToView> extends BaseCommonActivity implements IMvp.View<P> {
    private P mPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the presenter must exist and be attached before initViews and onInit,
        // because onInit calls requestData on it.
        mPresenter = initPresenter();
        mPresenter.onInitialized(getLifecycle());
        bindPresenter();
        initViews();
        onInit();
    }

    protected void initViews() {

    }
    protected void onInit() {
        getPresenter().requestData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On first launch this is a second attach, following the one in onCreate.
        bindPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        unbindPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindPresenter();
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }


    @SuppressWarnings("unchecked")
    @Override
    public P initPresenter() {
        // AnnotationHelper picks the presenter type from the concrete subclass, and the cast to P
        // is unchecked.
        return (P) AnnotationHelper.createPresenter(getClass());
    }


    @Override
    public void bindPresenter() {
        // Attaches with the application context, not the activity.
        mPresenter.attach(this, getApplicationContext());
    }


    @Override
    public void unbindPresenter() {
        mPresenter.detach();
    }


    @Override
    public void onLoading(boolean pullToRefresh) {
        // true shows the loading dialog and false dismisses it.
        if (pullToRefresh) {
            showLoading();
        } else {
            dismissLoading();
        }
    }


    @Override
    public void refresh() {
        getPresenter().requestData();
    }

    @Override
    public void onShowView() {

    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }


    @Override
    public void showToast(String message) {
        getToastManager().show(message);
    }

    @Override
    public void showToast(int stringRes) {
        getToastManager().show(stringRes);
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }


    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onLoadError(Throwable trowable) {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void parseError(String errCode, String errMsg, BaseDto dto) {
        switch (errCode) {
            case "118":
                break;
            default:
                break;
        }
    }
}
