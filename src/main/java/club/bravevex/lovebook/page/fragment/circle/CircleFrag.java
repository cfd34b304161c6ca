/*
 * Shows a paged feed of community check-in records in a RecyclerView inside a pull-to-refresh
 * layout, and handles likes, comments, deletion and sharing for each row. The refresh and
 * load-more listeners ask the presenter for a page. The view callbacks loadData, thumbResult,
 * deleteResult and parseError then update the shared list field and notify the adapter. Row taps
 * open a detail screen for a result, and clickposition remembers which row was opened so
 * onActivityResult can patch or remove it. A floating check-in button slides right while the
 * scroll view moves down its content and back left otherwise, and follows the wave view's height
 * vertically.
 */
package club.bravevex.lovebook.page.fragment.circle;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.CommunityBean;
import club.bravevex.lovebook.dto.ShareClockBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.clockDetail.ReadClockDetailActivity;
import club.bravevex.lovebook.page.fragment.circle.interfaces.CommunityComment;
import club.bravevex.lovebook.page.fragment.circle.interfaces.CommunityDelete;
import club.bravevex.lovebook.page.fragment.circle.interfaces.CommunityZan;
import club.bravevex.lovebook.page.myClock.MyClockInActivity;
import club.bravevex.lovebook.utils.ClockUtils;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.ShareClockInPopup;
import club.bravevex.lovebook.widget.SugarWaveView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.app.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区打卡发现页
 */
@ContentView(layoutId = R.layout.fragmentcommunity)
@Presenter(CommunityFragmentPresenter.class)
public class CircleFrag extends BaseMVPFragment<ICommunityFragment.Presenter> implements ICommunityFragment.View,
        CommunityZan, CommunityComment, CommunityDelete, CommunityAdapter.OnItemClickListener, CommunityAdapter.OnItemClickShareListener {

    /**
     * 社区打卡详情
     */
    private static final int DETAIL_GREQUEST_CODE = 0x1;
    /**
     * 我的打卡记录
     */
    private static final int DETAIL_GREQUEST_MYCLOCKCODE = 0x3EA;

    /**
     * These fields are filled by CircleFrag_ViewBinding from the layout ids, so they must stay
     * non-private and keep these ids; unbind sets them all back to null.
     */
    @BindView(R.id.myTitleView)
    AppTitleView myTitleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.netWorkErr)
    LinearLayout netWorkErr;
    @BindView(R.id.record_no)
    LinearLayout record_no;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.myClockTv)
    TextView myClockTv;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.third_img_float)
    ImageView third_img_float;
    @BindView(R.id.waveview)
    SugarWaveView waveview;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private CommunityAdapter adapter;
    /**
     * Index of the row whose detail screen was last opened; onActivityResult reads it, so it only
     * points at the right row while the list keeps the same order and length.
     */
    private int clickposition;
    /**
     * Page number of the latest request, starting at 1: a refresh resets it to 1, load-more raises
     * it, and parseError lowers it after a failed load-more.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter: on page 1 it is replaced by the response's own list object, and
     * on later pages new rows are appended to it.
     */
    private List<CommunityBean.ResultBean.ListBean> list = new ArrayList<>();
    private ShareClockInPopup shareClockInPopup;
    /**
     * Latest response, kept for the QR code and total sign count that sharing needs; it is stored
     * even when the response has no list.
     */
    private CommunityBean.ResultBean resultBean;
    private ObjectAnimator rightAnimator;
    private ObjectAnimator leftAnimator;
    /**
     * Rightward X offset of the floating button when tucked aside; it stays 0 until the first
     * layout that gives the button a non-zero width.
     */
    private float readClockViewMaxTransX = 0f;

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Padding the root by the status bar height keeps the content below the status bar.
        rootView.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        initRefresh();
        // The adapter starts without data; loadData hands it the list once the first page arrives.
        adapter = new CommunityAdapter(mActivity, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemClickShareListener(this);
        myTitleView.setAppTitle(getString(R.string.clockTitle));
        myTitleView.initViewsVisible(false, true, false, false);
        //设置点赞评论删除接口
        ClockUtils.getInstance().setCommunityComment(this);
        ClockUtils.getInstance().setCommunityZan(this);
        ClockUtils.getInstance().setCommunityDelete(this);
        // The RecyclerView sits inside the NestedScrollView, so it leaves scrolling to the outer
        // view.
        recyclerView.setNestedScrollingEnabled(false);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator)recyclerView.getItemAnimator();
        // Turning off change animations keeps rows from cross-fading when notifyItemChanged
        // redraws them after a like or count update.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list moves and resumed when it settles; the
                // activity checks are there because Glide.with rejects a destroyed activity.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        Glide.with(mActivity).resumeRequests();
                    }
                } else {
                    if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        Glide.with(mActivity).pauseRequests();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        myClockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyClockInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The request code makes onActivityResult refresh the feed whenever that screen
                // returns, whatever its result code.
                startActivityForResult(intent, DETAIL_GREQUEST_MYCLOCKCODE);
            }
        });
        attachScrollerToMediaPlayerController(scrollView);
        waveview.setOnWaveChangeListerner(new SugarWaveView.OnWaveChangeListener() {
            @Override
            public void onWaveHeightChange(float value) {
                // The button's vertical offset follows the wave height, while its horizontal
                // offset is driven by scrolling.
                third_img_float.setTranslationY(value);
            }
        });

        third_img_float.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int imageViewWidth = third_img_float.getWidth();
                // Width is 0 before the first layout. Once it is known, the offset is two thirds
                // of the width in integer division plus dp_15: width 100 gives 200 / 3 = 66, plus
                // dp_15. The listener then removes itself so the value is computed once.
                if (imageViewWidth != 0) {
                    readClockViewMaxTransX = imageViewWidth * 2 / 3 + getResources().getDimension(R.dimen.dp_15);
                    third_img_float.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A positive delta means the content moved up; the tag becomes false then, true on
                // a negative delta or at the top, and is left unchanged on a zero delta away from
                // the top.
                int dScrollY = scrollY - oldScrollY;
                if (dScrollY > 0) {
                    //手指上划
                    scrollView.setTag(false);
                } else if (dScrollY < 0 || scrollY == 0) {
                    //手指下划
                    scrollView.setTag(true);
                }
                if (mActivity != null) {
                    // Only a positive delta slides the button right; any other change, zero
                    // included, slides it left.
                    setReadClockTransX(scrollY, dScrollY > 0);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 makes loadData replace the list instead of appending.
                page = 1;
                getPresenter().getCommunity(page);//获取数据
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request and is lowered again in parseError if the
                // load-more fails, so the following try asks for the same page.
                page++;
                getPresenter().getCommunity(page);//获取数据
            }
        });
    }

    /**
     * 获取打卡数据
     */
    @Override
    public void loadData(CommunityBean.ResultBean bean) {
        resultBean = bean;
        if (bean.getList() != null) {
            if (bean.getList().size() > 0) {
                // An empty page leaves the current rows untouched, even on page 1. Clearing first
                // empties the list object the adapter still holds before it is swapped for the
                // response's list.
                if (page == 1) {
                    list.clear();
                    list = bean.getList();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    list.addAll(bean.getList());
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            }

            // On the last page, load-more is switched to its no-more-data state so no further
            // pages are requested.
            if (bean.isIsLastPage()) {
                refresh.finishLoadMoreWithNoMoreData();//没有更多数据了
            }
            netWorkErr.setVisibility(View.GONE);//隐藏无网络提示
            // The empty-state view depends on all rows collected so far, not on this page alone.
            if (list.size() > 0) {
                record_no.setVisibility(View.GONE);//隐藏无打卡数据
            } else {
                record_no.setVisibility(View.VISIBLE);//显示无打卡数据
            }
        }

        if (!TextUtils.isEmpty(bean.isClassbookRecommend)) {
            //设置推荐书的Event
            setRecommendedBookEvent(bean.isClassbookRecommend);
        }

        // Both are finished because either a refresh or a load-more may have started this request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void autoLoad() {
        // The null check covers calls that arrive after unbind has cleared the views.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    /**
     * 是否点赞成功
     *
     * @param punchRecordId 打卡id
     * @param isok          是否成功
     */
    @Override
    public void thumbResult(String punchRecordId, boolean isok) {
        // Updates the first row whose id matches. On false it marks the row not liked and
        // subtracts one; on true it marks it liked and adds one. The row is redrawn in both cases;
        // an id not in the list changes nothing.
        if (!isok) {
            for (int i = 0; i < list.size(); i++) {
                if (punchRecordId.equals(list.get(i).getPunchRecordId())) {
                    list.get(i).setIsLikeUser(false);
                    String userLikeAmount = list.get(i).getUserLikeAmount();
                    // Counts that already contain the numUnit text are left unchanged. Otherwise
                    // the number is parsed and adjusted: "12" with a like gives "13", and "9999"
                    // plus one gives 10000, which is shown as "1.0万". Text that is not a number is
                    // logged and left as is.
                    if (!userLikeAmount.contains(getResources().getString(R.string.numUnit))) {
                        int count;
                        try {
                            count = Integer.parseInt(userLikeAmount) - 1;
                            if (count > 9999) {
                                list.get(i).setUserLikeAmount("1.0万");//设置点赞数
                            } else {
                                list.get(i).setUserLikeAmount(String.valueOf(count));//设置点赞数
                            }
                        } catch (NumberFormatException e) {
                            Log.e("nxb", "NumberFormatException on CommunityFragment line 405");
                        }
                    }
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (punchRecordId.equals(list.get(i).getPunchRecordId())) {
                    list.get(i).setIsLikeUser(true);
                    String userLikeAmount = list.get(i).getUserLikeAmount();
                    if (!userLikeAmount.contains(getResources().getString(R.string.numUnit))) {
                        int count;
                        try {
                            count = Integer.parseInt(userLikeAmount) + 1;
                            if (count > 9999) {
                                list.get(i).setUserLikeAmount("1.0万");//设置点赞数
                            } else {
                                list.get(i).setUserLikeAmount(String.valueOf(count));//设置点赞数
                            }
                        } catch (NumberFormatException e) {
                            Log.e("nxb", "NumberFormatException on CommunityFragment line 405");
                        }
                    }
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * 删除是否成功
     *
     * @param punchRecordId 打卡id
     */
    @Override
    public void deleteResult(String punchRecordId) {
        // Removes the first row with the matching id and redraws the whole list; an unknown id
        // does nothing.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPunchRecordId().equals(punchRecordId)) {
                list.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 访问网络错误
     *
     * @param code  错误码
     * @param msg   错误信息
     */
    @Override
    public void parseError(String code, String msg, BaseDto bean) {
        super.parseError(code, msg, bean);
        // The layout reports loading only for load-more, so a failed pull-to-refresh keeps page at
        // 1 while a failed later page is rolled back.
        if (refresh.isLoading() && page > 1) {
            page--;
        }
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    /**
     * Bound through CircleFrag_ViewBinding with a debouncing listener, so taps in quick succession
     * reach this method once.
     */
    @OnClick({R.id.third_img_float})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.third_img_float:
                // 友盟
                MobClickUtil.singleTon().mobClick("click_Daka_total");
                MobClickUtil.singleTon().mobClick("click_Daka_circle");
                // 跳转到进入阅读打卡
                NavigationController.goToReadClockPage();

                break;
            default:
                break;
        }

    }

    //弹出社区打卡详情
    @Override
    public void onItemClick(int position) {
        // The position is saved first so onActivityResult knows which row the detail screen
        // changed.
        clickposition = position;
        Intent intent = new Intent(mActivity, ReadClockDetailActivity.class);
        intent.putExtra("punchRecordId", list.get(position).getPunchRecordId());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, DETAIL_GREQUEST_CODE);
    }

    /**
     * 分享设置
     */
    @Override
    public void onItemClickShare(int position) {
        // Users who are not logged in are sent to login. Nothing happens while no response has
        // arrived yet.
        if (CommonUtils.getUserLocal(mActivity)) {
            if (resultBean != null) {
                // Without a QR code or total sign count, the share card cannot be built, so a
                // refresh is started to reload them and no popup is shown this time.
                if (TextUtils.isEmpty(resultBean.getQrcode()) || TextUtils.isEmpty(resultBean.getSumSignCount())) {
                    refresh.autoRefresh();
                    return;
                }
                // The popup is created once and reused, and its data is replaced from the tapped
                // row on every share.
                if (shareClockInPopup == null) {
                    shareClockInPopup = new ShareClockInPopup(mActivity);
                    shareClockInPopup.setAlignBackground(false);
                    shareClockInPopup.setData(new ShareClockBean(
                            list.get(position).getNickName(),
                            list.get(position).getAvatarUrl(),
                            list.get(position).getRecordDate(),
                            list.get(position).getPunchRecord(),
                            list.get(position).getImageUrl(),
                            list.get(position).getBookName(),
                            list.get(position).getBookAuthor(),
                            resultBean.getSumSignCount(),
                            resultBean.getQrcode(),
                            list.get(position).getRecordType()
                    ));
                    shareClockInPopup.showPopupWindow();
                } else {
                    shareClockInPopup.setData(new ShareClockBean(
                            list.get(position).getNickName(),
                            list.get(position).getAvatarUrl(),
                            list.get(position).getRecordDate(),
                            list.get(position).getPunchRecord(),
                            list.get(position).getImageUrl(),
                            list.get(position).getBookName(),
                            list.get(position).getBookAuthor(),
                            resultBean.getSumSignCount(),
                            resultBean.getQrcode(),
                            list.get(position).getRecordType()
                    ));
                    shareClockInPopup.showPopupWindow();
                }
            }

        } else {
            //去登陆页
            NavigationController.goToLogin();
        }
    }

    @Override
    public void myClockComment(int postion) {
        // Same as onItemClick: it records the row and opens its detail screen for a result.
        clickposition = postion;
        Intent intent = new Intent(mActivity, ReadClockDetailActivity.class);
        intent.putExtra("punchRecordId", list.get(postion).getPunchRecordId());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, DETAIL_GREQUEST_CODE);
    }

    @Override
    public void myCommunityDelete(int position) {
        if (CommonUtils.getUserLocal(mActivity)) {
            // Deletion first asks for confirmation; the presenter's delete request is only sent
            // from the dialog's confirm button.
            ShowDialog(list.get(position).getPunchRecordId());
        } else {
            CommonUtils.toLogin(mActivity);
        }
    }

    @Override
    public void myClockZan(int position) {
        if (CommonUtils.getUserLocal(mActivity)) {
            // The choice follows the row's current like flag; the flag and count change only
            // later, when thumbResult reports the outcome.
            if (list.get(position).isIsLikeUser()) {
                String punchRecordId = list.get(position).getPunchRecordId();
                getPresenter().cancelThumb(punchRecordId);
            }else {
                String punchRecordId = list.get(position).getPunchRecordId();
                getPresenter().thumb(punchRecordId);
            }
        } else {
            NavigationController.goToLogin();
        }
    }

    public void setReadClockTransX(float scrollHeight, boolean isMoveToRight){
        if (third_img_float == null) {
            return;
        }
        // Both branches post to the UI thread, so the animators are only touched there.
        if (isMoveToRight) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animToRight();
                }
            });
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animToLeft();
                }
            });
        }
    }

    private void animToRight() {
        // The animator is built once with start and end values fixed at creation: the button's X
        // offset at that moment and readClockViewMaxTransX. That offset must therefore be measured
        // before the first slide to the right.
        if (rightAnimator == null) {
            rightAnimator = ObjectAnimator.ofFloat(third_img_float,
                    "translationX", third_img_float.getTranslationX(), readClockViewMaxTransX);
            rightAnimator.setDuration(300L);
        }
        // It skips starting while the animator is running or when the button already rests at the
        // right offset.
        if (!rightAnimator.isRunning() && third_img_float.getTranslationX() != readClockViewMaxTransX) {
            rightAnimator.start();
        }
    }

    private void animToLeft()  {
        if (leftAnimator == null) {
            // Built once like the right animator, with its start fixed to the X offset at creation
            // and its end at 0.
            leftAnimator = ObjectAnimator.ofFloat(third_img_float,
                    "translationX", third_img_float.getTranslationX(), 0f);
            leftAnimator.setDuration(300L);
        }
        // It skips starting while the animator is running or when the button is already back at 0.
        if (!leftAnimator.isRunning() && third_img_float.getTranslationX() != 0f) {
            leftAnimator.start();
        }
    }

    /**
     * 删除社区打卡提示框
     */
    public void ShowDialog(final String id) {
        // The dialog is 75% of the screen width and at least 23% of its height, centred; on a
        // 1080-pixel-wide screen that is 810 pixels. The title text is set but hidden.
        Dialog dialog = new Dialog(mActivity, R.style.ShowDialogStyle);
        View inflate = View.inflate(mActivity, R.layout.dialog_normal, null);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView confirm = (TextView) inflate.findViewById(R.id.confirm);
        TextView title = (TextView) inflate.findViewById(R.id.title);
        TextView content = (TextView) inflate.findViewById(R.id.content);
        TextView view = (TextView) inflate.findViewById(R.id.view);
        title.setVisibility(View.GONE);
        title.setText("提醒");
        content.setText("确认删除此打卡记录吗？");

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        inflate.setMinimumHeight((int) (ScreenSizeUtils.getInstance(mActivity).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = (int) (ScreenSizeUtils.getInstance(mActivity).getScreenWidth() * 0.75f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(attributes);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the delete request, so the request is sent at
                // most once per confirm.
                dialog.dismiss();
                getPresenter().delete(id);
            }
        });

        dialog.show();
    }

    /**
     * Same refresh as autoLoad, with the same null guard for views cleared by unbind.
     */
    public void forceRefreshData() {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DETAIL_GREQUEST_CODE:
                //根据回调数据刷新评论点赞等数据
                if (resultCode == Activity.RESULT_OK) {
                    // For a RESULT_OK return, data must carry extras. Missing counts default to
                    // "0", and the like flag is synced to zanstatus.
                    Bundle extras = data.getExtras();
                    String comment = extras.getString("comment", "0");
                    String zan = extras.getString("zan", "0");
                    boolean zanstatus = extras.getBoolean("zanstatus");
                    boolean delete = extras.getBoolean("delete");
                    // The check only fails for empty strings. The counts are then copied over the
                    // row at clickposition, which must still index the same row.
                    if (!TextUtils.isEmpty(comment) && !TextUtils.isEmpty(zan) && adapter != null) {
                        if (list.get(clickposition).isIsLikeUser()) {
                            if (!zanstatus) {
                                list.get(clickposition).setIsLikeUser(false);
                            }
                        } else {
                            if (zanstatus) {
                                list.get(clickposition).setIsLikeUser(true);
                            }
                        }
                        list.get(clickposition).setCommentAmount(comment);//设置评论数
                        list.get(clickposition).setUserLikeAmount(zan);//设置点赞数
                        adapter.notifyItemChanged(clickposition);
                    }
                    // When the detail screen reports a deletion, that row is removed after any
                    // count update above.
                    if (delete && adapter != null) {
                        list.remove(clickposition);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case DETAIL_GREQUEST_MYCLOCKCODE:
                // Returning from the user's own check-in list always reloads the feed from page 1.
                refresh.autoRefresh();
                break;
        }
    }
}
