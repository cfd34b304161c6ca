package club.bravevex.lovebook.liveService;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import club.bravevex.lovebook.liveService.dto.AnchorInfo;
import club.bravevex.lovebook.liveService.dto.LoginInfo;
import club.bravevex.lovebook.liveService.dto.MLVBCommonDef;
import club.bravevex.lovebook.liveService.dto.RoomInfo;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播间管理类
 * <p>
 * 具体实现见 {@link MLVBLiveRoomImpl}，观众的连麦请求由主播端通过 {@link MLVBLiveRoom#responseJoinAnchor} 响应。
 */
public abstract class MLVBLiveRoom {

    /**
     * 获取直播类实例
     *
     * @param context 上下文
     * @return 直播类实例
     */
    public static MLVBLiveRoom sharedInstance(Context context) {
        // This class holds no instance of its own; both static methods only delegate to
        // MLVBLiveRoomImpl.
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    /**
     * 销毁直播类实例
     */
    public static void destroySharedInstance() {
        // Delegates to MLVBLiveRoomImpl. A reference callers got earlier from sharedInstance is
        // not cleared here, so they must drop it themselves.
        MLVBLiveRoomImpl.destroySharedInstance();
    }
    //////////////////////////////////////////////////////////////////////////////////
    //
    //                      公共接口
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 设置事件回调
     *
     * @param listener 事件监听器
     */
    abstract public void setListener(IMLVBLiveRoomListener listener);

    /**
     * 设置回调所在线程的 Handler
     *
     * @param handler 用于抛出回调的 Handler
     */
    abstract public void setListenerHandler(Handler handler);
    //////////////////////////////////////////////////////////////////////////////////
    //
    //                     初始化接口
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 登录服务器
     *
     * @param loginInfo 登录所需要的用户信息
     * @param callback  登录的状态回调
     */
    abstract public void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback);

    /**
     * 登出服务器
     */
    abstract public void logout();

    //////////////////////////////////////////////////////////////////////////////////
    //
    //                     主播调用接口
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 创建房间
     *
     * @param roomId   房间 ID
     * @param roomInfo 直播间的相关信息
     * @param coverUrl 封面地址
     * @param callback 房间创建的异步回调
     */
    abstract public void createRoom(String roomId, String roomInfo, String coverUrl, IMLVBLiveRoomListener.CreateRoomCallback callback);

    /**
     * 获取房间的自定义信息
     *
     * @param callback 获取自定义信息回调
     */
    abstract public void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback);

    /**
     * 编辑房间的自定义信息
     *
     * @param operation 自定义操作
     * @param key       自定义操作键
     * @param data      自定义操作值
     * @param callback  设置自定义信息回调
     */
    abstract public void setCustomInfo(MLVBCommonDef.CustomFieldOp operation, String key, Object data, IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    /**
     * 设置自己的头像和昵称
     *
     * @param avatar   头像地址
     * @param userName 昵称
     */
    abstract public void setSelfProfile(String avatar, String userName);

    /**
     * 开始摄像头采集和预览
     *
     * @param isFront 是否采用前置摄像头
     *                true：前置摄像头
     *                false：后置摄像头
     * @param view    摄像头预览的 view
     */
    abstract public void startLocalPreview(boolean isFront, final TXCloudVideoView view);

    /**
     * 停止摄像头预览
     */
    abstract public void stopLocalPreview();

    /**
     * 加入连麦
     */
    abstract public void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback);

    /**
     * 启用手机闪光灯（前置摄像头无闪光灯）
     *
     * @param enable true:开启  false:关闭
     * @return 设置结果
     */
    abstract public boolean enableTorch(boolean enable);

    /**
     * 设置美颜风格
     *
     * @param beautyStyle     美颜样式
     * @param beautyLevel     美颜等级
     * @param whitenessLevel  美白等级
     * @param ruddinessLevel  红润等级
     */
    @Deprecated
    abstract public boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whitenessLevel, int ruddinessLevel);

    /**
     * 设置滤镜浓度
     *
     * @param concentration 滤镜浓度
     */
    @Deprecated
    abstract public void setFilterConcentration(float concentration);

    /**
     * 设置滤镜效果
     *
     * @param bmp 图片源
     */
    @Deprecated
    abstract public void setFilter(Bitmap bmp);

    /**
     * 设置瘦脸等级
     *
     * @param level 瘦脸等级
     */
    @Deprecated
    abstract public void setFaceSlimLevel(int level);

    /**
     * 设置V脸等级
     *
     * @param level V脸等级
     */
    @Deprecated
    abstract public void setFaceVLevel(int level);

    /**
     * 设置大眼等级
     *
     * @param level 大眼等级
     */
    @Deprecated
    abstract public void setEyeScaleLevel(int level);

    /**
     * 设置短脸等级
     *
     * @param level 短脸等级
     */
    @Deprecated
    abstract public void setFaceShortLevel(int level);

    /**
     * 设置下巴等级
     *
     * @param level 下巴等级
     */
    @Deprecated
    abstract public void setChinLevel(int level);

    /**
     * 设置瘦鼻等级
     *
     * @param level 瘦鼻等级
     */
    @Deprecated
    abstract public void setNoseSlimLevel(int level);

    /**
     * 设置动态效果
     *
     * @param tmplName 动效名称
     */
    @Deprecated
    abstract public void setMotionTmpl(String tmplName);

    /**
     * 设置绿幕背景
     *
     * @param file 绿幕视频文件的路径（mp4文件）
     * @return false：设置失败
     * true：设置成功
     */
    @Deprecated
    abstract public boolean setGreenScreenFile(String file);

    /**
     * 开始录屏推流
     */
    public abstract void startScreenCapture();

    /**
     * 停止录屏推流
     */
    public abstract void stopScreenCapture();

    /**
     * 暂停推送音视频流
     */
    public abstract void pausePush();

    /**
     * 恢复推送音视频流
     */
    public abstract void resumePush();

    /**
     * 是否正在推流
     *
     * @return boolean true：正在推流
     */
    public abstract boolean isPushing();

    //////////////////////////////////////////////////////////////////////////////////
    //
    //                    观众接口
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 进房接口
     */
    abstract public void enterRoom(String roomId, TXCloudVideoView videoView, IMLVBLiveRoomListener.EnterRoomCallback callback);

    /**
     * 退房接口
     *
     * @param isAnchor   true: 主播 false:观众
     * @param isAppExist true: 应用退出 false: 其他场景，例如跳转其他界面
     */
    abstract public void exitRoom(boolean isAnchor, boolean isAppExist, IMLVBLiveRoomListener.ExitRoomCallback callback);

    /**
     * 加入群组
     *
     * @param groupId 群id
     */
    abstract public void joinGroup(String groupId);

    /**
     * 离开群组
     *
     * @param groupId 群id
     */
    abstract public void exitGroup(String groupId);

    //////////////////////////////////////////////////////////////////////////////////
    //
    //                     连麦接口
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 请求连麦 (观众端使用)
     */
    abstract public void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    /**
     * 踢人下麦
     *
     * @param userID 用户id
     */
    abstract public void kickoutJoinAnchor(String userID);

    /**
     * 退出连麦(观众下麦)
     */
    abstract public void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);


    /**
     * 响应观众的连麦请求 (主播端使用)
     *
     * @param anchor 请求连麦的用户
     * @param agree  是否同意
     * @param reason 原因
     */
    abstract public int responseJoinAnchor(String anchor, boolean agree, String reason);

    /**
     * 开始播放远端画面
     */
    abstract public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView videoView, IMLVBLiveRoomListener.PlayCallback callback);

    /**
     * 停止播放远端画面
     */
    abstract public void stopRemoteView(AnchorInfo anchorInfo);

    //////////////////////////////////////////////////////////////////////////////////
    //
    //                     播放混音接口
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 播放背景音乐
     *
     * @param filePath 背景乐的文件路径或者 HTTP URL
     * @return 是否播放成功
     */
    abstract public boolean playBGM(String filePath);

    /**
     * 停止播放背景音乐
     */
    abstract public void stopBGM();

    /**
     * 暂停播放背景音乐
     */
    abstract public void pauseBGM();

    /**
     * 恢复播放背景音乐
     */
    abstract public void resumeBGM();

    /**
     * 获取音乐文件总时长，单位ms
     *
     * @param filePath 文件路径
     * @return 音乐时长，单位毫秒
     */
    abstract public int getBGMDuration(String filePath);

    /**
     * 设置背景音乐播放进度
     *
     * @param pos 单位ms
     * @return true:成功, false:失败
     */
    abstract public boolean setBGMPosition(int pos);

    /**
     * 设置背景音乐播放音量大小
     *
     * @param volume 背景音乐的音量
     */
    abstract public void setBGMVolume(int volume);

    /**
     * 设置人声的音量大小
     *
     * @param volume 人声音量
     */
    abstract public void setMicVolumeOnMixing(int volume);

    /**
     * 停止播放
     */
    abstract public void stopPlayer();

    //////////////////////////////////////////////////////////////////////////////////
    //
    //                     相机管理
    //
    //////////////////////////////////////////////////////////////////////////////////
    /**
     * 设置摄像头缩放因子
     *
     * @param z 缩放因子大小
     * @return true 成功 false 失败
     */
    abstract public boolean setZoom(int z);

    /**
     * 设置摄像头曝光
     *
     * @param value 曝光值
     */
    abstract public void setExposureCompensation(float value);

    /**
     * 切换前后摄像头
     */
    abstract public void switchCamera();

    /**
     * 设置camera暂停时显示的视图
     *
     * @param resourceId 图片资源id
     */
    abstract public void setCameraMuteImage(int resourceId);

    /**
     * 设置camera暂停时显示的视图
     *
     * @param bitmap 图片数据
     */
    abstract public void setCameraMuteImage(Bitmap bitmap);

    /**
     * 设置home键方向
     *
     * @param orientaion 取值RENDER_ROTATION_LANDSCAPE(横屏)，RENDER_ROTATION_PORTRAIT(竖屏)
     */
    abstract public void setHomeOrientation(int orientaion);

    /**
     * 设置渲染view方向
     *
     * @param orientation 取值 RENDER_ROTATION_LANDSCAPE(横屏)，RENDER_ROTATION_PORTRAIT(竖屏)
     */
    abstract public void setRenderOrientation(int orientation);


    //////////////////////////////////////////////////////////////////////////////////
    //
    //                   其他接口
    //
    //////////////////////////////////////////////////////////////////////////////////

    abstract public TXBeautyManager getBeautyManager();

    /**
     * Returns the library's audio effect manager, so callers can change effects without going
     * through this class.
     */
    abstract public TXAudioEffectManager getAudioEffectManager();

    /**
     * The callback type is nested in MLVBLiveRoomImpl, so this abstract class cannot be compiled
     * without that implementation class.
     */
    abstract public void createIMGroup(String groupId, String groupName, MLVBLiveRoomImpl.StandardCallback callback);

    /**
     * Takes the same callback type as createIMGroup, unlike joinGroup and exitGroup, which take no
     * callback.
     */
    abstract public void joinIMGroup(String groudId, final MLVBLiveRoomImpl.StandardCallback callback);

    /**
     * Takes a RoomInfo object, whereas createRoom takes the room info as a String.
     */
    abstract public void addRoomInfo(RoomInfo roomInfo);

    /**
     * Returns the room id as a String, the same type createRoom and enterRoom accept.
     */
    abstract public String getRoomId();

    /**
     * Separate from pausePush and resumePush; the two pairs are distinct abstract methods and are
     * not declared in terms of each other.
     */
    abstract public void pause();

    abstract public void resume();

    /**
     * Three mute levels: the local microphone, every remote stream, or one remote user chosen by
     * userId.
     */
    abstract public void muteLocalAudio(boolean mute);

    abstract public void muteAllRemoteAudio(boolean mute);

    abstract public void muteRemoteAudio(String userId, boolean mute);

    /**
     * Rooms are requested in a range given by index and cnt and come back only through the
     * callback.
     */
    abstract public void getRoomList(int index, int cnt, IMLVBLiveRoomListener.GetRoomListCallback callback);

    /**
     * Returns nothing; the audience list arrives only through the callback.
     */
    abstract public void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback);

    abstract public void setWatermark(Bitmap bitmap, float x, float y, float width);

    /**
     * Exposes the underlying TXLivePusher, so callers can reach pusher settings this class has no
     * method for.
     */
    abstract public TXLivePusher getPush();

    /**
     * 设置背景音播放的音调高低
     *
     * @param pitch 0.5: 降低一个8度, 1.0: 原始音调, 2.0: 升高一个8度
     */
    abstract public void setBGMPitch(float pitch);

    /**
     * 选择混响效果
     *
     * @param reverbType 取值区间为[0, 6] <br>
     *                   0: 关闭音效 <br>
     *                   1: KTV <br>
     *                   2: 小房间 <br>
     *                   3: 大会堂 <br>
     *                   4: 低沉 <br>
     *                   5: 洪亮 <br>
     *                   6: 金属
     */

    abstract public void setReverbType(int reverbType);

    /**
     * 选择变声的音效
     *
     * @param voiceChangerType 取值区间为[0, 11]
     *                         0: 关闭 <br>
     *                         1: 熊孩子 <br>
     *                         2: 萝莉   <br>
     *                         3: 大叔   <br>
     *                         4: 重金属 <br>
     *                         5: 感冒   <br>
     *                         6: 外国人   <br>
     *                         7: 困兽   <br>
     *                         8: 死肥仔  <br>
     *                         9: 强电流  <br>
     *                         10: 重机械  <br>
     *                         11: 空灵
     */

    abstract public void setVoiceChangerType(int voiceChangerType);

    /**
     * Returns an int, the same type setRenderOrientation takes.
     */
    abstract public int getRenderOrientation();

    /**
     * The PK calls follow the same shape as the join-anchor calls: quit and request report through
     * callbacks, while the response returns an int at once.
     */
    abstract public void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback vodCallback);

    /**
     * The other side is addressed by userId; the outcome arrives through the callback, not a
     * return value.
     */
    abstract public void requestRoomPK(String userId, IMLVBLiveRoomListener.RequestRoomPKCallback callback);

    /**
     * Like responseJoinAnchor, the answer goes out by user id with an agree flag and a reason, and
     * the result is an int returned directly.
     */
    abstract public int responseRoomPK(String userId, boolean agree, String reason);

    /**
     * Plain text goes through this method; sendRoomCustomMsg also takes a cmd string alongside the
     * message.
     */
    abstract public void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    /**
     * cmd and message are separate strings; the result is reported through the callback.
     */
    abstract public void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    /**
     * Takes only a user name and returns nothing, with no callback to report the result.
     */
    abstract public void requestEnterAudience(String userName);

    /**
     * Registers a TXLivePusher.OnBGMNotify listener for background music events; callers must use
     * the method name as spelled here.
     */
    public abstract void setBGMNofify(TXLivePusher.OnBGMNotify mOnBgmNotify);
}
