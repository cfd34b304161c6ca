/*
 * Shows a paged feed of reading check-in records with pull-to-refresh and load-more, and handles
 * likes, comments, deletes and shares on each row. The refresh listeners send a page number to the
 * presenter, which answers through loadData, thumbResult, deleteResult or parseError; these update
 * the shared list that the adapter renders. Tapping a row opens a detail screen for a result, and
 * onActivityResult writes the returned counts, like state or deletion back into the row stored in
 * clickposition. Scrolling the outer scroll view slides a floating image sideways, and the wave
 * view moves it up and down.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import club.bravevex.lovebook.widget.ShareClockInPopup;
import club.bravevex.lovebook.widget.SugarWaveView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotations name the layout and presenter class for this screen; the implemented interfaces
 * let the adapter and ClockUtils call back into this fragment for row clicks, shares, comments,
 * likes and deletes.
 */
@ContentView(layoutId = R.layout.fragmentcommunity)
@Presenter(CommunityFragmentPresenter.class)
public class CommunityFragment extends BaseMVPFragment<ICommunityFragment.Presenter> implements ICommunityFragment.View , CommunityZan , CommunityComment , CommunityDelete ,CommunityAdapter.OnItemClickListener, CommunityAdapter.OnItemClickShareListener{

    /**
     * Created with no list in onInitViews; loadData hands it the current list before each notify.
     */
    private CommunityAdapter adapter;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    /**
     * Last successful page response; onItemClickShare takes the QR code and total sign count from
     * it.
     */
    private CommunityBean.ResultBean resultBean;

    /**
     * Built on the first share and then reused, with new data set before each show.
     */
    private ShareClockInPopup shareClockInPopup;
    @BindView(R.id.third_img_float)
    ImageView third_img_float;
    @BindView(R.id.waveview) SugarWaveView waveview;
    /**
     * How far the floating image slides right; it stays 0 until the first layout pass gives the
     * image a non-zero width.
     */
    private float readClockViewMaxTransX = 0;

    /**
     * 1-based page number sent as startNum: refresh resets it to 1, load-more increments it before
     * requesting, and parseError steps it back when a load-more fails.
     */
    private int page = 1;
    //关联事件所需的参数
    private int clickposition;
    /**
     * Rows the adapter shows; for page 1 it becomes the server's own list object, and later pages
     * are appended to it.
     */
    private List<CommunityBean.ResultBean.ListBean> list = new ArrayList<>();

    @BindView(R.id.myClockTv) TextView myClockTv;
    /**
     * Request codes that tell onActivityResult whether the detail screen or the my-check-in screen
     * returned.
     */
    private static final int DETAIL_GREQUEST_CODE = 1;
    private static final int DETAIL_GREQUEST_MYCLOCKCODE = 1002;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * rightAnimator slides the floating image right and leftAnimator slides it back; each is
     * built once on first use.
     */
    private ObjectAnimator rightAnimator,leftAnimator;

    @BindView(R.id.icon_no) LinearLayout record_no;
    @BindView(R.id.netWorkErr) LinearLayout netWorkErr;
    @BindView(R.id.refresh) SmartRefreshLayout refresh;


    @Override
    protected void onInitViews() {
        super.onInitViews();
        //初始化刷新控件
        initRefresh();
        //初始化list
        adapter = new CommunityAdapter(mActivity, null );
        recyclerView.setAdapter(adapter);
        //关联列表点击事件、分享事件、评论事件、点赞事件、删除事件
        adapter.setOnItemClickListener(this);
        adapter.setOnItemClickShareListener(this);
        // Registers this fragment on the shared ClockUtils instance as the receiver of comment,
        // like and delete actions, which arrive in myClockComment, myClockZan and
        // myCommunityDelete.
        ClockUtils.getInstance().setCommunityComment(this);
        ClockUtils.getInstance().setCommunityZan(this);
        ClockUtils.getInstance().setCommunityDelete(this);


        // The list sits inside the NestedScrollView, so the outer view does the scrolling, and its
        // listener below drives the floating image.
        recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses while the list moves and resumes once it is idle; the
                // activity checks avoid calling Glide.with on a finishing or destroyed activity,
                // which Glide rejects.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(mActivity!=null){
                        if(!mActivity.isFinishing()&&!mActivity.isDestroyed()){
                            Glide.with(mActivity).resumeRequests();
                        }
                    }
                }else{
                    if(mActivity!=null){
                        if(!mActivity.isFinishing()&&!mActivity.isDestroyed()){
                            Glide.with(mActivity).pauseRequests();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        LinearLayoutManager manager =new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        myClockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, MyClockInActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Any result from this screen triggers a full refresh in onActivityResult.
                startActivityForResult(i, DETAIL_GREQUEST_MYCLOCKCODE);
            }
        });

        attachScrollerToMediaPlayerController(scrollView);

        waveview.setOnWaveChangeListerner(new SugarWaveView.OnWaveChangeListener() {
            @Override
            public void onWaveHeightChange(float transY) {
                // Keeps the floating image at the same height as the current wave.
                third_img_float.setTranslationY(transY);
            }
        });

        third_img_float.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = third_img_float.getWidth();
                // The width is 0 before the image is laid out, so the listener stays registered
                // until a real width arrives.
                if(width==0){
                    return;
                }else{
                    // Example: a width of 100 px gives 100*2/3 = 66 in integer math, plus dp_15
                    // converted to pixels. The listener then removes itself, so this value is
                    // fixed after the first measured layout.
                    readClockViewMaxTransX = width *2/3 + getResources().getDimension(R.dimen.dp_15);
                    third_img_float.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A positive dy means the content moved down the page; a negative dy means it
                // moved back toward the top.
                int dy = scrollY- oldScrollY;
                if(dy>0){
                    // The tag is false while scrolling down and true while scrolling up or sitting
                    // at the top; when dy is 0 away from the top, it keeps its earlier value.
                    scrollView.setTag(false);
                }else if(dy<0||scrollY==0){
                    scrollView.setTag(true);
                }
                if(mActivity!=null){
                    // Only a positive dy slides the image right; a negative or zero dy slides it
                    // back left.
                    setReadClockTransX(scrollY,dy<=0?false:true);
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

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull always starts again from the first page, and loadData then replaces the
                // rows instead of appending.
                page = 1;
                getPresenter().getCommunity(page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so that loadData sees page > 1 and appends.
                page++;
                getPresenter().getCommunity(page);
            }
        });
    }

    @Override
    public void loadData(CommunityBean.ResultBean resultBean) {
        this.resultBean = resultBean;
        // A null list skips all list handling, including the last-page and empty-state updates.
        if(resultBean.getList()!=null){
            // An empty page leaves the current rows unchanged, even on page 1.
            if(resultBean.getList().size()>0){
                if(page == 1){
                    list.clear();
                    // The old list is cleared first, then replaced by the response list, which
                    // later pages append to.
                    list = resultBean.getList();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }else{
                    list.addAll(resultBean.getList());
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            }
            // Stops further load-more attempts once the server reports the last page.
            if(resultBean.isIsLastPage()){
                refresh.finishLoadMoreWithNoMoreData();
            }
            netWorkErr.setVisibility(View.GONE);
            // The empty-state view depends on the accumulated list, not on the size of the latest
            // page.
            if(list.size()<=0){
                record_no.setVisibility(View.VISIBLE);
            }else{
                record_no.setVisibility(View.GONE);
            }
        }

        // Runs even when the list is null, using the recommendation flag carried by the response.
        if (!TextUtils.isEmpty(resultBean.isClassbookRecommend)){
            setRecommendedBookEvent(resultBean.isClassbookRecommend);
        }

        // Both spinners are closed whichever action started the request, because a given response
        // does not record whether it came from a refresh or a load-more.
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void autoLoad() {
        if(refresh!=null){
            refresh.autoRefresh();
        }
    }

    @Override
    public void thumbResult(String punchRecordId , boolean isThumb) {
        // Called by the presenter only after the server accepts the like or unlike, so the row
        // changes only on success.
        if(!isThumb){//取消点赞
            for (int i = 0; i < list.size(); i++) {
                if (punchRecordId.equals(list.get(i).getPunchRecordId())) {
                    list.get(i).setIsLikeUser(false);
                    String number = list.get(i).getUserLikeAmount();
                    // Counts that contain the unit string are already abbreviated and cannot be
                    // parsed, so only the like flag changes for them.
                    if (!number.contains(getResources().getString(R.string.numUnit))) {
                        try {
                            int num = Integer.parseInt(number);
                            num = num - 1;

                            // Example: unliking at "10001" gives 10000, which is shown as the
                            // fixed abbreviated text; "42" gives "41".
                            if (num > 9999) {
                                list.get(i).setUserLikeAmount("1.0万");
                            } else {
                                list.get(i).setUserLikeAmount(String.valueOf(num));
                            }
                        }catch (NumberFormatException e){
                            // A count that is not a whole number keeps its old text, but the like
                            // flag has already been changed.
                            Log.e("nxb","NumberFormatException on CommunityFragment line 405");
                        }
                    }
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }else{
            // Same as the branch above, but adds one. For example, "9999" becomes 10000, which
            // shows the abbreviated text.
            for (int i = 0; i < list.size(); i++) {
                if (punchRecordId.equals(list.get(i).getPunchRecordId())) {
                    list.get(i).setIsLikeUser(true);
                    String number = list.get(i).getUserLikeAmount();
                    if (!number.contains(getResources().getString(R.string.numUnit))) {
                        try{
                            int num = Integer.parseInt(number);
                            num = num + 1;

                            if (num > 9999) {
                                list.get(i).setUserLikeAmount("1.0万");
                            } else {
                                list.get(i).setUserLikeAmount(String.valueOf(num));
                            }
                        }catch (NumberFormatException e){
                            Log.e("nxb","NumberFormatException on CommunityFragment line 405");
                        }
                    }
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void deleteResult(String punchRecordId) {
        // The row is found by record id rather than position, because the list may have changed
        // since the delete was requested.
        int len = list.size();
       for(int i = 0 ;i<len;i++){
            // The loop stops right after removing a row, so the fixed bound len is never used
            // against the shortened list.
            if(list.get(i).getPunchRecordId().equals(punchRecordId)){
                list.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void parseError(String requestId, String errorCode, BaseDto dto) {
        super.parseError(requestId, errorCode, dto);
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again; for example, failing on page 3 resets page to 2.
        if (refresh.isLoading() && page > 1) {
            page--;
        }
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @OnClick({R.id.third_img_float})
    public void onClicked(View view){
        switch (view.getId()){
            case R.id.third_img_float:
                NavigationController.goToReadClockPage();
            break;
        }

    }

    /**
     * 关联列表的点击事件
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // The position is stored so that onActivityResult can write the detail screen's changes
        // back to this row.
        clickposition = position;
        Intent i = new Intent(mActivity, ReadClockDetailActivity.class);
        i.putExtra("punchRecordId", list.get(position).getPunchRecordId());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i, DETAIL_GREQUEST_CODE);
    }

    /**
     * 评论respose
     * @param clickposition
     */
    @Override
    public void myClockComment(int clickposition) {
        // Does the same as onItemClick for a comment tap: it opens the record's detail screen and
        // remembers the row for the result.
        this.clickposition = clickposition;
        Intent i = new Intent(mActivity, ReadClockDetailActivity.class);

        i.putExtra("punchRecordId", list.get(clickposition).getPunchRecordId());
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i, DETAIL_GREQUEST_CODE);
    }


    @Override
    public void myCommunityDelete(int clickposition) {
        // Guests are sent to login; signed-in users get a confirmation dialog before anything is
        // deleted.
        if(CommonUtils.getUserLocal(mActivity)){
            ShowDialog(list.get(clickposition).getPunchRecordId());
        }else{
            CommonUtils.toLogin(mActivity);
        }
    }

    /**
     * 点赞功能
     */
    @Override
    public void myClockZan(int clickposition) {
        if(CommonUtils.getUserLocal(mActivity)){
            // The row's current like flag decides whether to call unlike or like. The row itself
            // changes only later, in thumbResult.
            if(list.get(clickposition).isIsLikeUser()){//之前点过赞，现在取消
                String punchRecordId = list.get(clickposition).getPunchRecordId();
                getPresenter().cancelThumb(punchRecordId);
            }else{
                String punchRecordId = list.get(clickposition).getPunchRecordId();
                getPresenter().thumb(punchRecordId);
            }
        }else{
            NavigationController.goToLogin();
        }

    }

    @Override
    public void onItemClickShare(int position) {
        if(CommonUtils.getUserLocal(mActivity)){
            if(resultBean!=null){
                // Sharing needs the QR code and sign count from the last response; if either is
                // missing, a refresh starts and nothing is shown this time.
                if(TextUtils.isEmpty(resultBean.getQrcode())||TextUtils.isEmpty(resultBean.getSumSignCount())){
                    refresh.autoRefresh();
                    return;
                }
                // Both branches load the tapped row and page-level totals into the popup; only the
                // first share creates the popup and turns off background alignment.
                if(shareClockInPopup==null){
                    shareClockInPopup = new ShareClockInPopup(mActivity);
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
                            list.get(position).getRecordType()
                    ));
                    shareClockInPopup.showPopupWindow();
                }else{
                    shareClockInPopup.setData(new ShareClockBean(list.get(position).getNickName(),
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
        }else{
            NavigationController.goToLogin();
        }
    }

    /**
     * Posts the animation to the UI thread; isUp true slides the image right, false slides it back
     * to 0.
     */
    public void setReadClockTransX(float scrollY, boolean isUp) {
        if(third_img_float==null){
            return;
        }
        if(isUp){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animToRight();
                }
            });
        }else{
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animToLeft();
                }
            });
        }
    }


    private void animToRight(){
        // The animator is built once, so its start value is the translation at that first call and
        // its end value is the maximum in force then.
        if(rightAnimator==null){
            rightAnimator = ObjectAnimator.ofFloat(third_img_float,"translationX"
                    ,third_img_float.getTranslationX()
                    ,readClockViewMaxTransX);
            rightAnimator.setDuration(300);
        }
        // No restart while running or when the image is already at the target, so repeated scroll
        // events do not stack animations.
        if(!rightAnimator.isRunning()){
            if(third_img_float.getTranslationX()!=readClockViewMaxTransX){
                rightAnimator.start();
            }
        }
    }

    private void animToLeft(){
        // Like animToRight, but the target is translation 0, and the start value is fixed when
        // first built.
        if(leftAnimator==null){
            leftAnimator = ObjectAnimator.ofFloat(third_img_float,"translationX"
                    ,third_img_float.getTranslationX()
                    ,0 );
            leftAnimator.setDuration(300);
        }
        if(!leftAnimator.isRunning()){
            if(third_img_float.getTranslationX()!=0){
                leftAnimator.start();
            }
        }
    }

    //显示弹窗，确认删除打卡记录
    public void ShowDialog(String id) {
        // A new dialog is built on every call; only confirming sends the delete request for this
        // id.
        final  Dialog dialog = new Dialog(mActivity,R.style.ShowDialogStyle);//定义布局
        View contentView = View.inflate(mActivity,R.layout.dialog_normal,null);
        TextView  btn_cancel = contentView.findViewById(R.id.cancel);
        TextView  btn_ok = contentView.findViewById(R.id.confirm);
        TextView tv_title = contentView.findViewById(R.id.title);
        TextView tv_content = contentView.findViewById(R.id.content);
        TextView view = contentView.findViewById(R.id.view);

        // The title is hidden, so only the content question shows.
        tv_title.setVisibility(View.GONE);
        tv_title.setText("提醒");
        tv_content.setText("确认删除此打卡记录吗？");
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside( true);
        // The minimum height is 23% of the screen height, and the width below is 75% of the screen
        // width; for example, 1080 px wide gives 810 px.
        contentView.setMinimumHeight((int)(ScreenSizeUtils.getInstance(mActivity).getScreenHeight()*0.23f));

        //获取对话框当前的参数值
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

        p.width = (int) (ScreenSizeUtils.getInstance(mActivity).getScreenWidth() * 0.75f);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        //设置生效
        dialog.getWindow().setAttributes(p);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is removed later, in deleteResult, after the presenter's request
                // succeeds.
                dialog.dismiss();
                getPresenter().delete(id);

            }
        });
        dialog.show();
    }

    /**
     * 强制刷新数据
     */
    public void forceRefreshData(){
        // Same effect as autoLoad: it starts a refresh from page 1 once the views are bound.
        if(refresh!=null){
            refresh.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收其他页面传回来的数据
        switch (requestCode){
            // The detail screen returns the comment count, like count, like status and delete flag
            // for the row stored in clickposition.
            case DETAIL_GREQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Missing counts default to "0", so the row update below runs unless a
                    // returned value is empty.
                    String comment = bundle.getString("comment", "0");
                    String zan = bundle.getString("zan", "0");
                    boolean zanStatus = bundle.getBoolean("zanstatus");
                    boolean delete = bundle.getBoolean("delete");

                    //满足点赞数，评论数及删除状态
                    if (!TextUtils.isEmpty(comment) && !TextUtils.isEmpty(zan) && adapter != null) {
                        //刷新点赞
                        if (list.get(clickposition).isIsLikeUser()) {
                            if (!zanStatus) {
                                list.get(clickposition).setIsLikeUser(false);
                            }
                        } else {
                            if (zanStatus) {
                                list.get(clickposition).setIsLikeUser(true);
                            }
                        }
                        //刷新评论数
                        list.get(clickposition).setCommentAmount(comment);
                        //刷新点赞数
                        list.get(clickposition).setUserLikeAmount(zan);
                        // Only this row is redrawn. Because change animations are off, it updates
                        // without flicker.
                        adapter.notifyItemChanged(clickposition);
                    }

                    // A deletion on the detail screen removes the same remembered row here.
                    if (delete && adapter != null) {
                        list.remove(clickposition);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case DETAIL_GREQUEST_MYCLOCKCODE:
                // The my-check-in screen can change any record, so the whole feed reloads from
                // page 1.
                refresh.autoRefresh();
                break;
        }


    }

}
