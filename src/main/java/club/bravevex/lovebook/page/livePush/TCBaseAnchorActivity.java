/*
 * Runs an anchor's live session. onCreate reads the room id, push URL, title and cover from the
 * intent, and the user id, nickname and avatar from SPUtils. It then calls initView, which
 * subclasses override to set their layout before calling up. startPublish creates the room through
 * App.mLiveRoom; on success, a one-second timer starts and the start is reported to the server.
 * stopPublish exits the room, stops the timer and reports the stop, while room listener callbacks
 * turn audience and chat events into message-list entries and counters that the finish dialog
 * shows.
 */
package club.bravevex.lovebook.page.livePush;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.TCChatPlayMsgListAdapter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.msg.TCChatEntity;
import club.bravevex.lovebook.dto.msg.TCSimpleUserInfo;
import club.bravevex.lovebook.liveService.IMLVBLiveRoomListener;
import club.bravevex.lovebook.liveService.dto.AudienceInfo;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.TCUtils;
import club.bravevex.lovebook.widget.ErrorDialogFragment;
import club.bravevex.lovebook.widget.FinishDetailDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主播端基类：读取直播间参数，创建/退出直播间，计时，观众进出和聊天消息，结束直播时上报服务器并显示本场统计。
 * 子类提供布局（initView 里 setContentView）和按钮，布局中的按钮用 android:onClick="onClick"。
 */
public abstract class TCBaseAnchorActivity extends AppCompatActivity implements IMLVBLiveRoomListener, View.OnClickListener {

    protected String mRoomId;
    protected String mPushUrl;
    protected String mTitle;
    protected String mCoverPicUrl;
    protected String mUserId;
    protected String mNickName;
    protected String mAvatar;

    /**
     * Audience now in the room; decremented on exit but never below 0.
     */
    protected long mCurrentMemberCount = 0;
    /**
     * Counts every join and is never decremented, so three joins and one exit leave current at 2
     * and total at 3.
     */
    protected long mTotalMemberCount = 0;
    protected long mHeartCount = 0;
    /**
     * Seconds on air, advanced only by mBroadcastTimer and shown as the session length at the end.
     */
    protected long mSecond = 0;
    /**
     * True from the create request until stopPublish, including while creation is still pending.
     */
    protected boolean mPublishing = false;

    protected Handler mMainHandler;
    protected ListView mLvMessage;
    protected TCChatPlayMsgListAdapter mChatMsgListAdapter;
    protected ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    protected TCSwipeAnimationController mTCSwipeAnimationController;
    /**
     * One dialog instance for the whole activity, so isAdded can tell whether an error is already
     * on screen.
     */
    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Each tick adds one second, passes it to the subclass and posts itself again 1000 ms later;
     * the chain runs until removeCallbacks takes it off the main handler.
     */
    private final Runnable mBroadcastTimer = new Runnable() {
        @Override
        public void run() {
            mSecond++;
            onBroadcasterTimeUpdate(mSecond);
            mMainHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainHandler = new Handler(Looper.getMainLooper());
        mPushUrl = getIntent().getStringExtra("push_url");
        mRoomId = getIntent().getStringExtra("room_id");
        mTitle = getIntent().getStringExtra("room_title");
        mCoverPicUrl = getIntent().getStringExtra("cover_pic");
        // Stored user values default to "" when absent.
        mUserId = (String) SPUtils.get(App.sApplicationContext, "userid", "");
        mNickName = (String) SPUtils.get(App.sApplicationContext, "_nickname", "");
        mAvatar = (String) SPUtils.get(App.sApplicationContext, "_avatarurl", "");
        // A missing room_id extra becomes "", so createRoom and the server report do not receive
        // null from it.
        if (mRoomId == null) {
            mRoomId = "";
        }
        // Called last, after every field is read, so the subclass's initView can use them.
        initView();
    }

    /**
     * 子类先 setContentView 再调用本方法
     */
    protected void initView() {
        // The subclass layout must contain im_msg_listview, because setAdapter needs it;
        // anchor_rl_controllLayer may be absent, since the swipe controller ignores a null layer.
        mLvMessage = findViewById(R.id.im_msg_listview);
        mChatMsgListAdapter = new TCChatPlayMsgListAdapter(this, mLvMessage, mArrayListChatEntity);
        mLvMessage.setAdapter(mChatMsgListAdapter);
        mTCSwipeAnimationController = new TCSwipeAnimationController(findViewById(R.id.anchor_rl_controllLayer));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the swipe controller before normal dispatch, so a swipe anywhere on
        // screen can move the layer, and the event still goes on to the views.
        if (mTCSwipeAnimationController != null) {
            mTCSwipeAnimationController.processEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty default so subclasses handle only the buttons they have.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 开始推流：进入自己的直播间（IM 群 + 推流地址），成功后开始计时并上报开播
     */
    protected void startPublish() {
        // mPublishing is set before the asynchronous create returns, so a repeat call while
        // creation is pending is ignored too.
        if (mPublishing) {
            return;
        }
        mPublishing = true;
        App.mLiveRoom.createRoom(mRoomId, mTitle, mCoverPicUrl, new IMLVBLiveRoomListener.CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // A failed create goes through showErrorAndQuit, whose stopPublish resets
                // mPublishing and exits the room.
                showErrorAndQuit(errCode, "创建直播房间失败,Error:" + errInfo);
            }

            @Override
            public void onSuccess(String roomId) {
                onCreateRoomSuccess();
            }
        });
    }

    protected void onCreateRoomSuccess() {
        // Removing first keeps a single timer chain even if this runs twice; the first tick comes
        // one second after the room is ready.
        mMainHandler.removeCallbacks(mBroadcastTimer);
        mMainHandler.postDelayed(mBroadcastTimer, 1000);
        postLiveStream(true);
    }

    /**
     * 结束推流：退出直播间，停止计时，上报停播
     */
    protected void stopPublish() {
        // The timer is always stopped, but the exit and report run only once per session, so a
        // later call, for example from onDestroy after the exit dialog, does nothing more.
        mMainHandler.removeCallbacks(mBroadcastTimer);
        if (!mPublishing) {
            return;
        }
        mPublishing = false;
        App.mLiveRoom.exitRoom(true, true, null);
        postLiveStream(false);
    }

    protected void onBroadcasterTimeUpdate(long time) {
    }

    /**
     * Ends the session first, then shows the error unless the dialog is already attached or the
     * activity is finishing; commitAllowingStateLoss avoids an exception when this runs after the
     * state is saved.
     */
    protected void showErrorAndQuit(int errorCode, String errorMsg) {
        stopPublish();
        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", errorMsg);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(false);
            getFragmentManager().beginTransaction().add(mErrDlgFragment, "loading").commitAllowingStateLoss();
        }
    }

    /**
     * 退出确认；isError 时只有确定按钮，确定后结束直播并显示本场统计
     */
    protected void showExitInfoDialog(String msg, boolean isError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Captured before stopPublish clears it: a live session ends with the
                        // statistics dialog, otherwise the activity just finishes.
                        boolean wasPublishing = mPublishing;
                        stopPublish();
                        if (wasPublishing) {
                            showPublishFinishDetailsDialog();
                        } else {
                            finish();
                        }
                    }
                });
        // An error dialog offers only the confirm button; it can still be dismissed with back or
        // an outside touch, because it is cancelable.
        if (!isError) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    protected void showPublishFinishDetailsDialog() {
        FinishDetailDialogFragment dialogFragment = new FinishDetailDialogFragment();
        Bundle args = new Bundle();
        // When reached from the exit dialog, stopPublish has already stopped the timer, so these
        // values are final.
        args.putString("time", TCUtils.formattedTime(mSecond));
        args.putString("heartCount", String.format("%d", mHeartCount));
        args.putString("totalMemberCount", String.format("%d", mTotalMemberCount));
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(false);
        if (!isFinishing()) {
            getFragmentManager().beginTransaction().add(dialogFragment, "FinishDetailDialogFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // While live, back asks for confirmation instead of closing.
        if (mPublishing) {
            showExitInfoDialog("当前正在直播，是否退出直播？", false);
        } else {
            super.onBackPressed();
        }
    }

    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        mCurrentMemberCount++;
        mTotalMemberCount++;
        notifyMsg(noticeEntity(userInfo, "加入直播"));
    }

    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // An exit without a matching join leaves the count at 0 instead of going negative.
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount--;
        }
        notifyMsg(noticeEntity(userInfo, "退出直播"));
    }

    protected void handleTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(text);
        entity.setImageUrl(userInfo.avatar);
        entity.setMsgUserId(userInfo.userid);
        // Type 0 marks a user's chat text; noticeEntity uses type 1 for system notices.
        entity.setType(0);
        notifyMsg(entity);
    }

    protected void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        mHeartCount++;
        notifyMsg(noticeEntity(userInfo, "点了个赞"));
    }

    private TCChatEntity noticeEntity(TCSimpleUserInfo userInfo, String what) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        // Falls back to the user id when the nickname is empty, so a user "u42" with no nickname
        // who joins shows as "u42" followed by the join text.
        entity.setContent((TextUtils.isEmpty(userInfo.nickname) ? userInfo.userid : userInfo.nickname) + what);
        entity.setMsgUserId(userInfo.userid);
        entity.setType(1);
        return entity;
    }

    /**
     * Appends to the list the adapter reads; before initView the adapter is null, so the entry is
     * only stored.
     */
    protected void notifyMsg(TCChatEntity entity) {
        mArrayListChatEntity.add(entity);
        if (mChatMsgListAdapter != null) {
            mChatMsgListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Any room error ends the session the same way as a failed create.
        showErrorAndQuit(errCode, errMsg);
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
        handleMemberJoinMsg(new TCSimpleUserInfo(audienceInfo.userID, audienceInfo.userName, audienceInfo.userAvatar));
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
        handleMemberQuitMsg(new TCSimpleUserInfo(audienceInfo.userID, audienceInfo.userName, audienceInfo.userAvatar));
    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        handleTextMsg(new TCSimpleUserInfo(userID, userName, userAvatar), message);
    }

    /**
     * cmd 与观众端相同：1 文本，2 进入，3 退出，4 点赞
     */
    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        // cmd is compared as text, and any value other than "1" to "4" is ignored.
        if ("1".equals(cmd)) {
            handleTextMsg(userInfo, message);
        } else if ("2".equals(cmd)) {
            handleMemberJoinMsg(userInfo);
        } else if ("3".equals(cmd)) {
            handleMemberQuitMsg(userInfo);
        } else if ("4".equals(cmd)) {
            handlePraiseMsg(userInfo);
        }
    }

    /**
     * 开播 / 停播上报 liveStreamingService/userStartLiveStream、userStopLiveStream
     */
    @SuppressLint("CheckResult")
    private void postLiveStream(boolean start) {
        // The body is JSON with userId, token and liveStreamName (the room id); missing stored
        // values are sent as "".
        Map<String, String> map = new HashMap<>();
        map.put("userId", mUserId);
        map.put("token", (String) SPUtils.get(App.sApplicationContext, "token", ""));
        map.put("liveStreamName", mRoomId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        // Start and stop share one request shape; the result and any error are both discarded, so
        // a failed report is neither retried nor shown.
        mDisposables.add((start ? RequestLoader.getApi().userStartLiveStream(body) : RequestLoader.getApi().userStopLiveStream(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> { }, throwable -> { }));
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen while live still exits the room and reports the stop.
        stopPublish();
        mMainHandler.removeCallbacks(mBroadcastTimer);
        super.onDestroy();
    }

    /**
     * 左右滑动隐藏 / 显示主播信息层
     */
    public static class TCSwipeAnimationController {
        private final View mLayer;
        private float mDownX;
        /**
         * True after the layer has slid right by its own width, false when it is back at
         * translationX 0.
         */
        private boolean mHidden;
        private ObjectAnimator mAnimator;

        public TCSwipeAnimationController(View layer) {
            mLayer = layer;
        }

        /**
         * True while the slide animation runs, which blocks a new swipe.
         */
        public boolean isMoving() {
            return mAnimator != null && mAnimator.isRunning();
        }

        /**
         * Only down and up events matter: the X at down is compared with the X at up, and moves in
         * between are ignored.
         */
        public void processEvent(MotionEvent event) {
            if (mLayer == null) {
                return;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - mDownX;
                // Acts only on a swipe longer than a quarter of the layer width, once the layer
                // has a width, with no animation running, and only when the direction changes the
                // state: right hides a shown layer, left shows a hidden one. With width 1080 the
                // threshold is 270, so dx = 300 while shown slides the layer to 1080 over 300 ms,
                // and dx = -300 while hidden slides it back to 0.
                if (Math.abs(dx) > mLayer.getWidth() / 4f && mLayer.getWidth() > 0 && !isMoving() && (dx > 0) != mHidden) {
                    mHidden = dx > 0;
                    mAnimator = ObjectAnimator.ofFloat(mLayer, "translationX", mLayer.getTranslationX(), mHidden ? mLayer.getWidth() : 0);
                    mAnimator.setDuration(300);
                    mAnimator.start();
                }
            }
        }
    }
}
