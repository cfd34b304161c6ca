/*
 * Base presenter for the MVP screens. It holds the attached view and ties itself to a Lifecycle,
 * so event-bus registration follows start and stop. It wraps network Singles so that loading
 * indicators, refresh state and errors reach the view on the main thread. Each request takes two
 * steps: a subscriber is registered on a PublishSubject, then the source Single is subscribed and
 * its value or error is forwarded as a Notification, with both subscriptions kept in one
 * CompositeDisposable that detach clears. Image upload merges one upload Single per local path and
 * reports the collected URLs once all of them finish.
 */
package club.bravevex.lovebook.mvp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import club.bravevex.lovebook.annotation.AnnotationHelper;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.network.Api;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.utils.AppUtils;
import club.bravevex.lovebook.utils.BaseEvent;
import club.bravevex.lovebook.utils.CacheManager;
import club.bravevex.lovebook.utils.EventManager;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.ToastManager;

import io.reactivex.Notification;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * MVP BasePresenter
 */

public abstract class BasePresenter<V extends IMvp.View> implements IMvp.PresenterToView<V>, LifecycleObserver {

    /**
     * Set by attach; isAttachView and every view callback in this class depend on it being
     * non-null.
     */
    private V mView;
    protected Context mApplicationContext;
    /**
     * Holds the subscriptions made by subscribeSingle, subscribeSingleAll and addDispose, so that
     * one clear cancels them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Read only in onInitialized, so a later login or logout is not reflected here until
     * onInitialized runs again.
     */
    protected String token;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // The check is made on the runtime subclass, so only subclasses that AnnotationHelper
        // reports as enabled join the event bus; onStop repeats the same check so that register
        // and unregister stay paired.
        if (AnnotationHelper.isEnableEventBus(this.getClass())) {
            EventManager.getInstance().register(this);

        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (AnnotationHelper.isEnableEventBus(this.getClass())) {
            EventManager.getInstance().unregister(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {


    }

    @Override
    public void onInitialized(Lifecycle lifecycle) {
        // Adding the observer is what makes the @OnLifecycleEvent methods above fire; without this
        // call onStart and onStop never run.
        lifecycle.addObserver(this);
        token = CacheManager.getInstance().getToken();
    }

    @Override
    public void attach(V view, Context applicationContext) {
        mView = view;
        mApplicationContext = applicationContext;
    }

    @Override
    public void detach() {
        // Clearing disposes every tracked subscription, so pending success and error callbacks
        // stop, and the composite stays usable for new ones; mView itself is left set.
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
    }


    @Override
    public boolean isAttachView() {
        return mView != null;
    }

    @Override
    public V getView() {
        return mView;
    }


    @Override
    public void requestData() {
    }


    protected void showToast(String message) {
        if (isAttachView()) getView().showToast(message);
    }

    /**
     * 判断是否登录，未登录时提示先登录
     *
     * @return 未登录返回true
     */
    protected boolean isLogout() {
        if (CacheManager.getInstance().isLogin()) {
            return false;
        } else {
            showToast("请先登录");
            return true;
        }
    }

    protected <E extends BaseEvent> void sendBusEvent(E event) {
        EventManager.getInstance().send(event);
    }

    protected Api getApi() {

        return RequestLoader.getApi();
    }


    /**
     * Compares only the simple class name, so a class named X in any package matches "X".
     */
    protected boolean isCardType(Class<?> type, String cardName) {
        return type.getSimpleName().equals(cardName);
    }

    /**
     * Returns a new empty list on every call; it is protected and non-final, so a subclass can
     * supply its own.
     */
    protected List<?> composeItems(String content) {
        return new ArrayList<>();
    }

    //上传图片===========================================================
    public interface IUploadImagesSuccess {
        void uploadSuccess(ArrayList<String> imgList);
    }

    public interface IUploadImagesFailed {
        void uploadFailed(Throwable e);
    }

    protected void uploadImages(@NonNull List<String> localList, @NonNull IUploadImagesSuccess success) {
        uploadImages(localList, success, null);
    }

    @SuppressLint("CheckResult")
    protected void uploadImages(@NonNull List<String> localList, @NonNull IUploadImagesSuccess success, IUploadImagesFailed failed) {
        // When AppUtils.isEmpty reports the list empty, success receives an empty list at once,
        // and no request is made and no loading indicator is shown.
        if (AppUtils.isEmpty(localList)) {
            success.uploadSuccess(new ArrayList<>());
            return;
        }
        // The indicator is shown only when the view is not already refreshing, so no spinner
        // appears on top of a refresh; the completion and error paths hide it unconditionally.
        if (isAttachView()) {
            if (!getView().isRefreshing())
                getView().onLoading(true);
        }
        List<Single<BaseDto<String>>> uploadList = new ArrayList<>();

        for (String url : localList) {
            // Makes one upload Single per path; getFile yields null when the path does not exist
            // on disk.
            Single<BaseDto<String>> single = getApi().uploadFile("product_rvaluate_Image", getFile(url));
            uploadList.add(single);
        }

        ArrayList<String> resultList = new ArrayList<>();

        // merge subscribes to all uploads together and emits each result as it arrives, so
        // resultList follows completion order rather than input order. The first error ends the
        // merge: the error lambda runs and success is never called. The returned Disposable is not
        // added to mCompositeDisposable, so detach does not cancel an upload in flight.
        Single.merge(uploadList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urlDto -> {
                            //成功后存入url
                            Logger.d(urlDto.data.toString());
                            // Blank URLs are dropped, so three uploads where one returns an empty
                            // string give a two-entry list.
                            if (!TextUtils.isEmpty(urlDto.data.toString())) {
                                resultList.add(urlDto.data.toString());
                            }
                        }
                        , throwable -> {
                            if (isAttachView()) getView().onLoading(false);
                            if (failed != null) {
                                failed.uploadFailed(throwable);
                            } else {
                                showToast(throwable.getMessage());
                            }
                        }
                        , () -> {
                            //全部上传完成后回调
                            Logger.d(resultList.toString());
                            // The success callback runs before the loading indicator is hidden.
                            success.uploadSuccess(resultList);
                            if (isAttachView()) getView().onLoading(false);
                        });
    }


    /**
     * Wraps the file as a multipart part named "file" with type image/jpeg whatever its real
     * format, using the file's own name; returns null when the file does not exist.
     */
    private MultipartBody.Part getFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpeg"), file);
            return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }
        return null;
    }


    /**
     * Lets a subclass that subscribes on its own still have detach cancel the work.
     */
    protected void addDispose(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }


    //================================================================================================================\
    protected <D extends BaseDto> void subscribeOnAutoLoadAsset(Single<D> observable, @NonNull final Consumer<D> consumer) {
        // The auto-load-asset variants pass true to BaseSuccessConsumer, so the view's onShowView
        // runs before each success; the plain variants pass false. Variants without a showLoading
        // argument default it to true.
        subscribeSingle(observable, consumer, true, true);
    }

    protected <D extends BaseDto> void subscribeOnAutoLoadAsset(Single<D> observable, @NonNull final Consumer<D> consumer, boolean showLoading) {
        subscribeSingle(observable, consumer, true, showLoading);
    }

    protected <D extends BaseDto> void subscribeSingle(Single<D> observable, @NonNull final Consumer<D> consumer) {
        subscribeSingle(observable, consumer, false, true);

    }

    protected <D extends BaseDto> void subscribeSingle(Single<D> observable, @NonNull final Consumer<D> consumer, boolean showLoading) {
        subscribeSingle(observable, consumer, false, showLoading);

    }

    private <D extends BaseDto> void subscribeSingle(Single<D> observable, @NonNull final Consumer<D> consumer, boolean revealAssetList, boolean isLoading) {
        // Every path through these overloads ends with a new BaseErrorConsumer handling transport
        // failures.
        subscribeSingle(observable, consumer, new BaseErrorConsumer(), revealAssetList, isLoading);
    }

    /**
     * 成功的回调只接收 status 为 "1" 的结果，其余交给 parseError
     */
    private <D extends BaseDto> void subscribeSingle(Single<D> observable, @NonNull final Consumer<D> consumer, @NonNull Consumer<? super Throwable> errorConsumer, boolean revealAssetList, boolean isLoading) {
        // Same indicator rule as uploadImages: the indicator is shown only when isLoading is true
        // and the view is not mid-refresh.
        if (isAttachView()) {
            if (!getView().isRefreshing()) {
                if (isLoading) {
                    getView().onLoading(true);
                }
            }
        }
        // Errors travel through the subject as Notifications on onNext, so the subject itself
        // never terminates.
        PublishSubject<Notification<D>> publishSubject = PublishSubject.create();
        // The subject is subscribed before publish starts the request, because a PublishSubject
        // delivers only to observers already present and would drop an earlier result.
        addSubscription(subscribe(publishSubject, new BaseSuccessConsumer<D>(revealAssetList) {
            @Override
            public void onSuccess(D dto) {
                try {

                    // Status "1" goes to the caller's consumer and any other status goes to the
                    // view's parseError. Status "118" first navigates to login and shows the
                    // server message, then still reaches parseError. Exceptions thrown by the
                    // consumer or the view are printed and swallowed, so they never reach
                    // errorConsumer.
                    switch (dto.status) {
                        case "1":
                            consumer.accept(dto);
                            break;
                        default:
                            if (dto.status.equals("118")) {
                                NavigationController.goToLogin();
                                ToastManager.getInstance().show(dto.message);
                            }
                            getView().parseError(dto.status, dto.message, dto);  //Error回调
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, errorConsumer));
        addSubscription(publish(observable, publishSubject));
    }


    /**
     * Unlike subscribeSingle, this passes every result to consumer whatever its status and never
     * calls onShowView; exceptions from consumer are printed and swallowed.
     */
    protected <D extends BaseDto> void subscribeSingleAll(Single<D> observable, @NonNull final Consumer<D> consumer, boolean isLoading) {
        if (isAttachView()) {
            if (!getView().isRefreshing()) {
                if (isLoading) {
                    getView().onLoading(true);
                }
            }
        }
        PublishSubject<Notification<D>> publishSubject = PublishSubject.create();
        addSubscription(subscribe(publishSubject, new BaseSuccessConsumer<D>(false) {
            @Override
            public void onSuccess(D dto) {
                try {
                    consumer.accept(dto);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new BaseErrorConsumer()));
        addSubscription(publish(observable, publishSubject));

    }

    /**
     * Runs on the main thread for each result. If no view is attached, the result is dropped
     * without calling onSuccess. Otherwise it hides loading, ends any refresh and, when
     * autoLoadAsset is set, shows the content, all before onSuccess.
     */
    public abstract class BaseSuccessConsumer<D extends BaseDto> implements Consumer<Notification<D>> {

        private boolean autoLoadAsset;

        public BaseSuccessConsumer(boolean autoLoadAsset) {
            this.autoLoadAsset = autoLoadAsset;
        }

        @Override
        public void accept(Notification<D> notification) throws Exception {
            if (isAttachView()) {
                getView().onLoading(false);
                if (getView().isRefreshing()) {
                    getView().refreshComplete();
                }
                if (autoLoadAsset) {
                    getView().onShowView();
                }
                onSuccess(notification.getValue());
            }
        }

        public abstract void onSuccess(D dto);
    }

    /**
     * Reports the throwable to the view and resets the loading and refresh state; does nothing
     * when no view is attached.
     */
    public class BaseErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (isAttachView()) {
                getView().onLoadError(throwable);
                getView().onLoading(false);
                if (getView().isRefreshing())
                    getView().refreshComplete();
            }
        }
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread, turning both the value
     * and the error into onNext Notifications for the subject.
     */
    private <D extends BaseDto> Disposable publish(Single<D> observable, PublishSubject<Notification<D>> notificationSubject) {
        return observable.compose(applySingleSchedulers()).subscribe(dto2 -> notificationSubject.onNext(Notification.createOnNext(dto2)), throwable -> notificationSubject.onNext(Notification.createOnError(throwable)));
    }


    /**
     * Dispatches each Notification by kind: a value goes to onNext and an error to onError.
     * publish never sends a completion notification, so neither branch handles one.
     */
    private <D extends BaseDto> Disposable subscribe(PublishSubject<Notification<D>> notificationSubject, @NonNull final Consumer<Notification<D>> onNext, @NonNull Consumer<? super Throwable> onError) {
        return notificationSubject.compose(applyObservableSchedulers()).
                subscribe(dtoNotify -> {
                    if (dtoNotify.isOnNext())
                        onNext.accept(dtoNotify);
                    if (dtoNotify.isOnError())
                        onError.accept(dtoNotify.getError());
                });
    }
    //================================================================================================================


    private void addSubscription(Disposable subscription) {
        mCompositeDisposable.add(subscription);
    }

    /**
     * Results are observed on the Android main thread so that view callbacks can touch the UI.
     */
    private <T>
    ObservableTransformer<T, T> applyObservableSchedulers() {
        return observable -> observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private static <T>
    SingleTransformer<T, T> applySingleSchedulers() {
        return single -> single.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
