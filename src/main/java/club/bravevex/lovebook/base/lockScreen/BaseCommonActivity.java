/*
 * Adds app-wide plumbing on top of the themed base. onCreate registers with EventManager when the
 * class annotation enables the event bus, runs the open transition and binds to AudioService with
 * auto-create; the connection stores the service from its binder and then calls the subclass hook.
 * onDestroy undoes the registration and the binding, and finish runs the close animation after the
 * base finish. getService returns null until the connection callback has run.
 */
package club.bravevex.lovebook.base.lockScreen;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.animation.TransitionAnimationAnnotationHelper;
import club.bravevex.lovebook.annotation.AnnotationHelper;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.utils.EventManager;

import java.util.List;
import java.util.Timer;

public abstract class BaseCommonActivity extends BaseThemeActivity {

    protected ServiceConnection serviceConnection;
    /**
     * Null until onServiceConnected fires; it isn't cleared on disconnect.
     */
    private AudioService playerServices;
    public Timer timer;
    /**
     * 注册自定义cell
     *
     * @return 自定义cell的集合
     */
    protected List<Class<? extends View>> registerCustomCells() {
        // Returns null by default; subclasses override this to supply their cell classes.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(AnnotationHelper.isEnableEventBus(getClass())){
            EventManager.getInstance().register(this);
        }
        //开启执行打开动画
        TransitionAnimationAnnotationHelper.runOpenAnimation(this);

        //初始化bindService()方法的第一个参数
        Intent intent = new Intent(mContext,AudioService.class);
        //初始化的时候
        initServiceConnection();
        // initServiceConnection must run first, because bindService needs a non-null connection.
        bindService(intent,serviceConnection,BIND_AUTO_CREATE);
    }

    /**
     * super isn't called, so the back key does nothing unless a subclass overrides this.
     */
    @Override
    public void onBackPressed() {
        // 返回键不做处理
    }

    //初始化service连接
    private void initServiceConnection() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //设置playerService
                playerServices = ((AudioService.MyBinder)service).getService();
                // The hook runs after playerServices is set, so getService works inside it.
                BaseCommonActivity.this.onServiceConnected(name,service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }
    public AudioService getService(){
        return playerServices;
    }
    protected void onServiceConnected(ComponentName componentName, IBinder iBinder){}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same annotation check as onCreate, so the unregister matches the register.
        if(AnnotationHelper.isEnableEventBus(getClass())){
            EventManager.getInstance().unregister(this);
        }
        if (serviceConnection != null){
            // serviceConnection is set in every onCreate, so this undoes that bind.
            unbindService(serviceConnection);
        }
    }

    /**
     * 发送eventBus事件
     *
     * @param msg eventBus的事物
     */
    protected void sendBusEvent(Object msg) {
        EventManager.getInstance().send(msg);
    }

    /**
     * 整体的关闭
     */
    @Override
    public void finish() {
        // The close animation runs after the base finish, which may instead have started the
        // parent stack.
        super.finish();
        //通知可以执行关闭动画
        TransitionAnimationAnnotationHelper.runCloseAnimation(this);
    }
}
