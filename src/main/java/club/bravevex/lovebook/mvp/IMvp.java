/*
 * Declares the contract between a screen and its presenter. View creates and binds a presenter,
 * then receives the loading, refresh, success, empty and error callbacks that BasePresenter
 * drives. PresenterToView is the side the view calls: attach with an application context, hook
 * into a Lifecycle, request data, and detach.
 */
package club.bravevex.lovebook.mvp;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;

import club.bravevex.lovebook.dto.BaseDto;

/**
 * MVP View && Presenter interface
 */

public interface IMvp {

    /**
     * 设置Presenter.class 为范型约束
     *
     * @param <P>
     */
    interface View<P extends PresenterToView> {

        P getPresenter();

        P initPresenter();

        /**
         * 在调用getPresenter方法之前必前创建Presenter，一定要在前几行调用 bindPresenter 方法绑定P
         */
        void bindPresenter();

        void unbindPresenter();

        /**
         * 获取数据成功，渲染数据
         */
        void onShowView();

        /**
         * 获取数据成功，但是数据为空。
         */
        void onLoadEmpty();

        /**
         * 获取数据失败
         *
         * @param throwable
         */
        void onLoadError(Throwable throwable);


        /**
         * 返回接口status != 1 的回调
         *
         * @param code
         * @param msg
         */
        void parseError(String code, String msg, BaseDto dto);

        void showToast(String text);

        /**
         * BasePresenter reads this to skip its loading indicator during a refresh and to decide
         * when to call refreshComplete.
         */
        boolean isRefreshing();


        void refreshComplete();

        void showToast(@StringRes int resId);

        void onLoading(boolean isShow);

        void refresh();

    }

    /**
     * View 给 Presenter 的通信接口
     */
    interface PresenterToView<V extends IMvp.View> {

        V getView();

        boolean isAttachView();


        void requestData();

        /**
         * In BasePresenter this registers the presenter as a lifecycle observer and reads the
         * cached token.
         */
        void onInitialized(Lifecycle lifecycle);

        void attach(V view, Context applicationContext);

        void detach();

    }
}
