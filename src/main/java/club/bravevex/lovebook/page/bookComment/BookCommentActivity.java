/*
 * Shows every comment on one book in two stacked lists, hot comments (three shown until the user
 * expands them) and latest comments, loaded page by page through pull-to-refresh and load-more.
 * User actions go to the presenter, and its results come back through getComment, getCommentList,
 * returnImage, getReplyComment and getCommentDelete, which update both adapters. The shared field
 * msg decides whether submitted text is posted as a new comment or as a reply. The page field
 * tracks paging, and deleteId holds the comment awaiting delete confirmation. On finish the hot
 * list's changes and a net count of added comments are returned to the caller.
 */
package club.bravevex.lovebook.page.bookComment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.BookCommentAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.CommentDetailInfo;
import club.bravevex.lovebook.dto.CommentSecondInfo;
import club.bravevex.lovebook.dto.NewCommentInfoDao;
import club.bravevex.lovebook.eventBus.CommentBotton;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.bookCommentDetail.CommentDetailActivity;
import club.bravevex.lovebook.page.guoShiComment.GuoShiFmCommentDetailActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommentUtils;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.commentDialog.CommentsDialogFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 书评列表页面
 */
@ContentView(layoutId = R.layout.activity_comments)
@EnableEventBus
@Presenter(BookCommentPresenter.class)
@Route(path = "/page/bookComment/BookCommentActivity")
public class BookCommentActivity extends BaseMVPActivity<IBookCommentActivity.Presenter> implements IBookCommentActivity.View, BookCommentAdapter.OnItemLongClickListener, BookCommentAdapter.OnItemClickListener {
    //最新精彩评论的适配器
    private BookCommentAdapter latestCommentadapter;
    //热门评论的适配器
    private BookCommentAdapter hotCommentAdapter;
    /**
     * Read from the "_bookId" extra and passed to the presenter when listing, posting and deleting
     * comments.
     */
    private String bookId;
    /**
     * Net change in comment count during this visit: plus one per successful post, minus one per
     * successful delete, returned by finish; posting two and deleting one gives 1.
     */
    private int addCommentNum;
    @BindView(R.id.comment_no)
    LinearLayout comment_no;
    @BindView(R.id.comment_data)
    RelativeLayout comment_data;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.data_no)
    LinearLayout data_no;
    @BindView(R.id.commentListLl)
    LinearLayout commentListLl;
    @BindView(R.id.hotCommentTv)
    TextView hotCommentTv;
    //热门评论的Rv
    @BindView(R.id.hotComment_rv)
    RecyclerView hotComment_rv;
    @BindView(R.id.showAllHotCommentRl)
    RelativeLayout showAllHotCommentRl;
    //最新精彩评论的Rv
    @BindView(R.id.ping_rv)
    RecyclerView ping_rv;
    @BindView(R.id.no_iv)
    ImageView no_iv;
    @BindView(R.id.no_tv)
    TextView no_tv;
    private CommentsDialogFragment dialogFragment;
    /**
     * Either "comment" or the last event message; a value starting with "ReplyComment" makes
     * setCommentText send a reply and getCommentText show that reply's hint.
     */
    private String msg;
    /**
     * Parts split from msg; only 4 or 5 parts are acted on.
     */
    private String[] strings;
    /**
     * Page last requested: set to 1 on refresh and after posting, raised by load-more, lowered
     * again if a load-more fails.
     */
    private int page;
    /**
     * Id of the comment chosen for deletion, read back in getCommentDelete because that callback
     * gets no id of its own.
     */
    private String deleteId;
    /**
     * Result extra keys that finish uses to return the hot list's changes and addCommentNum.
     */
    public static final String MOTIFY_COMMENT_KET = "motifyList";
    public static final String MOTIFY_COMMENTSIZE_KET = "motifyListSize";

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bookId = getIntent().getStringExtra("_bookId");
        AppTitleView titleView = getTitleView();
        titleView.setAppTitle("全部评论");
        titleView.setOnLeftButtonClickListener(this);
        //初始化刷新框架
        initRefresh();

        // The refresh listener was attached just before, so this auto refresh runs onRefresh and
        // asks for page 1.
        refresh.autoRefresh();

        addCommentNum = 0;

        //创建横向分割线
        ping_rv.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.custom_divider));
        //禁止列表自身纵向滚动
        ping_rv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        //创建横向细分割线
        hotComment_rv.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, R.drawable.custom_divider));
        //禁止列表自身纵向滚动
        hotComment_rv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Hot list shows at most 3 items; a limit of -1 lifts the cap.
        hotCommentAdapter = new BookCommentAdapter(this, null);
        hotCommentAdapter.setShowLimitNum(3);

        latestCommentadapter = new BookCommentAdapter(this, null);

        ping_rv.setAdapter(latestCommentadapter);
        hotComment_rv.setAdapter(hotCommentAdapter);

        // Does the same as the showAllHotCommentRl case in onClicked; a view keeps only one click
        // listener, so whichever was set last handles clicks, with the same effect.
        showAllHotCommentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hotCommentAdapter != null) {
                    hotCommentAdapter.setShowLimitNum(-1);
                    showAllHotCommentRl.setVisibility(View.GONE);
                }
            }
        });

        // Both lists share the same long-click and click handlers, so a comment behaves the same
        // in either list.
        latestCommentadapter.setOnItemLongClickListener(this);
        hotCommentAdapter.setOnItemLongClickListener(this);

        latestCommentadapter.setOnItemClickListener(this);
        hotCommentAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.comment, R.id.showAllHotCommentRl})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.comment:
                // Posting needs a logged-in user; otherwise the login page opens.
                if (CommonUtils.getUserLocal(mContext)) {
                    // Resets msg so a later submit posts a top-level comment and the hint is the
                    // default prompt, not a leftover reply target.
                    msg = "comment";
                    dialogFragment = new CommentsDialogFragment();
                    Bundle bundle = new Bundle();//该类用于保存信息
                    bundle.putString("type", "1");
                    // Top-level comments allow up to 1000 characters; replies opened from
                    // onCommentBotton allow 140.
                    bundle.putInt("contentLengths", 1000);
                    bundle.putString("hintText", getCommentText());
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), "CommentsDialogFragment");
                    dialogFragment.setOnSubmitListener(new CommentsDialogFragment.OnSubmitListener() {
                        @Override
                        public void onSelect(@NotNull String content, @NotNull List<String> images) {
                            setCommentText(content, images);
                        }
                    });
                } else {
                    NavigationController.goToLogin();
                }
                break;
            case R.id.showAllHotCommentRl:
                if (hotCommentAdapter != null) {
                    hotCommentAdapter.setShowLimitNum(-1);
                    showAllHotCommentRl.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 提交评论或回复
     */
    public void setCommentText(String dialogText, List<String> images) {
        // Images are uploaded first; the presenter then calls returnImage with the URL, which
        // posts through getCommentData as a top-level comment.
        if (images != null && images.size() > 0) {
            getPresenter().upLoadQiNiuData(images, dialogText);
        } else {
            // Text that is empty or null and has no images sends nothing.
            if (!ClassPathResource.isEmptyOrNull(dialogText)) {
                if (msg != null && msg.startsWith("ReplyComment")) {
                    // With 5 parts, parts 2, 3 and 4 go to getReplyCommentData; with 4 parts,
                    // parts 2 and 3 go as its first and last ids and the middle argument is empty;
                    // part 1 is the hint used by getCommentText.
                    strings = GuoShiFmCommentDetailActivity.splitReplyMsg(msg).toArray(new String[0]);
                    if (strings.length == 5) {
                        getPresenter().getReplyCommentData(dialogText, strings[2], strings[3], strings[4]);
                    } else if (strings.length == 4) {
                        getPresenter().getReplyCommentData(dialogText, strings[2], "", strings[3]);
                    }
                } else {
                    getPresenter().getCommentData(bookId, dialogText, "", "");
                }
            }
        }
    }

    @Override
    public void getComment(@NotNull BaseDto<Object> networkDto) {
        // Counts the successful post for the result returned in finish.
        addCommentNum = addCommentNum + 1;
        // Reloads from page 1 so the lists are replaced and the new comment is shown.
        page = 1;
        getPresenter().getCommentListData(bookId, String.valueOf(page));
    }

    /**
     * 评论接口的回调
     */
    @Override
    public void getCommentList(@NotNull NewCommentInfoDao networkDto) {
        // Hot comments are replaced only on page 1; later pages leave the hot list as it is but
        // still set its header and show-all bar.
        if (networkDto.data.getCommentHotList() != null && networkDto.data.getCommentHotList().size() > 0) {
            hotCommentTv.setVisibility(View.VISIBLE);

            if (page == 1) {
                hotCommentAdapter.clearData();
                hotCommentAdapter.addData(networkDto.data.getCommentHotList());
            }

            // The bar appears only when there are more than the 3 shown, e.g. 5 hot comments give
            // 3 rows plus the bar, 3 give no bar.
            if (networkDto.data.getCommentHotList().size() > 3) {
                showAllHotCommentRl.setVisibility(View.VISIBLE);
            } else {
                showAllHotCommentRl.setVisibility(View.GONE);
            }
        } else {
            showAllHotCommentRl.setVisibility(View.GONE);
            hotCommentTv.setVisibility(View.GONE);
        }

        // Latest comments are cleared on page 1 before new ones are added, and appended on later
        // pages.
        if (networkDto.data.getList() != null && networkDto.data.getList().size() > 0) {
            if (page == 1) {
                latestCommentadapter.clearData();
            }
            latestCommentadapter.addData(networkDto.data.getList());
        }

        // The empty-state view appears only when both adapters hold nothing after this update.
        if (hotCommentAdapter.getDataSize() == 0 && latestCommentadapter.getDataSize() == 0) {
            commentListLl.setVisibility(View.GONE);
            no_iv.setImageResource(R.mipmap.no_comment);
            no_tv.setText(getResources().getString(R.string.no_comment_tv));
            data_no.setVisibility(View.VISIBLE);
        } else {
            commentListLl.setVisibility(View.VISIBLE);
            data_no.setVisibility(View.GONE);
        }

        // Stops further load-more requests once the server reports the last page.
        if (networkDto.data.isLastPage()) {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void returnImage(@NotNull String url, @NotNull String dialogText) {
        // The uploaded image URL is the fourth argument, with an empty third argument, mirroring
        // the text-only call in setCommentText.
        getPresenter().getCommentData(bookId, dialogText, "", url);

    }


    /**
     * 回复一级评论的回调
     */
    @Override
    public void getReplyComment(@NotNull BaseDto<Object> dto, @NotNull String commentContent,
                                @NotNull String bookCommentId, @NotNull String secondUserId, @NotNull String secondNickName) {
        // Builds the new reply locally and inserts it into the lists rather than reloading them.
        CommentSecondInfo commentSecondInfo = new CommentSecondInfo();
        commentSecondInfo.setBookCommentId(bookCommentId);
        commentSecondInfo.setCommentUserId(secondUserId);
        // With no second user id the reply targets the top-level comment, so no target nickname is
        // shown.
        if (TextUtils.isEmpty(secondUserId)) {
            commentSecondInfo.setCommentNickName("");
        } else {
            commentSecondInfo.setCommentNickName(secondNickName);
        }

        // The current user's nickname and id come from SharedPreferences under "_nickname" and
        // "userid", empty if unset.
        String nickName = (String) SPUtils.get(mContext, "_nickname", "");
        String commentUserId = (String) SPUtils.get(mContext, "userid", "");

        commentSecondInfo.setNickName(nickName);
        commentSecondInfo.setCommentContent(commentContent);
        commentSecondInfo.setUserId(commentUserId);
        // Both adapters get the reply because the same comment can appear in the hot and the
        // latest list.
        hotCommentAdapter.updateReply(bookCommentId, commentSecondInfo);
        latestCommentadapter.updateReply(bookCommentId, commentSecondInfo);
    }

    /**
     * 删除评论的回调
     */
    @Override
    public void getCommentDelete(@NotNull BaseDto<Object> dto) {
        // Removes the comment saved in deleteId from both lists; each adapter is asked by id
        // whether it holds it.
        addCommentNum = addCommentNum - 1;
        hotCommentAdapter.removeIfExit(deleteId);
        latestCommentadapter.removeIfExit(deleteId);
    }

    @Override
    public void onLoadError(Throwable errorThrowable) {
        super.onLoadError(errorThrowable);
        // A failed load-more steps page back so the next load-more asks for the same page again,
        // e.g. a failed page 3 returns page to 2.
        if (refresh.isLoading() && page > 1) {
            page--;
        }
        showToast(getResources().getString(R.string.okgofail));
    }

    @Override
    public void onLoading(boolean isLoading) {
        super.onLoading(isLoading);
        // Once a request ends, both the refresh and the load-more indicators are stopped,
        // whichever was active.
        if (!isLoading) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    /**
     * 刷新框架
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refreshing restarts at page 1, which makes getCommentList replace both lists.
                page = 1;
                getPresenter().getCommentListData(bookId, String.valueOf(page));
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page; getCommentList appends its latest comments.
                page = page + 1;
                getPresenter().getCommentListData(bookId, String.valueOf(page));
            }
        });
    }

    /**
     * 评论长按事件
     */
    @Override
    public void onItemLongClick(int position, String commentUserId, String positionBookCommentId, String commentContent) {
        // Long-press needs login; the comment's author gets copy and delete, anyone else gets copy
        // only.
        if (CommonUtils.getUserLocal(mContext)) {
            String userIdNow = (String) SPUtils.get(mContext, "userid", "");
            // The stored user id must be non-empty and equal the comment's author id.
            if (!TextUtils.isEmpty(userIdNow) && userIdNow.equals(commentUserId)) {
                CommentUtils.CopyAndDelete(mContext, commentContent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saved before the confirm popup so getCommentDelete knows which comment
                        // to remove once the server answers.
                        deleteId = positionBookCommentId;
                        QuickPopupBuilder.with(mContext).contentView(R.layout.popup_delete).config(
                                new QuickPopupConfig().gravity(Gravity.CENTER)
                                        .withClick(R.id.cancel, new View.OnClickListener() {
                                            // Cancel does nothing itself; the true flag closes the
                                            // popup on click, as it does for confirm.
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }, true)
                                        .withClick(R.id.confirm, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The result comes back through getCommentDelete, or
                                                // onLoadError on failure.
                                                getPresenter().getCommentDelete(bookId, positionBookCommentId);
                                            }
                                        }, true)
                        ).show();
                    }
                });
            } else {
                CommentUtils.Copy(mContext, commentContent);
            }
        } else {
            NavigationController.goToLogin();
        }
    }

    @Override
    public void onItemClick(int position, String bookCommentId) {
        // Opens the comment's detail page for a result; onActivityResult applies any edit or
        // deletion made there.
        Intent intent = new Intent(mContext, CommentDetailActivity.class);
        intent.putExtra("commentId", bookCommentId);
        startActivityForResult(intent, CommentDetailActivity.COMMENT_DETAIL_CODE);
    }

    /**
     * Stores every event message in msg, but opens a reply dialog only when it contains
     * "ReplyComment1"; the stored msg still steers the next submit and hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentBotton(CommentBotton commentBotton) {
        msg = commentBotton.getMessage();
        if (!ClassPathResource.isEmptyOrNull(msg)) {
            if (msg.contains("ReplyComment1")) {
                dialogFragment = new CommentsDialogFragment();
                Bundle bundle = new Bundle();//该类用于保存信息
                bundle.putString("type", "2");
                // Replies use dialog type "2" and a 140-character limit.
                bundle.putInt("contentLengths", 140);
                bundle.putString("hintText", getCommentText());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "CommentsDialogFragment");
                dialogFragment.setOnSubmitListener(new CommentsDialogFragment.OnSubmitListener() {
                    @Override
                    public void onSelect(@NotNull String content, @NotNull List<String> images) {
                        setCommentText(content, images);
                    }
                });
            }
        }
    }

    /**
     * Returns part 1 of a 4- or 5-part reply message as the dialog hint, otherwise the default
     * prompt; it also leaves the split parts in strings.
     */
    public String getCommentText() {
        String text = "期待您的评论，优质评论优先展示";
        if (msg != null && msg.startsWith("ReplyComment")) {
            strings = GuoShiFmCommentDetailActivity.splitReplyMsg(msg).toArray(new String[0]);
            if (strings.length == 5 || strings.length == 4) {
                text = strings[1];
            }
        }
        return text;
    }

    /**
     * Both the title's back button and the Activity's default back handling reach this method, so
     * the result is set before the page closes.
     */
    @Override
    public void finish() {
        Intent mIntent = new Intent();
        // Only the hot adapter's changed items are returned, together with the net comment count.
        mIntent.putParcelableArrayListExtra(MOTIFY_COMMENT_KET, hotCommentAdapter.getMotifyList());
        mIntent.putExtra(MOTIFY_COMMENTSIZE_KET, addCommentNum);
        // 设置结果，并进行传送
        setResult(RESULT_OK, mIntent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies an edited comment and a possibly deleted id from the detail page to both lists;
        // nothing changes when no comment_detail came back.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == CommentDetailActivity.COMMENT_DETAIL_CODE) {
                CommentDetailInfo commentDetailInfo = data.getParcelableExtra("comment_detail");
                String id = data.getStringExtra("comment_delete");
                if (commentDetailInfo != null) {
                    hotCommentAdapter.updateComment(commentDetailInfo, id);
                    latestCommentadapter.updateComment(commentDetailInfo, id);
                }
            }
        }
    }
}
