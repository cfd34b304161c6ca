/*
 * Base fragment that inflates its layout from an id AnnotationHelper resolves for the subclass,
 * binds ButterKnife views, and records the host activity, the application context and the root
 * view. A single OnViewCreated listener is notified at the end of onCreateView. Two overloads link
 * a RecyclerView or a NestedScrollView to the shared App.mediaControllerView, hiding or showing it
 * 200 ms after scrolling or a touch ends.
 */
package club.bravevex.lovebook.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import club.bravevex.lovebook.annotation.AnnotationHelper;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.utils.ToastManager;

public abstract class BaseFragment extends Fragment {
    /**
     * Fragment 仅在 Activity 附着时才会显示有效的 ApplicationContext
     * {@link #mApplicationContext} 仅在 {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * 方法中才会被赋值为 ApplicationContext, 所以子类中应当尽量尝试避免在
     * 将它用于超出该方法的生命周期
     * 比如 {@link #onViewCreated(View, Bundle)} 方法中, 可能应当使用
     * {@link #requireContext()#getApplicationContext()} <p>
     * 这样就保证了在这个方法的执行期间, Fragment 依然是附着于 Activity 的
     */
    protected Context mApplicationContext;
    public Activity mActivity;
    private View rootView;
    private OnViewCreated onViewCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int resId = AnnotationHelper.getLayoutId(getClass());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(resId, container, false);
        ButterKnife.bind(this, view);
        mApplicationContext = requireContext().getApplicationContext();
        rootView = view;
        // The listener runs before the view is returned, so getView() is still null inside it; use
        // getRoot() instead.
        if (onViewCreated != null) {
            onViewCreated.onCreate();
        }
        return view;
    }

    protected ToastManager getToastManager() {
        // Throws if the fragment is detached or if its host is not a BaseCommonActivity.
        return ((BaseCommonActivity) requireActivity()).getToastManager();
    }

    public View getRoot() {
        return rootView;
    }

    public void addOnViewCreated(OnViewCreated onViewCreated) {
        // Only one listener is kept, so a later call replaces the earlier one.
        this.onViewCreated = onViewCreated;
    }

    /**
     * 最近一次滑动方向：向上滑动为 true，向下滑动为 false
     */
    private boolean vis;


    /**
     * 底部弹出面板，recyclerView滑动状态与mediacontrollerView视图状态的适配
     */
    public void attachScrollerToMediaPlayerController(RecyclerView mRecyclerView) {
        // vis is one field per fragment, so every RecyclerView attached here shares the last
        // direction. A positive dy (content moving up) sets it false, a negative dy sets it true,
        // and a dy of zero leaves it unchanged.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    vis = false;
                } else if (dy < 0) {
                    vis = true;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 静止
                    // The delayed task reads vis when it fires, not when scrolling stopped. For
                    // example, a swipe up that ends idle hides the controller, and a swipe down
                    // shows it.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!vis) {//内联类特性
                                App.mediaControllerView.animBottomHide();
                            } else {
                                App.mediaControllerView.animTopShow();
                            }
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * 底部弹出面板，NestedScrollView滑动状态与mediacontrollerView视图状态的适配
     */
    public void attachScrollerToMediaPlayerController(NestedScrollView mScrollView) {
        // The direction comes from a Boolean tag on the scroll view, which must be set elsewhere;
        // with no Boolean tag, the controller is left as it is.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP://鼠标离开
                        mScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Object tag = mScrollView.getTag();
                                if (tag!=null && tag instanceof Boolean) {
                                    boolean visible = (boolean)tag;
                                    if (!visible) {//内联类特性
                                        App.mediaControllerView.animBottomHide();
                                    } else {
                                        App.mediaControllerView.animTopShow();
                                    }
                                }
                            }
                        }, 200);
                        break;
                    default:
                }

                // Returning false leaves the event to the NestedScrollView, so normal scrolling
                // still works.
                return false;
            }
        });
    }

    public interface OnViewCreated {
        void onCreate();
    }
}
