/*
 * Binds a list of check-in entries to the rows of a RecyclerView. Each row shows the nickname,
 * check-in count, time, book, student name, optional text, an image nine-grid, likes, comments and
 * a Glide-loaded avatar. onCreateViewHolder inflates item_home_wx, and ViewHolder looks up its
 * child views once. onBindViewHolder then fills those views from the entry at the given position,
 * setting visibility for every optional section because rows are reused. Like taps go to the
 * handler from BookUtils' getHome_zan and comment taps to the registered CommentClickListener,
 * each with the row's position.
 */
package club.bravevex.lovebook.ui.weixin;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.interfaces.BookUtils;
import club.bravevex.lovebook.interfaces.CommentClickListener;
import club.bravevex.lovebook.utils.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecycleViewAdapter extends RecyclerView.Adapter<HomeRecycleViewAdapter.ViewHolder> {

    /**
     * Entries behind the rows, held as the caller's list reference, so binding and getItemCount
     * always read its current contents.
     */
    private List<HomeBean.ResultBean.ListBean> List;
    private Context mContext;
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    /**
     * Rebuilt on every bind that has images and handed to that row's grid adapter, so it carries
     * nothing from one bind to the next.
     */
    private ArrayList<ImageInfo> imageInfo;
    /**
     * Stays null until onCommentClick is called; comment taps do nothing while it is null.
     */
    private CommentClickListener listener;

    /**
     * Replaces any earlier listener; rows already bound pick up the new one, since their click
     * handler reads this field at tap time.
     */
    public void onCommentClick(CommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the list by reference rather than copying it, so after the caller edits it the adapter
     * must be notified before the rows change.
     */
    public HomeRecycleViewAdapter(Context mContext, List<HomeBean.ResultBean.ListBean> list) {
        this.List = list;
        this.mContext = mContext;
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    @NonNull
    @Override
    public HomeRecycleViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_wx, parent, false);
        HomeRecycleViewAdapter.ViewHolder holder = new HomeRecycleViewAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeRecycleViewAdapter.ViewHolder holder, final int position) {
        holder.home_title.setText(List.get(position).getNickName());
        // With a frequency of 5, this shows "已打卡5次".
        holder.home_num.setText("已打卡" + List.get(position).getFrequency() + "次");
        holder.home_time.setText(List.get(position).getCommentTimeDiff());
        holder.home_book.setText(List.get(position).getBookName());
        holder.realy_name.setText(List.get(position).getStuName());

        // 加载多张图片
        if (List.get(position).getImageList().size() > 0) {
            holder.image_rl.setVisibility(View.VISIBLE);
            imageInfo = new ArrayList<>();
            // Each URL serves as both the thumbnail and the large preview image.
            for (int i = 0; i < List.get(position).getImageList().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(List.get(position).getImageList().get(i));
                info.setBigImageUrl(List.get(position).getImageList().get(i));
                imageInfo.add(info);
            }
            // A new adapter on each bind makes the grid show only this row's images, not those of
            // a recycled row.
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            // Hiding is needed because the holder may still show a grid from a previous entry.
            holder.image_rl.setVisibility(View.GONE);
        }

        // 根据数据是否为空来判断显示情况
        if (List.get(position).getPunchRecord().length() > 0) {
            holder.home_des.setVisibility(View.VISIBLE);
            holder.home_des.setText(List.get(position).getPunchRecord());
        } else {
            // Cleared for the same reuse reason, so a recycled row does not keep another entry's
            // text.
            holder.home_des.setVisibility(View.GONE);
        }

        // 在赞和评论数量都为0时可以选择不显示赞和评论布局
        if (List.get(position).getCommentList().size() > 0 && List.get(position).getUserLikeList().size() > 0) {
            // Both lists are non-empty, so both sections show and the divider between them is
            // visible.
            holder.layout_praise_and_comment.setVisibility(View.VISIBLE);
            // The divider shows only in this branch, where likes and comments appear together.
            holder.view_line.setVisibility(View.VISIBLE);
            holder.praise_content.setVisibility(View.VISIBLE);
            holder.vertical_comment_widget.setVisibility(View.VISIBLE);
            holder.praise_content.setList(List.get(position).getUserLikeList());
            holder.praise_content.notifyDataSetChanged();
            holder.vertical_comment_widget.setList(List.get(position).getCommentList());
            holder.vertical_comment_widget.notifyDataSetChanged();
        } else if (List.get(position).getCommentList().size() > 0 && List.get(position).getUserLikeList().size() == 0) {
            // Comments without likes: for example, 2 comments and 0 likes land here, which hides
            // the like row and the divider.
            holder.layout_praise_and_comment.setVisibility(View.VISIBLE);
            holder.view_line.setVisibility(View.GONE);
            holder.praise_content.setVisibility(View.GONE);
            holder.vertical_comment_widget.setVisibility(View.VISIBLE);
            holder.vertical_comment_widget.setList(List.get(position).getCommentList());
            holder.vertical_comment_widget.notifyDataSetChanged();
        } else if (List.get(position).getCommentList().size() == 0 && List.get(position).getUserLikeList().size() > 0) {
            // Likes without comments: the comment list and divider are hidden.
            holder.layout_praise_and_comment.setVisibility(View.VISIBLE);
            holder.view_line.setVisibility(View.GONE);
            holder.vertical_comment_widget.setVisibility(View.GONE);
            holder.praise_content.setVisibility(View.VISIBLE);
            holder.praise_content.setList(List.get(position).getUserLikeList());
            holder.praise_content.notifyDataSetChanged();
        } else {
            // Neither list has items. The children keep whatever visibility they had, but hiding
            // the parent layout hides all of them.
            holder.layout_praise_and_comment.setVisibility(View.GONE);
        }

        // 点赞状态
        if (List.get(position).isIsLikeUser() == true) {
            // A true isIsLikeUser leaves the box unchecked; false checks it.
            Logger.d("是否点赞"+List.get(position).isIsLikeUser());
            holder.zan.setChecked(false);
        }else {
            holder.zan.setChecked(true);
        }

        // Whatever the checked state, a tap calls myHomeZan with the position captured when this
        // row was bound.
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.zan.isChecked()){
                    BookUtils.getInstance().getHome_zan().myHomeZan(position);
                }else {
                    BookUtils.getInstance().getHome_zan().myHomeZan(position);
                }
            }
        });

        // 点击评论事件
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured at bind time; the caller decides what the
                    // comment action does.
                    listener.onCommentClick(position);
                }
            }
        });

        // 加载头像
        RequestOptions requestOptions = new RequestOptions();
        // The default head image shows while the avatar URL is loading.
        requestOptions.placeholder(R.mipmap.default_userhead);
        Glide.with(mContext)
                .load(List.get(position).getAvatarUrl())
                .apply(requestOptions)
                .into(holder.home_iv);
    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the shared list, so an empty list gives no rows.
        return List.size();
    }

    /**
     * Holds the child views of one inflated row, so binding avoids repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView home_iv;                               // 头像
        TextView home_title;                                   // 昵称
        TextView home_des;                                     // 打卡内容
        TextView home_time;                                    // 时间
        TextView home_num;                                     // 打卡次数
        LikesView praise_content;                              // 点赞显示
        View view_line;                                        // 线
        CommentsView vertical_comment_widget;                  // 评论显示
        LinearLayout layout_praise_and_comment;                // 赞和评论的布局
        RelativeLayout image_rl;                               // 多图布局
        TextView home_book;                                    // 书名
        TextView realy_name;                                   // 学生真实姓名
        CheckBox zan;                                          // 赞
        ImageView comment;                                     // 评论
        NineGridView nineGrid;                                 // 九宫格布局

        /**
         * Runs once per inflated row. The casts assume each id in item_home_wx belongs to a view
         * of the matching type; a different type there would throw ClassCastException when the row
         * is created.
         */
        ViewHolder(View view) {
            super(view);
            home_iv = view.findViewById(R.id.home_iv);
            home_title = (TextView) view.findViewById(R.id.home_title);
            home_des = (TextView) view.findViewById(R.id.home_des);
            home_time = (TextView) view.findViewById(R.id.home_time);
            home_num = (TextView) view.findViewById(R.id.home_num);
            praise_content = (LikesView) view.findViewById(R.id.praise_content);
            view_line = view.findViewById(R.id.view_line);
            vertical_comment_widget = (CommentsView) view.findViewById(R.id.vertical_comment_widget);
            layout_praise_and_comment = (LinearLayout) view.findViewById(R.id.layout_praise_and_comment);
            image_rl = (RelativeLayout) view.findViewById(R.id.image_rl);
            home_book = (TextView) view.findViewById(R.id.home_book);
            realy_name = (TextView) view.findViewById(R.id.realy_name);
            zan = (CheckBox) view.findViewById(R.id.zan);
            comment = (ImageView) view.findViewById(R.id.comment);
            nineGrid = (NineGridView) view.findViewById(R.id.nineGrid);
        }
    }

}
