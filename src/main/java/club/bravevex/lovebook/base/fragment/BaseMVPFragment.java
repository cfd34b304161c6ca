/*
 * Base for fragments driven by a presenter, which is created fresh each time the view is created
 * and tied to the fragment's own lifecycle. After creation, the presenter is attached, arguments
 * are parsed, views are set up and data is first requested. It is attached again in onStart and
 * detached in onStop and onDestroyView. Returning to the fragment after a pause triggers refresh
 * unless enterPageNeedRefresh says otherwise. The class also owns a non-cancelable loading dialog
 * tied to mActivity.
 */
package club.bravevex.lovebook.base.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.AnnotationHelper;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.eventBus.RecommendedBookEvent;
import club.bravevex.lovebook.mvp.IMvp;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.loading.DialogCreator;

public abstract class BaseMVPFragment<P extends IMvp.PresenterToView> extends BaseCommonFragment implements IMvp.View<P> {
    private Dialog dialog;

    private P mPresenter;
    private boolean isNeedReload = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the presenter does not exist until the view does, and
        // getPresenter returns null before then.
        mPresenter = initPresenter();
        bindPresenter();
        Bundle arguments = getArguments();
        if (arguments != null) {
            parseArguments(arguments);
        }
        onInitViews();
        onInit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause marks the data stale; the first onResume sees false, so the initial load comes
        // only from onInit.
        isNeedReload = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag clears only when a refresh runs, so if enterPageNeedRefresh returns false it
        // stays set.
        if (isNeedReload && enterPageNeedRefresh()) {
            isNeedReload = false;
            refresh();
        }
    }

    protected boolean enterPageNeedRefresh() {
        return true;
    }

    protected void parseArguments(Bundle arguments) {
        Logger.d("Fragment Arguments: " + arguments);
    }

    protected void onInitViews() {

    }

    protected void onInit() {
        getPresenter().requestData();
    }

    @Override
    public void onStart() {
        super.onStart();
        bindPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        unbindPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindPresenter();

    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }


    @SuppressWarnings("unchecked")
    @Override
    public P initPresenter() {
        // Also assigns the field directly and calls onInitialized with the fragment lifecycle, not
        // the view lifecycle.
        mPresenter = (P) AnnotationHelper.createPresenter(getClass());
        mPresenter.onInitialized(getLifecycle());
        return mPresenter;
    }


    @Override
    public void unbindPresenter() {
        mPresenter.detach();
    }


    @Override
    public void bindPresenter() {
        // Attaches with the host context from requireContext, which throws if the fragment is
        // detached.
        mPresenter.attach(this, requireContext());
    }


    @Override
    public void onLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    public void showLoading() {
        // Skips creating a second dialog while one is showing; otherwise a new dialog replaces the
        // reference.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = DialogCreator.createLoadingDialog(mActivity, getString(R.string.love_loading));
        // Not shown while the activity is finishing, but still made non-cancelable.
        if (!mActivity.isFinishing()) {
            dialog.show();
        }
        dialog.setCancelable(false);
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            if (!mActivity.isFinishing()) {
                dialog.dismiss();
            }
        }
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
    public void refresh() {
        getPresenter().requestData();
    }

    @Override
    public void onShowView() {
        // getView is non-null only between onCreateView and onDestroyView; layouts without
        // frag_container are left untouched.
        View viewById = getView().findViewById(R.id.frag_container);
        if (viewById != null)
            viewById.setVisibility(View.VISIBLE);
    }

    public void onDraging() {

    }

    public void onDragingEnd() {

    }

    public void changeHeadAlpha(int alpha) {

    }


    @Override
    public void onLoadEmpty() {
    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public void onLoadError(Throwable throwable) {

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

    public void doSomeThing() {

    }

    public void setRecommendedBookEvent(String type) {
        // Builds an event with the given type and hands it to sendBusEvent.
        RecommendedBookEvent event = new RecommendedBookEvent();
        event.type = type;
        sendBusEvent(event);
    }
}
