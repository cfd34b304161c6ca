package club.bravevex.lovebook.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import club.bravevex.lovebook.annotation.AnnotationHelper;
import club.bravevex.lovebook.utils.EventManager;

/**
 * Fragment counterpart of BaseCommonActivity: fragments marked
 * {@link club.bravevex.lovebook.annotation.EnableEventBus} are registered with EventManager from
 * onCreate to onDestroy, and {@link #initCommon()} runs when the view has been created.
 */
public abstract class BaseCommonFragment extends BaseThemeFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AnnotationHelper.isEnableEventBus(getClass())) {
            EventManager.getInstance().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCommon();
    }

    /**
     * Sets up the views once they are bound; runs from onViewCreated (a host may call it again).
     */
    public void initCommon() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AnnotationHelper.isEnableEventBus(getClass())) {
            EventManager.getInstance().unregister(this);
        }
    }

    /**
     * 发送eventBus事件
     */
    protected void sendBusEvent(Object msg) {
        EventManager.getInstance().send(msg);
    }
}
