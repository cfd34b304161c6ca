/*
 * Shows a list of comment records as RecyclerView rows, each with avatar, name, time, text, like
 * count, a nested reply list and an image grid. A like tap sends a like or unlike request through
 * RequestLoader on an IO thread. On success it updates the row text, the matching list entry and
 * motifyList, which callers read back through getMotifyList. A reply tap posts a CommentBotton
 * event on EventBus carrying an '@'-separated action string, or sends the user to login.
 * updateReply triggers a partial rebind with the "CommentNumChanged" payload that redraws only the
 * nested reply section, while showLimitNum and isCanThumbUp change what every row shows.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.CommentDetailInfo1;
import club.bravevex.lovebook.dto.CommentSecondInfo1;
import club.bravevex.lovebook.dto.NewCommentInfo1;
import club.bravevex.lovebook.eventBus.CommentBotton;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.bookComment.BookCommentActivity;
import club.bravevex.lovebook.page.commonComment.CommentDetailActivity1;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CommentsView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Adapter over the list reference given to the constructor; addData, the remove methods, like
 * changes and updateComments all change that same list in place, so a caller holding it sees the
 * changes.
 */
public class CourseCommentAdapter extends RecyclerView.Adapter<CourseCommentAdapter.MyViewHolder> {

    /**
     * May be null; most public methods replace null with an empty ArrayList, and getItemCount
     * reports 0 for null.
     */
    private List<NewCommentInfo1> list;
    /**
     * -1 means no cap; otherwise getItemCount returns the smaller of the list size and this value,
     * e.g. 10 items with a limit of 3 shows 3 rows, and 2 items show 2.
     */
    private int showLimitNum = -1;

    /**
     * Called with the adapter position and commentId when a row is tapped, and also when the reply
     * button is tapped while hosted in CommentDetailActivity1.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String commentID);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives the row position plus the comment author's userId, the commentId and the comment
     * text.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, String userId, String commentId, String commentContent);
    }

    private OnItemLongClickListener mOnItemLongClickListener;

    private Context context;
    /**
     * Rebuilt on every bind of a row that has images; each NineGridViewClickAdapter gets the list
     * built for its own row, and the field keeps only the most recent one.
     */
    private ArrayList<ImageInfo> imageInfo;
    //头像的options
    private RequestOptions options = new RequestOptions()
            .transform(new CircleCrop());
    //防止连续点赞
    private boolean isRequeseThumbUp = false;
    /**
     * When false, the like and reply buttons and comment_time are hidden and comment_times shows
     * the time instead.
     */
    private boolean isCanThumbUp = true; //是否显示点赞、回复按钮
    /**
     * Comments whose like or reply state changed here, kept once per commentId; a newer object for
     * the same id replaces the older entry.
     */
    private ArrayList<NewCommentInfo1> motifyList;

    /**
     * Starts with an empty motifyList; the list argument is stored as given and may be null.
     */
    public CourseCommentAdapter(Context context, List<NewCommentInfo1> list) {
        this.context = context;
        this.list = list;
        this.motifyList = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_comment, viewGroup, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Uses getAdapterPosition rather than the position argument; the last row's divider is
        // made INVISIBLE so it keeps its space in the layout.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.divider_view.setVisibility(View.INVISIBLE);

        } else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }
        // An isHot value of "2" shows the jhTagTv tag; any other value, including null, hides it.
        if ("2".equals(list.get(holder.getAdapterPosition()).isHot())) {
            holder.jhTagTv.setVisibility(View.VISIBLE);
        } else {
            holder.jhTagTv.setVisibility(View.GONE);
        }

        // Both branches set all four views, so a recycled row never keeps the other mode's
        // visibility.
        if (isCanThumbUp) {
            holder.comment_zan.setVisibility(View.VISIBLE);
            holder.comment_bt.setVisibility(View.VISIBLE);
            holder.comment_time.setVisibility(View.VISIBLE);
            holder.comment_times.setVisibility(View.GONE);
        } else {
            holder.comment_zan.setVisibility(View.GONE);
            holder.comment_bt.setVisibility(View.GONE);
            holder.comment_time.setVisibility(View.GONE);
            holder.comment_times.setVisibility(View.VISIBLE);
        }

        //展示头像
        ImageLoader.loadImage(context, list.get(holder.getAdapterPosition()).getAvatarUrl(), options, holder.comment_iv);

        holder.comment_name.setText(list.get(holder.getAdapterPosition()).getNickName());
        holder.comment_time.setText(list.get(holder.getAdapterPosition()).getCreateTime());
        holder.comment_times.setText(list.get(holder.getAdapterPosition()).getCreateTime());

        // A non-empty commentNickName marks this comment as a reply to another user and switches
        // the text to the prefixed form below.
        String commentNickName = list.get(holder.getAdapterPosition()).getCommentNickName();
        //当前页面时详情页
        if (context instanceof CommentDetailActivity1) {
            // Only the detail screen lifts the line limit, so there the full text shows.
            holder.comment_content.setMaxLines(Integer.MAX_VALUE);
        }

        if (!TextUtils.isEmpty(commentNickName)) {
            // "回复 " is 3 characters, so the span runs from 3 to 3 plus the nickname length; for
            // nickname "Amy" the text is "回复 Amy :hi" and only "Amy" is coloured.
            SpannableString spannableString = new SpannableString("回复 " + commentNickName + " :" + list.get(holder.getAdapterPosition()).getCommentContent());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.commentUser));
            spannableString.setSpan(foregroundColorSpan, 3, commentNickName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.comment_content.setText(spannableString);
        } else {
            holder.comment_content.setText(list.get(holder.getAdapterPosition()).getCommentContent());
        }

        //根据情况展示相应的点赞数目和状态
        if (!"0".equals(list.get(holder.getAdapterPosition()).getLikeNum())) {
            holder.comment_zan.setText(list.get(holder.getAdapterPosition()).getLikeNum());
        } else {
            holder.comment_zan.setText("");
        }
        // The selected state mirrors isLike, and the like click reads it to choose between like
        // and unlike.
        holder.comment_zan.setSelected(list.get(holder.getAdapterPosition()).isLike());

        //处理回复的回复
        if (list.get(holder.getAdapterPosition()).getCommentSecondList() != null && list.get(holder.getAdapterPosition()).getCommentSecondList().size() > 0) {
            holder.comment_commentSecondLayout.setVisibility(View.VISIBLE);
            holder.comment_commentSecond.setList(list.get(holder.getAdapterPosition()).getCommentSecondList());
            holder.comment_commentSecond.notifyDataSetChanged();

            // With 3 or more nested replies, the total commentNum is shown through the
            // commentCommentSecondNum format string.
            if (list.get(holder.getAdapterPosition()).getCommentSecondList().size() >= 3) {
                holder.comment_commentSecondNum.setVisibility(View.VISIBLE);
                holder.comment_commentSecondNum.setText(String.format(context.getResources().getString(R.string.commentCommentSecondNum), String.valueOf(list.get(holder.getAdapterPosition()).getCommentNum())));
            } else {
                holder.comment_commentSecondNum.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so it always captures the current holder.
            holder.comment_commentSecond.setOnItemClickListener(new CommentsView.onItemClickListener() {
                @Override
                public void onItemClick(int pos, CommentSecondInfo1 reply) {
                    // When CommonUtils.getUserLocal returns false, the tap goes to
                    // CommonUtils.toLogin instead of replying.
                    if (CommonUtils.getUserLocal(context)) {
                        String user_id = (String) SPUtils.get(context, "userid", "");
                        // Tapping one's own nested reply clicks the row's reply button, so the
                        // reply targets the top-level comment instead.
                        if (!TextUtils.isEmpty(user_id) && user_id.equals(reply.getUserId())) {
                            //点击自己，回复
                            holder.comment_bt.performClick();
                            return;
                        }

                        //回复别人的回复
                        String actionKind = "ReplyComment";
                        //当前页面是书评页则为ReplyComment1,反之为ReplyComment
                        if (context instanceof BookCommentActivity) {
                            actionKind = "ReplyComment1";
                        }
                        // Format is actionKind@回复nick:@commentId@userId@nick, e.g.
                        // "ReplyComment@回复Amy:@c9@u5@Amy"; this local String shadows the context
                        // field, hence CourseCommentAdapter.this.context in the else branch.
                        String context = actionKind + "@回复" + reply.getNickName() + ":@" + reply.getCommentId() + "@" + reply.getUserId() + "@" + reply.getNickName();
                        EventBus.getDefault().post(new CommentBotton(context));
                    } else {
                        //跳转到登录页
                        CommonUtils.toLogin(CourseCommentAdapter.this.context);
                    }
                }
            });
        } else {
            holder.comment_commentSecondLayout.setVisibility(View.GONE);
        }

        //图片展示
        try {
            // Null and empty image lists both hide the grid; every URL is used as both the
            // thumbnail and the full image.
            if (list.get(holder.getAdapterPosition()).getCommentImgUrlList() != null) {
                if (list.get(holder.getAdapterPosition()).getCommentImgUrlList().size() > 0) {
                    holder.nineGrid.setVisibility(View.VISIBLE);
                    imageInfo = new ArrayList<>();
                    for (int i = 0; i < list.get(holder.getAdapterPosition()).getCommentImgUrlList().size(); i++) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(list.get(holder.getAdapterPosition()).getCommentImgUrlList().get(i));
                        info.setBigImageUrl(list.get(holder.getAdapterPosition()).getCommentImgUrlList().get(i));
                        imageInfo.add(info);
                    }
                    NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(context, imageInfo);
                    holder.nineGrid.setAdapter(adapter);
                } else {
                    holder.nineGrid.setVisibility(View.GONE);
                }
            } else {
                holder.nineGrid.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception while building the grid is printed and the rest of the bind continues.
            e.printStackTrace();
        }

        // The listener reads the current selected state when tapped and requests the opposite
        // state.
        holder.comment_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //网络请求
                boolean temp = !holder.comment_zan.isSelected();
                // Taps are ignored while a like or unlike request is in flight.
                if (!isRequeseThumbUp) {
                    doThumbsUp(temp, list.get(holder.getAdapterPosition()).getCommentId(), holder.comment_zan);
                }
            }
        });

        // The reply button fires an item click in CommentDetailActivity1 and returns; elsewhere it
        // posts a reply event or opens login.
        holder.comment_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //评论详情页
                if (context instanceof CommentDetailActivity1) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition(), list.get(holder.getAdapterPosition()).getCommentId());
                    }
                    return;
                }
                if (CommonUtils.getUserLocal(context)) {
                    //回复commentId用户
                    String actionKind = "ReplyComment";
                    if (context instanceof BookCommentActivity) {
                        actionKind = "ReplyComment1";
                    }
                    // Unlike the nested-reply string, this one has no userId:
                    // actionKind@回复nick:@commentId@nick, e.g. "ReplyComment@回复Amy:@c9@Amy".
                    String context = actionKind + "@回复" + list.get(holder.getAdapterPosition()).getNickName() + ":@"
                            + list.get(holder.getAdapterPosition()).getCommentId() + "@" + list.get(holder.getAdapterPosition()).getNickName();
                    EventBus.getDefault().post(new CommentBotton(context));
                } else {
                    CommonUtils.toLogin(CourseCommentAdapter.this.context);
                }
            }
        });

        // Passes the current adapter position and that entry's commentId, not the position from
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), list.get(holder.getAdapterPosition()).getCommentId());
                }
            }
        });

        // Returns true in every case, which consumes the long press; exceptions from the lookup or
        // the listener are printed and dropped.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    try {
                        mOnItemLongClickListener.onItemLongClick(holder.getAdapterPosition(), list.get(holder.getAdapterPosition()).getUserId(), list.get(holder.getAdapterPosition()).getCommentId(), list.get(holder.getAdapterPosition()).getCommentContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

    }

    //点赞功能
    private void doThumbsUp(boolean temp, String commentId, final TextView v) {

        // temp true sends a like and false sends an unlike; the user id and token are read from
        // SPUtils and default to empty strings.
        String user_id = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");

        if (!CommonUtils.getUserLocal(context)) {
            //跳转到登录页
            Intent intent6 = new Intent(context, LoginActivity.class);
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent6);
        } else {
            // Set before the request and cleared in both onSuccess and onError, so one request
            // runs at a time from this adapter.
            isRequeseThumbUp = true;
            // Sent as a JSON body with userId, commentId and token keys.
            HashMap<String, Object> map = new HashMap<>();
            //必传字段
            map.put("userId", user_id);
            map.put("commentId", commentId);

            //选传字段
            map.put("token", token);

            //再次封装为RequestBody
            RequestBody body = RequestBody
                    .create(MediaType
                                    .parse("application/json"),
                            new JSONObject(map).toString());

            // Both branches handle the response the same way and differ only in the API call.
            if (temp) {
                RequestLoader.getApi().likeComment(body)
                        .subscribeOn(Schedulers.io())//在子线程中进行 Http 访问
                        .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                        .subscribe(new SingleObserver<BaseDto>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(BaseDto resEntity) {

                                isRequeseThumbUp = false;
                                //吐司提示
                                ToastManager.getInstance().show(resEntity.message);
                                // Only status "1" changes state; any other status just shows the
                                // server message from the line above.
                                if ("1".equals(resEntity.status)) {
                                    // Selection is toggled first, so the count goes up or down
                                    // according to the new state.
                                    v.setSelected(!v.isSelected());
                                    int count;
                                    String lastCount = v.getText().toString().trim();
                                    if (TextUtils.isEmpty(lastCount)) {
                                        lastCount = "0";
                                    }
                                    // A displayed count carrying the numUnit suffix returns here,
                                    // so the selection changes but the text, list entry and
                                    // motifyList do not.
                                    if (lastCount.contains(context.getResources().getString(R.string.numUnit))) {
                                        //如果包含表示点赞数已经过万，则将不作改变
                                        return;
                                    }
                                    // Unparseable text counts as 0, so a like then shows 1.
                                    try {
                                        count = Integer.parseInt(lastCount);
                                    } catch (NumberFormatException e) {
                                        Log.e("nxb", "NumberFormatException BookCommentAdapter line 215");
                                        count = 0;
                                    }

                                    // Example: text "12" and now selected gives 13; text "1" and
                                    // now unselected gives 0, which is shown as empty text.
                                    if (v.isSelected()) {
                                        count++;
                                    } else {
                                        count--;
                                    }
                                    // Above 9999 the text becomes "1.0万", e.g. 9999 plus one like
                                    // gives 10000 and shows "1.0万"; the list entry still stores
                                    // 10000.
                                    if (count <= 9999) {
                                        if (count == 0) {
                                            v.setText("");
                                        } else {
                                            v.setText(String.valueOf(count));
                                        }
                                    } else {
                                        v.setText("1.0万");
                                    }

                                    //修改列表的点赞数目
                                    changeThumbUpNum(commentId, count);

                                    // Records the changed comment so the screen that opened this
                                    // one can read it through getMotifyList.
                                    NewCommentInfo1 newCommentInfo = getCommentInfoById(commentId);
                                    updateMotifyList(newCommentInfo);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the selection and count stay as they were and a
                                // generic failure toast is shown.
                                isRequeseThumbUp = false;

                                ToastManager.getInstance().show(R.string.okgofail);
                            }
                        });
            } else {
                // Unlike request; its success path repeats the count logic of the like branch.
                RequestLoader.getApi().likeCommentCancel(body)
                        .subscribeOn(Schedulers.io())//在子线程中进行 Http 访问
                        .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                        .subscribe(new SingleObserver<BaseDto>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(BaseDto resEntity) {

                                isRequeseThumbUp = false;
                                //吐司提示
                                ToastManager.getInstance().show(resEntity.message);
                                // Status "1" means the unlike succeeded; the selection toggles
                                // back and the count is recomputed from the displayed text.
                                if ("1".equals(resEntity.status)) {
                                    v.setSelected(!v.isSelected());
                                    int count;
                                    String lastCount = v.getText().toString().trim();
                                    if (TextUtils.isEmpty(lastCount)) {
                                        lastCount = "0";
                                    }
                                    // A unit-suffixed count again leaves the text and list
                                    // unchanged.
                                    if (lastCount.contains(context.getResources().getString(R.string.numUnit))) {
                                        //如果包含表示点赞数已经过万，则将不作改变
                                        return;
                                    }
                                    try {
                                        count = Integer.parseInt(lastCount);
                                    } catch (NumberFormatException e) {
                                        Log.e("nxb", "NumberFormatException BookCommentAdapter line 215");
                                        count = 0;
                                    }

                                    // After a successful unlike the button is usually no longer
                                    // selected, so the count normally goes down by one.
                                    if (v.isSelected()) {
                                        count++;
                                    } else {
                                        count--;
                                    }
                                    // The same rule as the like branch: 0 shows empty text, and
                                    // above 9999 shows "1.0万".
                                    if (count <= 9999) {
                                        if (count == 0) {
                                            v.setText("");
                                        } else {
                                            v.setText(String.valueOf(count));
                                        }

                                    } else {
                                        v.setText("1.0万");
                                    }

                                    //修改列表的点赞数目
                                    changeThumbUpNum(commentId, count);
                                    // Records the changed entry in motifyList.
                                    NewCommentInfo1 newCommentInfo = getCommentInfoById(commentId);
                                    updateMotifyList(newCommentInfo);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request unlocks further taps and shows a failure toast.
                                isRequeseThumbUp = false;

                                ToastManager.getInstance().show(R.string.okgofail);
                            }
                        });

            }
        }
    }

    /**
     * isLike is flipped rather than set, so it stays in step with the button only if the two
     * matched before the tap; only the first entry with the id is changed.
     */
    private void changeThumbUpNum(String commentId, int num) {
        if (list == null || commentId == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            if (commentId.equals(list.get(i).getCommentId())) {
                list.get(i).setLike(!list.get(i).isLike());
                list.get(i).setLikeNum(String.valueOf(num));
                break;
            }
        }

    }

    /**
     * Counts the full list, or showLimitNum when the list has at least that many items.
     */
    @Override
    public int getItemCount() {
        int num = list != null ? list.size() : 0;
        if (showLimitNum != -1 && num >= showLimitNum) {
            return showLimitNum;
        } else {
            return num;
        }
    }

    //修改评论的回复
    public void updateReply(String parentCommentId, CommentSecondInfo1 commentSecondInfo) {
        // Raises the parent's reply count by one and puts the new reply first in its nested list,
        // creating the list when it is null.
        if (list == null || parentCommentId == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            if (parentCommentId.equals(list.get(i).getCommentId())) {
                updateReplyNum(list.get(i), 1);
                if (list.get(i).getCommentSecondList() != null) {
                    list.get(i).getCommentSecondList().add(0, commentSecondInfo);
                } else {
                    List<CommentSecondInfo1> commentSecondList = new ArrayList<>();
                    commentSecondList.add(commentSecondInfo);
                    list.get(i).setCommentSecondList(commentSecondList);
                }
                // The payload makes the partial onBindViewHolder redraw only the nested section;
                // the string must match the check in that method.
                notifyItemChanged(i, "CommentNumChanged");
                break;
            }
        }
        // If no parent matches, getCommentInfoById returns null and updateMotifyList ignores it.
        NewCommentInfo1 newCommentInfo = getCommentInfoById(parentCommentId);
        updateMotifyList(newCommentInfo);
    }

    //更新评论回复的数目
    private void updateReplyNum(NewCommentInfo1 newCommentInfo1, int addNum) {
        // Example: "9999" plus 1 stores "1.0万"; text with the numUnit suffix stays unchanged; text
        // that is not a number is logged and stays unchanged.
        String lastCount = newCommentInfo1.getCommentNum();
        if (TextUtils.isEmpty(lastCount)) {
            lastCount = "0";
        }
        if (lastCount.contains(context.getResources().getString(R.string.numUnit))) {
            //如果包含表示回复数已经过万，则将不作改变
            return;
        }
        try {
            int count = Integer.parseInt(lastCount) + addNum;
            if (count <= 9999) {
                newCommentInfo1.setCommentNum(String.valueOf(count));
            } else {
                newCommentInfo1.setCommentNum("1.0万");
            }
        } catch (NumberFormatException e) {
            Log.e("nxb", "NumberFormatException BookCommentAdapter line 351");
        }

    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked; other payloads go to super, which runs the full
        // three-argument-free bind.
        if (payloads.size() > 0 && payloads.get(0).equals("CommentNumChanged")) {

            //处理回复的回复
            if (list.get(holder.getAdapterPosition()).getCommentSecondList() != null && list.get(holder.getAdapterPosition()).getCommentSecondList().size() > 0) {
                holder.comment_commentSecondLayout.setVisibility(View.VISIBLE);
                holder.comment_commentSecond.setList(list.get(holder.getAdapterPosition()).getCommentSecondList());
                holder.comment_commentSecond.notifyDataSetChanged();

                if (list.get(holder.getAdapterPosition()).getCommentSecondList().size() >= 3) {
                    holder.comment_commentSecondNum.setVisibility(View.VISIBLE);
                    holder.comment_commentSecondNum.setText(String.format(context.getResources().getString(R.string.commentCommentSecondNum), String.valueOf(list.get(holder.getAdapterPosition()).getCommentNum())));
                } else {
                    holder.comment_commentSecondNum.setVisibility(View.GONE);

                }
                // The listener is rebuilt here because the holder may be reused for a different
                // comment.
                holder.comment_commentSecond.setOnItemClickListener(new CommentsView.onItemClickListener() {
                    @Override
                    public void onItemClick(int pos, CommentSecondInfo1 reply) {
                        if (CommonUtils.getUserLocal(context)) {
                            String user_id = (String) SPUtils.get(context, "userid", "");
                            if (!TextUtils.isEmpty(user_id) && user_id.equals(reply.getUserId())) {
                                //点击自己，回复
                                holder.comment_bt.performClick();
                                return;
                            }

                            //回复别人的回复
                            String actionKind = "ReplyComment";
                            //当前页面是书评页则为ReplyComment1,反之为ReplyComment
                            if (context instanceof BookCommentActivity) {
                                actionKind = "ReplyComment1";
                            }
                            // Same event format as in the full bind:
                            // actionKind@回复nick:@commentId@userId@nick.
                            String context = actionKind + "@回复" + reply.getNickName() + ":@" + reply.getCommentId() + "@" + reply.getUserId() + "@" + reply.getNickName();
                            EventBus.getDefault().post(new CommentBotton(context));
                        } else {
                            //跳转到登录页
                            CommonUtils.toLogin(CourseCommentAdapter.this.context);
                        }
                    }
                });
            } else {
                holder.comment_commentSecondLayout.setVisibility(View.GONE);
            }
        } else {
            // The default implementation falls back to the full onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    /**
     * Holds the view lookups of one item_common_comment row so that binding does not search the
     * view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView comment_name;
        private TextView comment_time;
        private TextView comment_times;
        private TextView comment_content;
        private ImageView comment_iv;
        private TextView comment_zan;
        NineGridView nineGrid;
        TextView comment_bt;
        LinearLayout comment_commentSecondLayout;
        CommentsView comment_commentSecond;
        TextView comment_commentSecondNum;
        View divider_view;
        TextView jhTagTv;

        /**
         * Looks each child up once by id.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            jhTagTv = itemView.findViewById(R.id.jhTagTv);
            nineGrid = (NineGridView) itemView.findViewById(R.id.nineGrid);
            comment_time = (TextView) itemView.findViewById(R.id.comment_time);
            comment_times = (TextView) itemView.findViewById(R.id.comment_times);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comment_name = (TextView) itemView.findViewById(R.id.comment_name);
            comment_iv = (ImageView) itemView.findViewById(R.id.comment_iv);
            comment_zan = (TextView) itemView.findViewById(R.id.comment_zan);
            comment_bt = itemView.findViewById(R.id.comment_bt);
            comment_commentSecond = itemView.findViewById(R.id.comment_commentSecond);
            comment_commentSecondNum = itemView.findViewById(R.id.comment_commentSecondNum);
            comment_commentSecondLayout = itemView.findViewById(R.id.comment_commentSecondLayout);
            divider_view = itemView.findViewById(R.id.divider_view);
        }
    }

    /**
     * Appends the new comments to the live list and refreshes the display; a null addList makes
     * addAll throw.
     */
    public void addData(List<NewCommentInfo1> addList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        int curSize = list.size() - 1;
        list.addAll(addList);
        notifyDataSetChanged();
        notifyItemRangeInserted(curSize, addList.size());
        notifyItemRangeChanged(curSize, addList.size());
    }

    /**
     * Appends second-level replies as ordinary rows, after converting each one with
     * commentSecond2NewCommentInfo.
     */
    public void addData1(List<CommentSecondInfo1> addList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        int curSize = list.size() - 1;
        for (int i = 0; i < addList.size(); i++) {
            list.add(commentSecond2NewCommentInfo(addList.get(i)));
        }
        notifyDataSetChanged();
        notifyItemRangeInserted(curSize, addList.size());
        notifyItemRangeChanged(curSize, addList.size());
    }

    /**
     * commentSecondId becomes commentId; like is false and the image and reply lists are empty, so
     * the bound row shows no grid and no nested section.
     */
    private NewCommentInfo1 commentSecond2NewCommentInfo(CommentSecondInfo1 commentSecondInfo1) {
        //将二级评论信息转化成一级评论信息
        NewCommentInfo1 newCommentInfo = new NewCommentInfo1();
        newCommentInfo.setAvatarUrl(commentSecondInfo1.getAvatarUrl());
        newCommentInfo.setCommentId(commentSecondInfo1.getCommentSecondId());
        newCommentInfo.setCommentNickName(commentSecondInfo1.getCommentNickName());
        newCommentInfo.setCreateTime(commentSecondInfo1.getCreateTime());
        newCommentInfo.setNickName(commentSecondInfo1.getNickName());
        newCommentInfo.setCommentContent(commentSecondInfo1.getCommentContent());
        newCommentInfo.setUserId(commentSecondInfo1.getUserId());
        newCommentInfo.setCommentUserId(commentSecondInfo1.getCommentUserId());

        newCommentInfo.setLike(false);
        newCommentInfo.setCommentImgUrlList(new ArrayList<String>());
        newCommentInfo.setCommentSecondList(new ArrayList<CommentSecondInfo1>());
        return newCommentInfo;
    }

    /**
     * Returns early without notifying when the list is already empty.
     */
    public void clearData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            return;
        }
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Size of the whole list, ignoring showLimitNum.
     */
    public int getDataSize() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list.size();
    }

    /**
     * Returns the live list, so changes the caller makes to it affect this adapter.
     */
    public List<NewCommentInfo1> getData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Removes rows whose commentId matches and notifies RecyclerView of each removal at its index;
     * commentId must be non-null.
     */
    public void removeIfExit(String commentId) {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            if (commentId.equals(list.get(i).getCommentId())) {
                list.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * The i-- checks the same index again after a removal, e.g. ids [a, a, b] with "a" removes
     * index 0 twice and leaves [b].
     */
    public void removeReplyCommentIfExit(String commentId) {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            if (commentId.equals(list.get(i).getCommentId())) {
                list.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    /**
     * Returns the first entry with the id, or null if none matches; commentId must be non-null.
     */
    private NewCommentInfo1 getCommentInfoById(String commentId) {
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            if (commentId.equals(list.get(i).getCommentId())) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Replaces the entry with the same commentId or appends a new one, keeping one object per id.
     */
    private void updateMotifyList(NewCommentInfo1 data) {
        if (data == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < motifyList.size(); i++) {
            if (data.getCommentId().equals(motifyList.get(i).getCommentId())) {
                //存在的话，索引返回
                index = i;
                break;
            }
        }

        if (index != -1) {
            motifyList.set(index, data);
        } else {
            motifyList.add(data);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<NewCommentInfo1> getMotifyList() {
        //返回最新的需要更新的评论列表
        return motifyList;
    }

    //用传入的评论替换相同id的数据
    public void updateComments(ArrayList<NewCommentInfo1> deatilInfoArrayList) {
        // For every incoming comment, replaces every list entry with the same id, rebinds that row
        // and records it in motifyList; list entries must have non-null ids.
        if (list == null) {
            return;
        }
        for (int i = 0; i < deatilInfoArrayList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getCommentId().equals(deatilInfoArrayList.get(i).getCommentId())) {
                    //存在相同的id，替换数据，更新页面
                    list.set(j, deatilInfoArrayList.get(i));
                    notifyItemChanged(j);
                    updateMotifyList(list.get(j));
                }
            }
        }
    }

    /**
     * onlyGetFirstComment "2" removes the matching entry and refreshes the whole list; any other
     * value copies like count, reply count, nested replies and like state from the detail, then
     * rebinds and records that row.
     */
    public void updateComment(CommentDetailInfo1 deatilInfo, String onlyGetFirstComment) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCommentId().equals(deatilInfo.getCommentId())) {
                if ("2".equals(onlyGetFirstComment)) {
                    //删除这条评论
                    list.remove(i);
                    notifyDataSetChanged();
                } else {
                    list.get(i).setLikeNum(deatilInfo.getLikeNum());
                    list.get(i).setCommentNum(deatilInfo.getCommentNum());
                    list.get(i).setCommentSecondList(deatilInfo.getCommentSecondList());
                    list.get(i).setLike(deatilInfo.isLike());
                    notifyItemChanged(i);
                    updateMotifyList(list.get(i));
                }
                break;
            }
        }
    }

    /**
     * Rebinds every row so the like and reply buttons and the time fields switch at once.
     */
    public void setBottomActionVisibility(boolean canThumbUp) {
        this.isCanThumbUp = canThumbUp;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the whole list because the row count may change; pass -1 to remove the cap.
     */
    public void setShowLimitNum(int showLimitNum) {
        this.showLimitNum = showLimitNum;
        notifyDataSetChanged();
    }
}
