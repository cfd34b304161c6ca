/*
 * Shows book comments (NewCommentInfo) as RecyclerView rows and keeps the backing list in step
 * with what the user does. onBindViewHolder fills the avatar, name, time, content, like count and
 * state, nested replies and image grid. It also wires the like, reply, row and long-press clicks.
 * A like tap runs doThumbsUp, which calls the like or unlike API; on success it changes the row
 * text, updates the list through changeThumbUpNum, and records the comment in motifyList. Reply
 * taps post an "@"-joined string as a CommentBotton EventBus event. updateReply, updateComments
 * and updateComment apply outside changes to the list and also record them in motifyList, which
 * callers read through getMotifyList. The host activity type changes the line limits, the event
 * keys and where taps go.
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
import club.bravevex.lovebook.dto.CommentDetailInfo;
import club.bravevex.lovebook.dto.CommentSecondInfo;
import club.bravevex.lovebook.dto.NewCommentInfo;
import club.bravevex.lovebook.eventBus.CommentBotton;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.bookComment.BookCommentActivity;
import club.bravevex.lovebook.page.bookCommentDetail.CommentDetailActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.BookCommentsView;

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

public class BookCommentAdapter extends RecyclerView.Adapter<BookCommentAdapter.MyViewHolder> {
    /**
     * Used for inflating, resources and SPUtils reads, and in instanceof checks that choose
     * per-screen behaviour (CommentDetailActivity, BookCommentActivity).
     */
    private Context context;
    /**
     * The caller's own list object is stored, not copied, so every add, remove and update here
     * also changes the caller's list; getData hands the same object back.
     */
    private List<NewCommentInfo> list;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Rebuilt on each bind that has images and used only to build that row's grid adapter.
     */
    private ArrayList<ImageInfo> imageInfo;
    /**
     * -1 means no cap; otherwise getItemCount returns the smaller of list size and this value,
     * e.g. 10 comments with a cap of 3 show 3 rows.
     */
    private int showLimitNum = -1;
    /**
     * Comments changed in this adapter, each bookCommentId held at most once because
     * updateMotifyList replaces an existing entry instead of adding a second one.
     */
    private ArrayList<NewCommentInfo> motifyList;//有改动的 评论列表
    private RequestOptions options = new RequestOptions()
            .transform(new CircleCrop());
    /**
     * Shared by all rows: set true when a like or unlike request starts and cleared in both
     * onSuccess and onError, so like taps on any row are ignored while one request is pending.
     */
    private boolean isRequeseThumbUp = false;
    /**
     * When false, rows hide the like and reply buttons and the first time view, and show the
     * comment_times view instead.
     */
    private boolean isCanThumbUp = true;//是否可顶

    public BookCommentAdapter(Context context, List<NewCommentInfo> list) {
        this.context = context;
        this.list = list;
        this.motifyList = new ArrayList<>();
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches item views itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_bookcomment_2, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The last shown row hides its divider; because getItemCount honours showLimitNum, this is
        // the last row under the cap. The else branch is needed because recycled holders may carry
        // INVISIBLE from an earlier bind.
        if (holder.getAdapterPosition() == getItemCount()-1){
            holder.divider_view.setVisibility(View.INVISIBLE);
        }else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }
        //精华标签
        if ("2".equals(list.get(holder.getAdapterPosition()).isHot())){
            holder.jhTagTv.setVisibility(View.VISIBLE);
        }else {
            holder.jhTagTv.setVisibility(View.GONE);
        }

        // Both branches set all four views so a recycled holder never keeps visibility from
        // another mode.
        if (isCanThumbUp){
            holder.comment_zan.setVisibility(View.VISIBLE);
            holder.comment_bt.setVisibility(View.VISIBLE);
            holder.comment_time.setVisibility(View.VISIBLE);
            holder.comment_times.setVisibility(View.GONE);
        }else {
            holder.comment_zan.setVisibility(View.GONE);
            holder.comment_bt.setVisibility(View.GONE);
            holder.comment_time.setVisibility(View.GONE);
            holder.comment_times.setVisibility(View.VISIBLE);
        }

        //头像
        ImageLoader.loadImage(context, list.get(holder.getAdapterPosition()).getAvatarUrl(),options,holder.comment_iv);

        //用户昵称
        holder.comment_name.setText(list.get(holder.getAdapterPosition()).getNickName());

        //时间
        holder.comment_time.setText(list.get(holder.getAdapterPosition()).getCreateTime());

        //时间
        holder.comment_times.setText(list.get(holder.getAdapterPosition()).getCreateTime());

        //回复用户昵称
        String commentNickName = list.get(holder.getAdapterPosition()).getCommentNickName();
        // On the detail screen the content is given unlimited lines so the full comment shows.
        if (context instanceof CommentDetailActivity) {
            holder.comment_content.setMaxLines(Integer.MAX_VALUE);
        }
        if (!TextUtils.isEmpty(commentNickName)){
            // The "回复 " prefix is three characters, so the span from 3 to 3 + nickname length
            // colours only the nickname; e.g. nickname "Amy" gives "回复 Amy :text" with characters
            // 3 to 6 coloured.
            SpannableString s = new SpannableString("回复 "+commentNickName+" :"+list.get(holder.getAdapterPosition()).getCommentContent());
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.commentUser)),3,commentNickName.length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.comment_content.setText(s);
        }else {
            holder.comment_content.setText(list.get(holder.getAdapterPosition()).getCommentContent());
        }

        //点赞数,为0显示空
        if(!"0".equals(list.get(holder.getAdapterPosition()).getLikeNum())){
            holder.comment_zan.setText(list.get(holder.getAdapterPosition()).getLikeNum());
        }else {
            holder.comment_zan.setText("");
        }

        //点赞状态
        holder.comment_zan.setSelected(list.get(holder.getAdapterPosition()).isLike());

        //回复
        if (list.get(holder.getAdapterPosition()).getCommentSecondList() != null && list.get(holder.getAdapterPosition()).getCommentSecondList().size()>0){
            holder.comment_commentSecondLayout.setVisibility(View.VISIBLE);
            holder.comment_commentSecond.setList(list.get(holder.getAdapterPosition()).getCommentSecondList());
            holder.comment_commentSecond.notifyDataSetChanged();
            //回复评论数
            if (list.get(holder.getAdapterPosition()).getCommentSecondList().size() >= 3){
                holder.comment_commentSecondNum.setVisibility(View.VISIBLE);
                holder.comment_commentSecondNum.setText(String.format(context.getResources().getString(R.string.commentCommentSecondNum),String.valueOf(list.get(holder.getAdapterPosition()).getCommentNum())));
            }else {
                holder.comment_commentSecondNum.setVisibility(View.GONE);
            }
            // Tapping a nested reply: for a logged-in user who wrote that reply, it acts like this
            // row's reply button; for any other reply it posts an event that targets the reply's
            // author; a guest is sent to login.
            holder.comment_commentSecond.setOnItemClickListener(new BookCommentsView.onItemClickListener() {
                @Override
                public void onItemClick(int position, CommentSecondInfo info) {
                    if (CommonUtils.getUserLocal(context)) {
                        String userId = (String) SPUtils.get(context, "userid", "");//发评论的人
                        if (!TextUtils.isEmpty(userId) && userId.equals(info.getUserId())) {
                          holder.comment_bt.performClick();
                        } else {
                            //eventBus
                            String ifRefreshKey;
                            if (context instanceof BookCommentActivity) {
                                ifRefreshKey = "ReplyComment1";
                            } else {
                                ifRefreshKey = "ReplyComment";
                            }
                            // The field order is key@回复nick:@bookCommentId@userId@nick, e.g.
                            // "ReplyComment1@回复Amy:@c1@u7@Amy" on the BookCommentActivity screen.
                            String content = ifRefreshKey + "@回复" + info.getNickName() + ":@" + info.getBookCommentId() + "@" + info.getUserId() + "@" + info.getNickName();
                            EventBus.getDefault().post(new CommentBotton(content));
                        }
                    } else {
                        CommonUtils.toLogin(context);
                    }
                }
            });
        }else {
            holder.comment_commentSecondLayout.setVisibility(View.GONE);

        }

        //修改上方的图片
        try {
            // Each URL is used as both thumbnail and full image. Any exception while building the
            // grid is printed and the rest of the bind continues.
            if (list.get(holder.getAdapterPosition()).getCommentImgUrlList()!=null){
                if (list.get(holder.getAdapterPosition()).getCommentImgUrlList().size()>0){
                    holder.nineGrid.setVisibility(View.VISIBLE);
                    imageInfo = new ArrayList<>();
                    for (int i = 0; i < list.get(holder.getAdapterPosition()).getCommentImgUrlList().size(); i++) {
                        ImageInfo info=new ImageInfo();
                        info.setThumbnailUrl(list.get(holder.getAdapterPosition()).getCommentImgUrlList().get(i));
                        info.setBigImageUrl(list.get(holder.getAdapterPosition()).getCommentImgUrlList().get(i));
                        imageInfo.add(info);
                    }
                    NineGridViewClickAdapter adapters = new NineGridViewClickAdapter(context, imageInfo);
                    holder.nineGrid.setAdapter(adapters);
                }else {
                    holder.nineGrid.setVisibility(View.GONE);
                }
            }else {
                holder.nineGrid.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The position is read at click time via getAdapterPosition, so the click acts on the item
        // now in the row. The new state passed in is the opposite of the current selection.
        holder.comment_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRequeseThumbUp){
                    doThumbsUp(!holder.comment_zan.isSelected(),list.get(holder.getAdapterPosition()).getBookCommentId(),holder.comment_zan);
                }
            }
        });

        //回复评论
        holder.comment_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the detail screen the reply button goes to the host's item listener instead
                // of posting an event.
                if (context instanceof CommentDetailActivity) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition(), list.get(holder.getAdapterPosition()).getBookCommentId());
                    }
                } else {
                    if (CommonUtils.getUserLocal(context)) {
                        String ifRefreshKey;
                        if (context instanceof BookCommentActivity) {
                            ifRefreshKey = "ReplyComment1";
                        } else {
                            ifRefreshKey = "ReplyComment";
                        }
                        // Unlike the nested-reply string, this one has no userId field:
                        // key@回复nick:@bookCommentId@nick.
                        String content = ifRefreshKey + "@回复" + list.get(holder.getAdapterPosition()).getNickName() + ":@" + list.get(holder.getAdapterPosition()).getBookCommentId() + "@" + list.get(holder.getAdapterPosition()).getNickName();
                        EventBus.getDefault().post(new CommentBotton(content));
                    } else {
                        CommonUtils.toLogin(context);
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), list.get(holder.getAdapterPosition()).getBookCommentId());
                }
            }
        });
        // Always returns true, even with no listener set, so a long press never also fires the row
        // click.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    try {
                        mOnItemLongClickListener.onItemLongClick(holder.getAdapterPosition(), list.get(holder.getAdapterPosition()).getUserId(), list.get(holder.getAdapterPosition()).getBookCommentId(), list.get(holder.getAdapterPosition()).getCommentContent());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    //点赞 - 精选评论
    private void doThumbsUp(final boolean isFabulous, String bookCommentId, final TextView textView) {

        // userid and token are read before the login check but are sent only in the logged-in
        // branch.
        final String userId = (String) SPUtils.get(context, "userid", "");
        final String token = (String) SPUtils.get(context, "token", "");

        if (!CommonUtils.getUserLocal(context)) {
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Set before the request so repeat taps are blocked until a callback clears it.
            isRequeseThumbUp = true;
            //请求参数 userId bookCommentId token
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("bookCommentId", bookCommentId);
            map.put("token", token);

            // The map is sent as a JSON body such as
            // {"userId":"u7","bookCommentId":"c1","token":"t"}.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
            //点赞
            if (isFabulous) {
                // The like endpoint runs on the io scheduler; its result is delivered on the main
                // thread, where the views are touched.
                RequestLoader.getApi().getCommentZan(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseDto baseDto) {
                        isRequeseThumbUp = false;
                        // The selection is flipped first so the count step below follows the new
                        // state: selected adds one, unselected takes one away.
                        textView.setSelected(!textView.isSelected());
                        //实时改变数值
                        String s = textView.getText().toString().trim();
                        if (TextUtils.isEmpty(s)) {
                            s = "0";
                        }
                        // Text that holds the numUnit string is left unchanged, and this early
                        // return also skips the list update and the motifyList record.
                        if (s.contains(context.getResources().getString(R.string.numUnit))) {
                            return;
                        }
                        // Text that fails to parse counts as 0 before the step.
                        int a = 0;
                        try {
                            a = Integer.parseInt(s);
                        } catch (NumberFormatException e) {
                            Log.e("nxb", "NumberFormatException BookCommentAdapter line 215");
                        }
                        if (textView.isSelected()) {
                            a++;
                        } else {
                            a--;
                        }
                        // Worked cases: "12" newly selected shows 13; "1" unselected gives 0 and
                        // shows empty text; "9999" selected gives 10000 and shows "1.0万", while
                        // the list gets the raw number "10000".
                        if (a <= 9999) {
                            if (a == 0) {
                                textView.setText("");
                            } else {
                                textView.setText(String.valueOf(a));
                            }
                        } else {
                            textView.setText("1.0万");
                        }
                        // Keeps the backing item in step with the view so a later rebind shows the
                        // same state.
                        changeThumbUpNum(bookCommentId, a);

                        //添加到改动缓存list中
                        NewCommentInfo commentInfoById = getCommentInfoById(bookCommentId);
                        updateMotifyList(commentInfoById);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the flag is cleared; the view and list keep their old
                        // state and a toast is shown.
                        isRequeseThumbUp = false;
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
            } else {  //取消点赞
                // Unlike endpoint; its success path repeats the like path above, with the flip and
                // the count step.
                RequestLoader.getApi().getQuCommentZan(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseDto baseDto) {
                        isRequeseThumbUp = false;
                        textView.setSelected(!textView.isSelected());
                        //实时改变数值
                        String s = textView.getText().toString().trim();
                        if (TextUtils.isEmpty(s)) {
                            s = "0";
                        }
                        if (s.contains(context.getResources().getString(R.string.numUnit))) {
                            return;
                        }
                        int a = 0;
                        try {
                            a = Integer.parseInt(s);
                        } catch (NumberFormatException e) {
                            Log.e("nxb", "NumberFormatException BookCommentAdapter line 215");
                        }
                        if (textView.isSelected()) {
                            a++;
                        } else {
                            a--;
                        }
                        if (a <= 9999) {
                            if (a == 0) {
                                textView.setText("");
                            } else {
                                textView.setText(String.valueOf(a));
                            }
                        } else {
                            textView.setText("1.0万");
                        }
                        changeThumbUpNum(bookCommentId, a);

                        //添加到改动缓存list中
                        NewCommentInfo commentInfoById = getCommentInfoById(bookCommentId);
                        updateMotifyList(commentInfoById);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRequeseThumbUp = false;
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
            }
        }
    }

    /**
     * Toggles isLike instead of setting a value, so it relies on being called once per successful
     * request. It updates only the first item with a matching id, and returns at once when the
     * list or id is null.
     */
    private void changeThumbUpNum(String bookCommentId, int a) {
        if (list == null || bookCommentId == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (bookCommentId.equals(list.get(i).getBookCommentId())) {
                //把全局数据源的点赞状态改变
                list.get(i).setLike(!list.get(i).isLike());//全局点赞状态改变
                list.get(i).setLikeNum(String.valueOf(a));//点赞数量改变
                break;
            }
        }
    }

    /**
     * With a null list and no cap this returns 0.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        if (showLimitNum != -1) {
            if (size >= showLimitNum) {
                size = showLimitNum;
            }
        }
        return size;
    }

    /**
     * eventbus发出消息时通知更新回复
     *
     * @param id
     * @param commentSecond
     */
    public void updateReply(String id, CommentSecondInfo commentSecond) {
        if (list == null || id == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getBookCommentId())) {//根据评论id去刷新回复
                //让评论数加一
                updateReplyNum(list.get(i), 1);

                if (list.get(i).getCommentSecondList() != null) {
                    list.get(i).getCommentSecondList().add(0, commentSecond);
                } else {
                    List<CommentSecondInfo> commentSecondInfoList = new ArrayList<>();
                    commentSecondInfoList.add(commentSecond);
                    list.get(i).setCommentSecondList(commentSecondInfoList);
                }
                notifyItemChanged(i,"CommentNumChanged");
                break;
            }
        }

        //添加到改动缓存list中
        NewCommentInfo commentInfoById = getCommentInfoById(id);
        updateMotifyList(commentInfoById);
    }

    //评论数量加上count
    private void updateReplyNum(NewCommentInfo newCommentInfo, int count) {
        // Adds count to the stored string count: "41" + 1 gives "42", "9999" + 1 stores "1.0万",
        // and a value holding numUnit is left unchanged. A value that fails to parse is logged and
        // left as is.
        String s = newCommentInfo.getCommentNum();
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }
        if (s.contains(context.getResources().getString(R.string.numUnit))) {
            return;
        }
        int a;
        try {
            a = Integer.parseInt(s);
            a += count;
            if (a <= 9999) {
                newCommentInfo.setCommentNum(String.valueOf(a));
            } else {
                newCommentInfo.setCommentNum("1.0万");
            }
        } catch (NumberFormatException e) {
            Log.e("nxb", "NumberFormatException BookCommentAdapter line 351");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is checked; any other payload, or none, falls back to super,
        // which runs the full two-argument bind.
        if (payloads.size() > 0 && payloads.get(0).equals("CommentNumChanged")) {
            //回复
            if (list.get(holder.getAdapterPosition()).getCommentSecondList() != null && list.get(holder.getAdapterPosition()).getCommentSecondList().size()>0){
                holder.comment_commentSecondLayout.setVisibility(View.VISIBLE);
                holder.comment_commentSecond.setList(list.get(holder.getAdapterPosition()).getCommentSecondList());
                holder.comment_commentSecond.notifyDataSetChanged();
                //回复评论数
                if (list.get(holder.getAdapterPosition()).getCommentSecondList().size() >= 3){
                    holder.comment_commentSecondNum.setVisibility(View.VISIBLE);
                    holder.comment_commentSecondNum.setText(String.format(context.getResources().getString(R.string.commentCommentSecondNum),String.valueOf(list.get(holder.getAdapterPosition()).getCommentNum())));
                }else {
                    holder.comment_commentSecondNum.setVisibility(View.GONE);
                }
                holder.comment_commentSecond.setOnItemClickListener(new BookCommentsView.onItemClickListener() {
                    @Override
                    public void onItemClick(int position, CommentSecondInfo info) {
                        if (CommonUtils.getUserLocal(context)) {
                            String userId = (String) SPUtils.get(context, "userid", "");//发评论的人
                            if (!TextUtils.isEmpty(userId) && userId.equals(info.getUserId())) {
                                holder.comment_bt.performClick();
                            } else {
                                //eventBus
                                String ifRefreshKey;
                                if (context instanceof BookCommentActivity) {
                                    ifRefreshKey = "ReplyComment1";
                                } else {
                                    ifRefreshKey = "ReplyComment";
                                }
                                String content = ifRefreshKey + "@回复" + info.getNickName() + ":@" + info.getBookCommentId() + "@" + info.getUserId() + "@" + info.getNickName();
                                EventBus.getDefault().post(new CommentBotton(content));
                            }
                        } else {
                            CommonUtils.toLogin(context);
                        }
                    }
                });
            }else {
                holder.comment_commentSecondLayout.setVisibility(View.GONE);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Holds the row's views, looked up once per inflated layout and reused on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView comment_time, comment_times,comment_name, comment_content, comment_zan,comment_bt,comment_commentSecondNum,jhTagTv;
        BookCommentsView comment_commentSecond;
        LinearLayout comment_commentSecondLayout;
        ImageView comment_iv;
        NineGridView nineGrid;
        View divider_view;
        public MyViewHolder(View inflate) {
            super(inflate);
            jhTagTv = inflate.findViewById(R.id.jhTagTv);
            nineGrid = inflate.findViewById(R.id.nineGrid);
            comment_time = (TextView) inflate.findViewById(R.id.comment_time);
            comment_times = (TextView) inflate.findViewById(R.id.comment_times);
            comment_content = (TextView) inflate.findViewById(R.id.comment_content);
            comment_name = (TextView) inflate.findViewById(R.id.comment_name);
            comment_iv = (ImageView) inflate.findViewById(R.id.comment_iv);
            comment_zan = (TextView) inflate.findViewById(R.id.comment_zan);
            comment_bt = (TextView) inflate.findViewById(R.id.comment_bt);
            comment_commentSecond = inflate.findViewById(R.id.comment_commentSecond);
            comment_commentSecondNum = inflate.findViewById(R.id.comment_commentSecondNum);
            comment_commentSecondLayout = inflate.findViewById(R.id.comment_commentSecondLayout);
            divider_view = inflate.findViewById(R.id.divider_view);
        }
    }

    /**
     * Appends the incoming items to the backing list, creating it first if null, then sends change
     * notices; notifyDataSetChanged makes every row rebind.
     */
    public void addData(List<NewCommentInfo> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        int positionStart = this.list.size() - 1;
        this.list.addAll(list);
        notifyDataSetChanged();
        notifyItemRangeInserted(positionStart, list.size());
        notifyItemRangeChanged(positionStart, list.size());
    }

    /**
     * Sends no change notice when the list is already empty.
     */
    public void clearData() {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (this.list.size() == 0) {
            return;
        }
        this.list.clear();
        notifyDataSetChanged();
    }

    /**
     * Like getData, this creates an empty list when none is set, so neither ever returns from a
     * null list.
     */
    public int getDataSize() {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        return this.list.size();
    }

    /**
     * Returns the live backing list; changes a caller makes to it are not shown until a notify
     * call.
     */
    public List<NewCommentInfo> getData() {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        return this.list;
    }

    /**
     * Removes rows whose bookCommentId equals commentId and notifies each removal by index;
     * commentId must be non-null.
     */
    public void removeIfExit(String commentId) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            if (commentId.equals(list.get(i).getBookCommentId())) {
                list.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Matches on getCommentId, not bookCommentId. The i-- re-checks the item that moved into the
     * removed slot, so back-to-back matches are all removed.
     */
    public void removeReplyCommentIfExit(String replaycommentId) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            if (replaycommentId.equals(list.get(i).getCommentId())) {
                list.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Gets the adapter position and the comment's bookCommentId.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String commentId);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * Gets the position plus the author id, comment id and text; exceptions thrown by the callback
     * are caught and printed.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, String userId, String commentId, String commentContent);
    }


    //根据bookCommentId 获取已经改动的信息
    private NewCommentInfo getCommentInfoById(String id){
        // Returns the first item with a matching bookCommentId, or null; id and list must be
        // non-null.
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getBookCommentId())) {
                return list.get(i);
            }
        }
        return null;
    }

    //添加有改动的评论
    private void updateMotifyList(NewCommentInfo newCommentInfo){
        // Null input, from a failed lookup, is ignored. A comment already in the list is replaced
        // at its old index; e.g. liking c1 twice leaves one c1 entry holding the latest object.
        if (newCommentInfo == null){
            return;
        }
        int positionNew = -1;
        for (int i = 0; i < motifyList.size(); i++) {
            if (newCommentInfo.getBookCommentId().equals(motifyList.get(i).getBookCommentId())){//如果已经存在
                positionNew = i;
                break;
            }
        }
        if (positionNew != -1){//如果已经存在
            motifyList.set(positionNew,newCommentInfo);
        }else {
            motifyList.add(newCommentInfo);
        }
    }

    //返回有改动的评论
    public ArrayList<NewCommentInfo> getMotifyList() {
        return this.motifyList;
    }
    //刷新数据
    public void updateComments(ArrayList<NewCommentInfo> commentList) {
        // Every row whose id matches an incoming item is replaced by that object, notified and
        // recorded; the inner loop checks all rows, so duplicate ids are all replaced. commentList
        // must be non-null.
        if (this.list == null){
            return;
        }
        for (int i = 0; i < commentList.size(); i++) {
            for (int j = 0; j < this.list.size(); j++) {
                if (this.list.get(j).getBookCommentId().equals(commentList.get(i).getBookCommentId())){
                    this.list.set(j,commentList.get(i));
                    notifyItemChanged(j);//指定更新
                    updateMotifyList(this.list.get(j));
                }
            }
        }

    }

    //刷新评论单条数据
    public void updateComment(CommentDetailInfo info, String type) {
        // Type "2" removes the matching row and rebinds everything; any other type copies the like
        // count, reply count, replies and like state into the row, notifies it and records it.
        // Only the first match is handled.
        if (this.list == null){
            return;
        }
        for (int i = 0; i < this.list.size(); i++) {
            if (this.list.get(i).getBookCommentId().equals(info.getBookCommentId())){
                if ("2".equals(type)){
                    list.remove(i);
                    notifyDataSetChanged();
                }else {
                    this.list.get(i).setLikeNum(info.getLikeNum());
                    this.list.get(i).setCommentNum(info.getCommentNum());
                    this.list.get(i).setCommentSecondList(NewCommentInfo2CommentSecondInfo(info.getCommentList()));
                    this.list.get(i).setLike(info.isLike());
                    notifyItemChanged(i);
                    updateMotifyList(this.list.get(i));
                }
                break;
            }
        }
    }

    /**
     * A null input gives null, which the next bind treats as no replies and hides the reply block.
     * Otherwise nine fields are copied from each item into a new CommentSecondInfo, in the same
     * order.
     */
    private List<CommentSecondInfo> NewCommentInfo2CommentSecondInfo(List<NewCommentInfo> infoList) {

        if (infoList == null){
            return null;
        }

        List<CommentSecondInfo> commentSecondInfoList = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            CommentSecondInfo commentSecondInfo = new CommentSecondInfo();
            commentSecondInfo.setBookCommentId(infoList.get(i).getBookCommentId());
            commentSecondInfo.setCommentNickName(infoList.get(i).getCommentNickName());
            commentSecondInfo.setAvatarUrl(infoList.get(i).getAvatarUrl());
            commentSecondInfo.setCreateTime(infoList.get(i).getCreateTime());
            commentSecondInfo.setNickName(infoList.get(i).getNickName());
            commentSecondInfo.setCommentId(infoList.get(i).getCommentId());
            commentSecondInfo.setCommentContent(infoList.get(i).getCommentContent());
            commentSecondInfo.setUserId(infoList.get(i).getUserId());
            commentSecondInfo.setCommentUserId(infoList.get(i).getCommentUserId());
            commentSecondInfoList.add(commentSecondInfo);
        }

        return commentSecondInfoList;
    }

    //设置底部评论 赞和回复是否显示
    public void setBottomActionVisibility(boolean isCanThumbUp) {
        // Every row's button visibility depends on this flag, so the whole list is rebound.
        this.isCanThumbUp = isCanThumbUp;
        notifyDataSetChanged();
    }

    //设置列表显示的数据条数
    public void setShowLimitNum(int showLimitNum) {
        // Rebinds everything because both the row count and which row hides its divider depend on
        // the cap.
        this.showLimitNum = showLimitNum;
        notifyDataSetChanged();
    }
}
