/*
 * Shows one check-in record and lets the viewer like it, comment on it, reply to a comment or
 * delete it. The presenter delivers the record through loadData, which fills every view and keeps
 * the record in resultBean. The click handlers and the comment-dialog callback read resultBean and
 * send requests back through getPresenter(), and the answers return via thumbResult, deleteResult
 * or parseError. The record id comes from the launching intent; getId exposes it and the delete
 * request uses it. Once a like has changed, leaving through the title's left button or a key press
 * hands the counts back to the caller as a RESULT_OK intent.
 */
package club.bravevex.lovebook.page.clockDetail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ClockDetailCommentAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.ClockDetailBean;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.CommentDialogFragment;
import club.bravevex.lovebook.widget.CornerTransform;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 功能描述：打卡详情
 */
@ContentView(layoutId = R.layout.activity_read_clock_detail)
@Presenter(ClockDetailrPresenter.class)
@Route(path = "/page/clockDetail/ReadClockDetailActivity")
public class ReadClockDetailActivity extends BaseMVPActivity<IlockDetailActivity.Presenter> implements IlockDetailActivity.View, DialogFragmentDataCallback , ClockDetailCommentAdapter.OnItemClickListener{

    /**
     * Shown only when the record's user id equals the "userid" stored in SPUtils, so only the
     * author sees the delete action.
     */
    @BindView(R.id.community_delete)
    TextView community_delete;
    @BindView(R.id.community_iv)
    CircleImageView community_iv;
    @BindView(R.id.community_title)
    TextView community_title;

    @BindView(R.id.community_child)
    TextView community_child;
    @BindView(R.id.community_time)
    TextView community_time;
    @BindView(R.id.community_des)
    TextView community_des;
    @BindView(R.id.image_rl)
    RelativeLayout image_rl;
    @BindView(R.id.community_bookrl)
    RelativeLayout community_bookrl;
    @BindView(R.id.community_otherbookrl)
    RelativeLayout community_otherbookrl;
    @BindView(R.id.nineGrid)
    NineGridView nineGrid;
    @BindView(R.id.community_bookiv)
    ImageView community_bookiv;

    @BindView(R.id.community_bookname)
    TextView community_bookname;
    @BindView(R.id.community_otherbookname)
    TextView community_otherbookname;
    @BindView(R.id.community_bookauthor)
    TextView community_bookauthor;
    @BindView(R.id.community_bookclock)
    TextView community_bookclock;
    @BindView(R.id.community_otherbookclock)
    TextView community_otherbookclock;

    @BindView(R.id.comment_num)
    TextView comment_num;
    @BindView(R.id.love_num)
    TextView love_num;
    @BindView(R.id.tv_comment_fake_button)
    TextView commentFakeButton;
    @BindView(R.id.love_iv)
    ImageView love_iv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.data_no)
    LinearLayout data_no;
    @BindView(R.id.clock_no)
    LinearLayout clock_no;

    @BindView(R.id.clock_data)
    RelativeLayout clock_data;

    /**
     * Set by thumbResult; while true, onLeftButtonClick and onKeyDown return the updated comment
     * and like counts to the caller.
     */
    private boolean isChanged;
    /**
     * punchRecordId comes from the "punchRecordId" intent extra. commentUserId is the reply target
     * sent with publishComment: empty for a top-level comment, a commenter's user id for a reply.
     */
    private String punchRecordId,commentContent,commentUserId;
    /**
     * After loadData this refers to the record's own comment list, and onItemClick indexes it by
     * adapter position.
     */
    private List<ClockDetailBean.ResultBean.CommentListBean> commentlist;
    /**
     * Built in loadData with each image URL used as both the thumbnail and the large preview.
     */
    private ArrayList<ImageInfo> imageInfo;
    /**
     * 打卡实体对象
     */
    private ClockDetailBean.ResultBean resultBean;
    @BindView(R.id.no_iv)
    ImageView no_iv;
    @BindView(R.id.no_tv)
    TextView no_tv;

    /**
     * Swaps the "record missing" layout for the data layout, then fills each view only when its
     * field is present. A view whose field is empty keeps whatever the layout already shows.
     */
    @Override
    public void loadData(@NotNull ClockDetailBean.ResultBean resultBean) {
        this.resultBean = resultBean;
        clock_no.setVisibility(View.GONE);
        clock_data.setVisibility(View.VISIBLE);
        // If the record carries no user id, the delete view's visibility is left as the layout set
        // it.
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getUserId())) {
            String userId = (String) SPUtils.get(this, "userid", "");
            if (userId.equals(this.resultBean .getUserId())) {
                community_delete.setVisibility(View.VISIBLE);
            } else {
                community_delete.setVisibility(View.GONE);
            }
        }
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getNickName())) {
            community_title.setText(this.resultBean .getNickName());
        }
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getAvatarUrl())) {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.no_image)
                    .placeholder(R.mipmap.no_image);
            ImageLoader.loadImage(this, this.resultBean .getAvatarUrl(), options, community_iv);
        }
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getPunchRecord())) {
            community_des.setVisibility(View.VISIBLE);
            // With a subject name, the text is formatted from communityDesType. The color span
            // covers the first name length + 2 characters, so a 4-character name colors 6
            // characters. This matches only if the format puts the name plus two characters at its
            // start.
            if (TextUtils.isEmpty(this.resultBean.getSubjectName())) {
                community_des.setText(this.resultBean .getPunchRecord());
            } else {
                String s = String.format(mContext.getResources().getString(R.string.communityDesType), this.resultBean.getSubjectName(), this.resultBean .getPunchRecord());
                SpannableString spannableString = new SpannableString(s);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#dca14e"));
                spannableString.setSpan(foregroundColorSpan, 0, this.resultBean.getSubjectName().length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                community_des.setText(spannableString);
            }
        } else {
            community_des.setVisibility(View.GONE);
        }
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getCreateTime())) {
            community_time.setText(this.resultBean .getCreateTime());
        }
        // Record type "2" rewrites community_des with the zixi_daka label in the same colored
        // format and hides both book panels. That overrides the text set just above, but it does
        // not make the view visible again if the empty-record branch hid it.
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getRecordType()) &&
                this.resultBean .getRecordType().equals("2")) {
            community_bookrl.setVisibility(View.GONE);
            community_otherbookrl.setVisibility(View.GONE);
            String s = String.format(mContext.getResources().getString(R.string.communityDesType), mContext.getResources().getString(R.string.zixi_daka), this.resultBean .getPunchRecord());
            SpannableString spannableString = new SpannableString(s);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.daka_orange));
            spannableString.setSpan(foregroundColorSpan, 0, mContext.getResources().getString(R.string.zixi_daka).length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            community_des.setText(spannableString);
        } else if (!ClassPathResource.isEmptyOrNull(this.resultBean .getBookId())) {
            community_bookrl.setVisibility(View.VISIBLE);
            community_otherbookrl.setVisibility(View.GONE);
        } else {
            community_otherbookrl.setVisibility(View.VISIBLE);
            community_bookrl.setVisibility(View.GONE);
        }
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getImageUrl())) {
            // The cover is first fitted with CenterInside and then given dp_3 rounded corners. The
            // no_booklist image is used while loading and on error.
            CornerTransform transformation = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_booklist)
                    .error(R.mipmap.no_booklist)
                    .transform(new MultiTransformation(new CenterInside(), transformation));
            ImageLoader.loadImage(mContext, this.resultBean .getImageUrl(), options, community_bookiv);
        }
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getBookName())) {
            community_bookname.setText(this.resultBean .getBookName());
            community_otherbookname.setText(this.resultBean .getBookName());
        }
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getBookAuthor())) {
            community_bookauthor.setText(this.resultBean .getBookAuthor());
        }
        // Both panels get the same count text, so whichever panel is visible shows it.
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getFrequency())) {
            community_bookclock.setText("已打卡" + this.resultBean .getFrequency() + "次");
            community_otherbookclock.setText("已打卡" + this.resultBean .getFrequency() + "次");
        }
        // A null or empty list hides the grid area entirely.
        if (this.resultBean.getImageList() != null && this.resultBean.getImageList().size() > 0) {
            image_rl.setVisibility(View.VISIBLE);
            imageInfo = new ArrayList<>();
            for (int i = 0; i < this.resultBean .getImageList().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(this.resultBean .getImageList().get(i));
                info.setBigImageUrl(this.resultBean .getImageList().get(i));
                imageInfo.add(info);
            }
            nineGrid.setAdapter(new NineGridViewClickAdapter(this, imageInfo));
        } else {
            image_rl.setVisibility(View.GONE);
        }
        if (!ClassPathResource.isEmptyOrNull(this.resultBean .getStuName())) {
            community_child.setVisibility(View.VISIBLE);
            community_child.setText(this.resultBean .getStuName());
        } else {
            community_child.setVisibility(View.GONE);
        }
        if (!ClassPathResource.isEmptyOrNull(String.valueOf(this.resultBean .getCommentAmount()))) {
            comment_num.setText("评论(" + this.resultBean .getCommentAmount() + ")");
        }
        // The heart icon and the count color follow isIsLikeUser. thumbResult later switches the
        // same two views the same way.
        if (this.resultBean .isIsLikeUser()) {
            love_iv.setImageResource(R.mipmap.praise_yes);
            love_num.setTextColor(getResources().getColor(R.color.color_ff4141));
        } else {
            love_iv.setImageResource(R.mipmap.praise_no);
            love_num.setTextColor(getResources().getColor(R.color.text_gray));
        }
        if (!ClassPathResource.isEmptyOrNull(String.valueOf(this.resultBean .getUserLikeAmount()))) {
            love_num.setText(String.valueOf(this.resultBean .getUserLikeAmount()));
        }
        // The adapter reports taps back to this activity through onItemClick. When there are no
        // comments, the "no comments yet" placeholder is shown.
        if (this.resultBean .getCommentList() != null && this.resultBean .getCommentList().size() > 0) {
            data_no.setVisibility(View.GONE);
            commentlist = new ArrayList<ClockDetailBean.ResultBean.CommentListBean>();
            commentlist = this.resultBean .getCommentList();
            ClockDetailCommentAdapter adapter = new ClockDetailCommentAdapter(this, commentlist);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            data_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the record id before anything else, because getId and the delete request both depend
     * on it.
     */
    @Override
    protected void initViews() {
        super.initViews();
        punchRecordId = getIntent().getStringExtra("punchRecordId");
        no_iv.setImageResource(R.mipmap.no_comment);
        no_tv.setText("还没有收到评论呢~");
        AppTitleView appTitleView = getTitleView();
        appTitleView.initViewsVisible(true, true, false, false);
        appTitleView.setOnLeftButtonClickListener(this);
        appTitleView.setAppTitle("打卡详情");
        // Nested scrolling is turned off so the comment list scrolls together with its parent
        // instead of separately.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * isChanged is only set after a like request, and that request is only reachable once loadData
     * has stored resultBean, so resultBean is set whenever the bundle is built. The caller
     * receives "comment", "zan" and "zanstatus".
     */
    @Override
    public void onLeftButtonClick(View v) {
        if (isChanged) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(String.valueOf(resultBean.getCommentAmount())))
                bundle.putString("comment", resultBean.getCommentAmount());
            if (!TextUtils.isEmpty(String.valueOf(resultBean.getUserLikeAmount())))
                bundle.putString("zan", resultBean.getUserLikeAmount());
            if (!TextUtils.isEmpty(String.valueOf(resultBean.isIsLikeUser())))
                bundle.putBoolean("zanstatus", resultBean.isIsLikeUser());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.onLeftButtonClick(v);
    }

    /**
     * Every action except clock_bt first checks the local login via CommonUtils.getUserLocal. A
     * user who is not logged in is sent to the login route instead.
     */
    @OnClick({R.id.community_delete, R.id.community_bookrl, R.id.input_love, R.id.tv_comment_fake_button, R.id.clock_bt})

    public void onClicked(View view) {
        switch (view.getId()) {

            // Closes the page from the "record missing" layout without setting a result.
            case R.id.clock_bt:
                finish();
                break;
            case R.id.community_delete:
                if (CommonUtils.getUserLocal(this)) {
                    ShowDialog();
                } else {
                    //未登录跳转登录
                    NavigationController.openActivity("/login_page/LoginPage");
                }
                break;
            case R.id.community_bookrl:
                if (CommonUtils.getUserLocal(this)) {
                    // Book detail needs both the id and the name. If either is missing, an error
                    // toast is shown.
                    if (TextUtils.isEmpty(resultBean.getBookName()) || TextUtils.isEmpty(resultBean.getBookId())) {
                        ToastManager.getInstance().show(getResources().getString(R.string.okgofail));
                    } else {
                        NavigationController.goToBookDetailPage(resultBean.getBookId(), resultBean.getBookName());
                    }
                } else {
                    //未登录跳转登录
                    NavigationController.openActivity("/login_page/LoginPage");
                }
                break;
            case R.id.input_love:
                if (CommonUtils.getUserLocal(this)) {
                    // Toggles the like: a liked record sends cancelThumb, otherwise thumb. The
                    // outcome arrives in thumbResult.
                    if (resultBean.isIsLikeUser()) {
                        getPresenter().cancelThumb(resultBean.getPunchRecordId());
                    } else {
                        getPresenter().thumb( resultBean.getPunchRecordId());
                    }
                } else {
                    //未登录跳转登录
                    NavigationController.openActivity("/login_page/LoginPage");
                }
                break;
            case R.id.tv_comment_fake_button:
                if (CommonUtils.getUserLocal(this)) {
                    CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
                    commentDialogFragment.show(getFragmentManager(), "CommentDialogFragment");
                    // Clears any earlier reply target so the text from this dialog is published as
                    // a top-level comment.
                    commentUserId = "";
                } else {
                    //未登录跳转登录
                    NavigationController.openActivity("/login_page/LoginPage");
                }
                break;

        }
    }

    /**
     * result true means the record is now liked, and false means it is not. The stored count is
     * only adjusted when it does not contain the numUnit suffix, so already abbreviated counts
     * stay as they are. For example, "12" becomes "13" after a like, and "9999" becomes 10000,
     * which exceeds 9999 and is stored as "1.0万". Text that does not parse is logged, and the
     * count stays unchanged.
     */
    @Override
    public void thumbResult(@NotNull String recordId, boolean result) {
        isChanged=true;
        if (!result) {
            resultBean.setIsLikeUser(false);
            love_iv.setImageResource(R.mipmap.praise_no);
            love_num.setTextColor(getResources().getColor(R.color.text_gray));
            String userLikeAmount = resultBean.getUserLikeAmount();
            if (!userLikeAmount.contains(getResources().getString(R.string.numUnit))) {
                try {
                    int num = Integer.parseInt(userLikeAmount) - 1;
                    if (num > 9999) {
                        resultBean.setUserLikeAmount("1.0万");
                    } else {
                        resultBean.setUserLikeAmount(String.valueOf(num));
                    }
                } catch (NumberFormatException e) {
                    Log.e("nxb", "NumberFormatException on ReadClockDetailActivity line 804");
                }
            }
            love_num.setText(resultBean.getUserLikeAmount());
        } else {
            resultBean.setIsLikeUser(true);
            love_iv.setImageResource(R.mipmap.praise_yes);
            love_num.setTextColor(getResources().getColor(R.color.color_ff4141));
            String userLikeAmount = resultBean.getUserLikeAmount();
            if (!userLikeAmount.contains(getResources().getString(R.string.numUnit))) {
                try {
                    int num = Integer.parseInt(userLikeAmount) + 1;
                    if (num > 9999) {
                        resultBean.setUserLikeAmount("1.0万");
                    } else {
                        resultBean.setUserLikeAmount(String.valueOf(num));
                    }
                } catch (NumberFormatException e) {
                    Log.e("nxb", "NumberFormatException on ReadClockDetailActivity line 804");
                }
            }
            love_num.setText(resultBean.getUserLikeAmount());
        }
    }

    /**
     * Tells the caller that the record was deleted, along with its like state, and closes the
     * page.
     */
    @Override
    public void deleteResult(@NotNull String result) {
        ToastManager.getInstance().show("删除成功");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("delete", true);
        bundle.putBoolean("zanstatus", resultBean.isIsLikeUser());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    //删除弹框
    public void ShowDialog() {
        final Dialog dialog = new Dialog(this, R.style.ShowDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView viewLine = (TextView) view.findViewById(R.id.view);
        title.setVisibility(View.GONE);
        title.setText("提醒");
        content.setText("确认删除此打卡记录吗？");
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // Dismisses the dialog and then requests deletion using the id from the launching intent.
        // deleteResult finishes the page when the request succeeds.
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPresenter().delete(punchRecordId);
            }
        });
        dialog.show();
    }

    /**
     * Runs on every key press, not only Back. When a like has changed, it sets the same result
     * bundle as onLeftButtonClick and then leaves the key handling to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isChanged) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(String.valueOf(resultBean.getCommentAmount())))
                bundle.putString("comment", resultBean.getCommentAmount());
            if (!TextUtils.isEmpty(String.valueOf(resultBean.getUserLikeAmount())))
                bundle.putString("zan", resultBean.getUserLikeAmount());
            if (!TextUtils.isEmpty(String.valueOf(resultBean.isIsLikeUser())))
                bundle.putBoolean("zanstatus", resultBean.isIsLikeUser());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the intent's record id, or null if the extra was absent.
     */
    @NotNull
    @Override
    public String getId() {
        return punchRecordId;
    }

    /**
     * Error code "107" switches to the "record missing" layout, whose button closes the page.
     * Other codes get only the base class handling.
     */
    @Override
    public void parseError(String errCode, String errMsg,BaseDto dto) {
        super.parseError(errCode, errMsg,dto);

        if (errCode.equals("107")) {
            clock_no.setVisibility(View.VISIBLE);
            clock_data.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the comment dialog prefilled with "回复@" plus the commenter's nick name and stores that
     * commenter as the reply target. Replying to one's own comment is refused with a toast.
     */
    @Override
    public void onItemClick(int position) {
        if (CommonUtils.getUserLocal(this)) {
            String userId = (String) SPUtils.get(this, "userid", "");
            if (!commentlist.get(position).getUserId().equals(userId)) {
                //打开输入框
                CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
                Bundle args = new Bundle();
                args.putString("name", "回复@" + commentlist.get(position).getNickName());
                commentDialogFragment.setArguments(args);
                commentDialogFragment.show(getFragmentManager(), "CommentDialogFragment");
                // Stored before the user submits, so setCommentText sends the reply to this user.
                commentUserId = commentlist.get(position).getUserId();
            } else {
                ToastManager.getInstance().show("不能回复自己哦");
            }
        } else {
            //未登录跳转登录
            NavigationController.openActivity("/login_page/LoginPage");
        }
    }

    /**
     * Placeholder text that the comment dialog fetches through the callback interface.
     */
    @Override
    public String getCommentText() {
        return "请输入您的看法...";
    }



    /**
     * Called by the comment dialog with the entered text. It clears the fake input button and
     * publishes only non-empty text, sending it to commentUserId (empty for a top-level comment).
     */
    @Override
    public void setCommentText(String commentText) {
        commentContent = commentText;
        commentFakeButton.setText("");
        if (!ClassPathResource.isEmptyOrNull(commentContent)) {
            getPresenter().publishComment(commentContent, commentUserId);

        }
    }


    /**
     * Intentionally empty: nothing on this page reloads when this callback fires.
     */
    @Override
    public void autoRefresh() {

    }
}
