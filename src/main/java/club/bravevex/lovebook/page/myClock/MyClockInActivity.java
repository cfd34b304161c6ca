/*
 * Shows the logged-in user's own clock-in records as a paged list, with a header holding the
 * nickname, the record count and how many others are keeping at it. Pull-to-refresh and load-more
 * ask the presenter for a page number. The answers arrive in loadData, and a failure arrives in
 * parseError, which rolls the page back. The activity registers itself with ClockUtils and the
 * adapter, so taps on like, comment, delete, share or a row come back here. Those taps call the
 * presenter, whose thumbResult and deleteResult then patch list in place. clickposition remembers
 * the row opened in the detail page, so that onActivityResult can apply the like, comment and
 * delete changes made there.
 */
package club.bravevex.lovebook.page.myClock;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ClockInAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.ClockInBean;
import club.bravevex.lovebook.dto.ShareClockBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.fragment.circle.interfaces.ClockComment;
import club.bravevex.lovebook.page.fragment.circle.interfaces.ClockDelete;
import club.bravevex.lovebook.page.fragment.circle.interfaces.ClockZan;
import club.bravevex.lovebook.utils.ClockUtils;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.ShareClockInPopup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

@ContentView(layoutId = R.layout.activity_my_clock_in)
@Presenter(MyClockPresenter.class)
@Route(path = "/page/myClock/MyClockInActivity")
public class MyClockInActivity extends BaseMVPActivity<IMyClockActivity.Presenter> implements
        IMyClockActivity.View , ClockZan, ClockComment, ClockDelete, ClockInAdapter.OnItemClickListener, ClockInAdapter.OnItemClickShareListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.clockinname)
    TextView clockinname;
    @BindView(R.id.clockinnum)
    TextView clockinnum;
    @BindView(R.id.clock_with_num)
    TextView tv_sum_num;
    @BindView(R.id.record_no)
    LinearLayout record_no;
    @BindView(R.id.clock_user)
    LinearLayout clock_user;
    @BindView(R.id.clock_login)
    TextView clock_login;
    @BindView(R.id.netWorkErr)
    LinearLayout netWorkErr;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Built with a null list; loadData hands it the shared list on every page.
     */
    private ClockInAdapter adapter;
    /**
     * Page most recently requested; set to 1 by pull-to-refresh and advanced by load-more.
     */
    private int page = 1;
    private String nickname;
    /**
     * Records currently shown, in page order; the adapter is given this same list object.
     */
    private List<ClockInBean.ResultBean.ListBean> list = new ArrayList<>();
    /**
     * Holds the incoming page's records until they are copied into list.
     */
    private List<ClockInBean.ResultBean.ListBean> tempList = new ArrayList<>();
    /**
     * Latest page result. Sharing reads the total sign count and the QR code from it, and sharing
     * does nothing while it is null.
     */
    private ClockInBean.ResultBean resultBean;
    private ShareClockInPopup shareClockInPopup;
    private boolean isNeedRefresh = false;  //从登录页返回后是否需要刷新
    private int recordAmount;   //总打卡笔数
    /**
     * Row last opened in the detail page; onActivityResult applies the returned changes to this
     * index.
     */
    private int clickposition;
    private static final int DETAIL_GREQUEST_CODE = 0x000001;

    @OnClick({R.id.clock_login, R.id.third_img_float})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.clock_login:
                // Set so that onResume reloads the list when the user comes back from the login
                // page.
                isNeedRefresh = true;
                NavigationController.goToLogin();
                break;
            case R.id.third_img_float:
                // The floating button opens the read-clock page only for a logged-in user;
                // otherwise it sends the user to log in, without setting the reload flag.
                if (CommonUtils.getUserLocal(this)) {
                    NavigationController.goToReadClockPage();
                } else {
                    NavigationController.goToLogin();
                }
        }
    }

    @Override
    public void myClockComment(int position) {
        // Remembered so that the result from the detail page is applied to this row.
        clickposition = position;
        //查看评论详情
        NavigationController.goToReadClockDetailPage(this, list.get(position).getPunchRecordId(), Intent.FLAG_ACTIVITY_CLEAR_TOP, DETAIL_GREQUEST_CODE);
    }

    @Override
    public void myClockDelete(int position) {
        //删除
        ShowDialog(list.get(position).getPunchRecordId());
    }

    /**
     * Builds a centred confirm dialog 75% of the screen wide, for example 810 px on a 1080 px
     * screen, and at least 23% of the screen tall. Cancel only closes it. Confirm closes it and
     * sends the delete request for the given id.
     */
    public void ShowDialog(final String id) {
        //弹出删除确认弹窗
        final Dialog dialog = new Dialog(this, R.style.ShowDialogStyle);
        View dialogView = View.inflate(this, R.layout.dialog_normal, null);
        //初始化控件
        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        TextView title = dialogView.findViewById(R.id.title);
        TextView content = dialogView.findViewById(dev.utils.R.id.content);
        TextView view = dialogView.findViewById(R.id.view);

        // The title text is set but stays hidden, so only the question shows.
        title.setVisibility(View.GONE);
        title.setText("提醒");
        content.setText("确认删除此打卡记录吗？");
        //将布局设置给Dialog
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);   //点击外部可关闭
        dialogView.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f); //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度
        lp.gravity = Gravity.CENTER;    //设置居中
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPresenter().delete(id);
            }
        });
        dialog.show();
    }

    @Override
    public void myClockZan(int position) {
        // The current like state picks the call: a liked record is unliked, and any other record
        // is liked. The list itself changes later, in thumbResult.
        if (list.get(position).isIsLikeUser()) {
            String punchRecordId = list.get(position).getPunchRecordId();
            getPresenter().cancelThumb(punchRecordId);
        } else {
            String punchRecordId = list.get(position).getPunchRecordId();
            getPresenter().thumb(punchRecordId);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        AppTitleView mAppTitleView = getTitleView();
        mAppTitleView.initViewsVisible(true, true, false, false);
        mAppTitleView.setOnLeftButtonClickListener(this);
        mAppTitleView.setAppTitle("我的打卡");

        // Registers this activity as the receiver of comment, like and delete taps routed through
        // ClockUtils.
        ClockUtils.getInstance().setClockComment(this);
        ClockUtils.getInstance().setClockZan(this);
        ClockUtils.getInstance().setClockDelete(this);

        // Nickname from shared preferences, defaulting to the empty string; onResume reads it
        // again so that it is current after a login.
        nickname = (String) SPUtils.get(this, "_nickname", "");
        recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads are paused while the list moves and resumed once it comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(MyClockInActivity.this).resumeRequests();//恢复Glide的加载
                } else {
                    Glide.with(MyClockInActivity.this).pauseRequests();//禁止Glide加载
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        adapter = new ClockInAdapter(this, null);
        recyclerView.setAdapter(adapter);
        initRefresh();
    }

    private void initRefresh() {
        // The content ignores touches while a refresh or load-more is running.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A logged-out user gets no request: the header closes at once. The load-more
                // listener does the same for the footer.
                if (!CommonUtils.getUserLocal(App.sApplicationContext)) {
                    refreshLayout.finishRefresh();
                    return;
                }
                page = 1;
                getPresenter().getData(page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!CommonUtils.getUserLocal(App.sApplicationContext)) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                page++;
                getPresenter().getData(page);
            }
        });
        // The footer starts in the no-more-data state.
        refresh.finishLoadMoreWithNoMoreData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nickname = (String) SPUtils.get(this, "_nickname", "");
        clockinname.setText(nickname);
        // Each resume sets the visibility from the login state, so the list and header appear as
        // soon as the user comes back logged in.
        if (CommonUtils.getUserLocal(this)) {
            recyclerView.setVisibility(View.VISIBLE);
            clock_user.setVisibility(View.VISIBLE);
            clock_login.setVisibility(View.GONE);
            record_no.setVisibility(View.GONE);
            netWorkErr.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            clock_user.setVisibility(View.GONE);
            clock_login.setVisibility(View.VISIBLE);
            record_no.setVisibility(View.VISIBLE);
            netWorkErr.setVisibility(View.GONE);
        }
        // Cleared before reloading, so that the reload runs only once for each trip to the login
        // page.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            refresh();
        }
    }

    @Override
    public void loadData(@NotNull ClockInBean.ResultBean data) {
        resultBean = data;
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // An empty page becomes an empty tempList, so both branches below append nothing.
        if (data.getList().size() > 0) {
            tempList = data.getList();
        } else {
            tempList = new ArrayList<>();
        }
        // Page 1 replaces the list and refreshes the header counts; any later page is appended.
        if (page == 1) {
            list.clear();
            list.addAll(tempList);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            // Item listeners are attached and the empty view is chosen only when page 1 arrives,
            // after the adapter has the new list.
            initEvent();    //先notify再绑定监听
            tempList.clear();
            recordAmount = data.getPunchRecordAmount();
            clockinnum.setText(String.valueOf(recordAmount));
            // The follower line is updated only when the server sends a count; otherwise the
            // earlier text stays.
            if (!TextUtils.isEmpty(data.getPunchRecordUserAmount()))
                tv_sum_num.setText("有" + data.getPunchRecordUserAmount() + "人跟你一起在坚持");
        } else {
            list.addAll(tempList);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            tempList.clear();
        }

        // On the last page the footer stops offering load-more.
        if (data.isIsLastPage()) {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void parseError(String type, String code, BaseDto dto) {
        super.parseError(type, code, dto);
        // Checked before finishLoadMore, while the footer is still loading. Only a failed
        // load-more steps the page back, so page 3 failing returns it to 2 and the next load-more
        // asks for 3 again. A failed refresh leaves page at 1.
        if (refresh.isLoading() && page > 1) page--;
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void autoRefresh() {
        // Starts the header animation, which runs the refresh listener and reloads page 1.
        refresh.autoRefresh();
    }

    private void initEvent() {
        adapter.setOnItemClickListener(this);
        adapter.setOnItemClickShareListener(this);
        netWorkErr.setVisibility(View.GONE);
        // The empty view shows only when page 1 brought no records.
        if (list.size() > 0) {
            record_no.setVisibility(View.GONE);
        } else {
            record_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position) {
        clickposition = position;
        //查看评论详情
        NavigationController.goToReadClockDetailPage(this, list.get(position).getPunchRecordId(), Intent.FLAG_ACTIVITY_CLEAR_TOP, DETAIL_GREQUEST_CODE);
    }

    @Override
    public void onItemClickShare(int position) {
        //分享
        if (CommonUtils.getUserLocal(this)) {
            // Sharing waits for the first page, since the card also needs the total sign count and
            // the QR code from resultBean.
            if (resultBean != null) {
                // The popup is created once and reused. Both branches fill it from the tapped
                // record and the latest page result, then show it.
                if (shareClockInPopup == null) {
                    shareClockInPopup = new ShareClockInPopup(mContext);
                    shareClockInPopup.setAlignBackground(false);
                    shareClockInPopup.setData(new ShareClockBean(list.get(position).getNickName(),
                            list.get(position).getAvatarUrl(),
                            list.get(position).getRecordDate(),
                            list.get(position).getPunchRecord(),
                            list.get(position).getImageUrl(),
                            list.get(position).getBookName(),
                            list.get(position).getBookAuthor(),
                            resultBean.getSumSignCount(),
                            resultBean.getQrcode(),
                            ""));
                    shareClockInPopup.showPopupWindow();
                } else {
                    shareClockInPopup.setData(new ShareClockBean(list.get(position).getNickName(),
                            list.get(position).getAvatarUrl(),
                            list.get(position).getRecordDate(),
                            list.get(position).getPunchRecord(),
                            list.get(position).getImageUrl(),
                            list.get(position).getBookName(),
                            list.get(position).getBookAuthor(),
                            resultBean.getSumSignCount(),
                            resultBean.getQrcode(),
                            ""));
                    shareClockInPopup.showPopupWindow();
                }
            }
        } else {
            // A logged-out user is sent to log in instead of sharing.
            CommonUtils.toLogin(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when subscribed, so destroying the activity without a subscription does
        // not call unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        setResult(RESULT_OK);
    }

    @Override
    public void thumbResult(@NotNull String id, boolean isThumb) {
        // When isThumb is false the like is removed and the count drops by one. When true it is added
        // and the count rises by one. Counts already containing the numUnit string are left as
        // they are. A plain number above 9999 after the change becomes "1.0万": 9999 + 1 gives
        // "1.0万", 41 - 1 gives "40". Only the first record with the matching id changes.
        if (!isThumb) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getPunchRecordId())) {
                    list.get(i).setIsLikeUser(false);
                    //更改数值
                    String num = list.get(i).getUserLikeAmount();
                    if (!num.contains(getResources().getString(R.string.numUnit))) {
                        try {
                            int zannum = Integer.parseInt(num);
                            if (zannum - 1 > 9999) {
                                list.get(i).setUserLikeAmount("1.0万");
                            } else {
                                list.get(i).setUserLikeAmount(String.valueOf(zannum - 1));
                            }
                        } catch (NumberFormatException e) {
                            Log.e("nxb", "NumberFormatException on CommunityFragment line 405");
                        }
                    }
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getPunchRecordId())) {
                    list.get(i).setIsLikeUser(true);
                    //更改数值
                    String num = list.get(i).getUserLikeAmount();
                    if (!num.contains(getResources().getString(R.string.numUnit))) {
                        try {
                            int zannum = Integer.parseInt(num);
                            if (zannum + 1 > 9999) {
                                list.get(i).setUserLikeAmount("1.0万");
                            } else {
                                list.get(i).setUserLikeAmount(String.valueOf(zannum + 1));
                            }
                        } catch (NumberFormatException e) {
                            Log.e("nxb", "NumberFormatException on CommunityFragment line 405");
                        }
                    }
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void deleteResult(@NotNull String id) {
        //删除成功
        for (int i = 0; i < list.size(); i++) {
            // Only the first record with this id is removed. Because every later row moves up one
            // place, the whole list is redrawn.
            if (list.get(i).getPunchRecordId().equals(id)) {
                list.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DETAIL_GREQUEST_CODE:
                // The detail page returns the comment count, like count, like state and delete
                // flag for the record at clickposition.
                if (resultCode == RESULT_OK) {
                    //列表页更新单条评论赞数据
                    Bundle bundle = data.getExtras();
                    String comment = bundle.getString("comment");
                    String zan = bundle.getString("zan");
                    boolean zanstatus = bundle.getBoolean("zanstatus");
                    boolean isDelete = bundle.getBoolean("delete");
                    if (!TextUtils.isEmpty(String.valueOf(comment)) && !TextUtils.isEmpty(String.valueOf(zan))) {
                        if (adapter != null) {
                            //更新点赞状态
                            if (list.get(clickposition).isIsLikeUser()) {
                                if (!zanstatus) {
                                    list.get(clickposition).setIsLikeUser(false);
                                }
                            } else {
                                if (zanstatus) {
                                    list.get(clickposition).setIsLikeUser(true);
                                }
                            }
                            // The counts are copied as the detail page formatted them, with no
                            // arithmetic.
                            list.get(clickposition).setCommentAmount(comment);
                            list.get(clickposition).setUserLikeAmount(zan);
                            adapter.notifyItemChanged(clickposition);
                        }
                    }
                    // A deleted record is removed from the list, and the header count goes down by
                    // one but not below zero: 5 becomes 4, and 0 stays 0.
                    if (isDelete) {
                        if (adapter != null) {
                            list.remove(clickposition);
                            adapter.notifyDataSetChanged();
                        }
                        if (recordAmount > 0) {
                            recordAmount -= 1;
                        }
                        clockinnum.setText(String.valueOf(recordAmount));
                    }
                }
                break;
        }
    }

}
