/*
 * Binds community check-in posts to RecyclerView cards. For each position, onBindViewHolder fills
 * the card from one list item: author and time, a book block, child name, comment and like
 * counters capped at "99+", an image grid and the post text. When the item has a book id, the book
 * block opens the book detail screen; otherwise a plain book-name block is shown. Like, comment
 * and delete taps are forwarded with the position to handlers held by the ClockUtils singleton.
 * Item taps and share taps go to listeners set on the adapter, and a long press copies the post
 * text.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.CommunityBean;
import club.bravevex.lovebook.interfaces.ClockUtils;
import club.bravevex.lovebook.interfaces.CommentClickListener;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommentUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
    /**
     * The field is named List, so inside this class List.get(...) refers to this field, while
     * List<...> in a type position still means java.util.List. It may be null: getItemCount then
     * reports zero.
     */
    private List<CommunityBean.ResultBean.ListBean> List;//数据
    private Context mContext;
    /**
     * Rebuilt from scratch on each bind that has images and then handed to that card's grid
     * adapter, so the field only ever holds the last bound card's images.
     */
    private ArrayList<ImageInfo> imageInfo;
    //item点击监听
    private OnItemClickListener mOnItemClickListener;
    //item图片分享点击监听
    private OnItemClickShareListener mOnItemClickShareListener;
    //item长按点击监听
    private OnItemLongClickListener mOnItemLongClickListener;
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private CommentClickListener listener;

    public void onCommentClick(CommentClickListener listener) {
        this.listener = listener;
    }

    public CommunityAdapter(Context context, List<CommunityBean.ResultBean.ListBean> list) {
        List = list;
        mContext = context;
        mRequestOptions = new RequestOptions()
                .centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions
                .withCrossFade();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout params but not attached, because
        // RecyclerView adds item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_community, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Most fields below are set or cleared in both branches, because holders are recycled and
        // would otherwise keep another post's content.
        holder.community_title.setText(List.get(position).getNickName());
        holder.community_time.setText(List.get(position).getCommentTimeDiff());
        //圖書圖片路径
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getImageUrl())) {
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.no_booklist).placeholder(R.mipmap.no_booklist);
            Glide.with(mContext).load(List.get(position).getImageUrl()).apply(options).into(holder.community_bookiv);
        } else {
            Glide.with(mContext).clear(holder.community_bookiv);
            holder.community_bookiv.setImageResource(R.mipmap.no_booklist);
        }
        //bookname
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getBookName())) {
            // The name goes into both book blocks because only one of them is shown, chosen later
            // by whether the book id is empty.
            holder.community_bookname.setText(List.get(position).getBookName());
            holder.community_otherbookname.setText(List.get(position).getBookName());
        } else {
            holder.community_bookname.setText("");
            holder.community_otherbookname.setText("");
        }
        //typename
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getTypeName())) {
            holder.community_booktype.setText(List.get(position).getTypeName());
        } else {
            holder.community_booktype.setText("");
        }
        //bookauthor
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getBookAuthor())) {
            holder.community_bookauthor.setText(List.get(position).getBookAuthor());
        } else {
            holder.community_bookauthor.setText("");
        }

        //打卡次数
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getFrequency())) {
            // Builds the check-in count text from the raw frequency string; for example, "3" shows
            // as "已打卡3次".
            holder.community_bookclock.setText("已打卡" + List.get(position).getFrequency() + "次");
            holder.community_otherbookclock.setText("已打卡" + List.get(position).getFrequency() + "次");
        } else {
            holder.community_bookclock.setText("");
            holder.community_otherbookclock.setText("");
        }

        //StuName
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getStuName())) {
            // GONE, not INVISIBLE, so the row collapses when there is no child name.
            holder.community_child.setVisibility(View.VISIBLE);
            holder.community_child.setText(List.get(position).getStuName());
        } else {
            holder.community_child.setVisibility(View.GONE);
        }
        //社区打卡评论总数
        if (!ClassPathResource.isEmptyOrNull(String.valueOf(List.get(position).getCommentAmount()))) {
            // Counts above 99 are capped: 100 shows "99+", while 99 shows "99".
            if (List.get(position).getCommentAmount() > 99) {
                holder.community_comment.setText("99+");
            } else {
                holder.community_comment.setText(String.valueOf(List.get(position).getCommentAmount()));
            }
        }

        //用户是否对该社区打卡点赞
        if (List.get(position).isIsLikeUser()) {
            // The checkbox is set explicitly on every bind to overwrite a recycled state. Taps are
            // handled through an OnClickListener, so this programmatic setChecked does not trigger
            // the like handler.
            holder.community_zan.setChecked(true);
        } else {
            holder.community_zan.setChecked(false);
        }
        //社区打卡点赞数
        if (!ClassPathResource.isEmptyOrNull(String.valueOf(List.get(position).getUserLikeAmount()))) {
            // Uses the same cap as the comment count: 150 likes show "99+".
            if (List.get(position).getUserLikeAmount() > 99) {
                holder.community_zan.setText("99+");
            } else {
                holder.community_zan.setText(String.valueOf(List.get(position).getUserLikeAmount()));
            }
        }
        //图片
        if (List.get(position).getImageList().size() > 0) {
            holder.image_rl.setVisibility(View.VISIBLE);
            imageInfo = new ArrayList<>();
            for (int i = 0; i < List.get(position).getImageList().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(List.get(position).getImageList().get(i));
                info.setBigImageUrl(List.get(position).getImageList().get(i));
                imageInfo.add(info);
            }
            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(mContext, imageInfo);
            holder.nineGrid.setAdapter(nineGridViewClickAdapter);
        } else {
            holder.image_rl.setVisibility(View.GONE);
        }
        //社区打卡心得
        if (List.get(position).getPunchRecord().length() > 0) {
            holder.community_des.setVisibility(View.VISIBLE);
            holder.community_des.setText(List.get(position).getPunchRecord());
        } else {
            holder.community_des.setVisibility(View.GONE);
        }
        //bookId为空时显示自定义书名
        if (ClassPathResource.isEmptyOrNull(List.get(position).getBookId())) {
            holder.community_otherbookrl.setVisibility(View.VISIBLE);
            holder.community_bookrl.setVisibility(View.GONE);
        } else {
            holder.community_otherbookrl.setVisibility(View.GONE);
            holder.community_bookrl.setVisibility(View.VISIBLE);
            // Taps on the linked book block open BookDetailActivity, passing the extras "_bookId"
            // and "_title".
            holder.community_bookrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both values are checked again at tap time; a missing book name shows the
                    // okgofail toast instead of opening the detail screen.
                    if (!TextUtils.isEmpty(List.get(position).getBookId()) && !TextUtils.isEmpty(List.get(position).getBookName())) {
                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                        intent.putExtra("_bookId", List.get(position).getBookId());
                        intent.putExtra("_title", List.get(position).getBookName());
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.okgofail));
                    }
                }
            });
        }
        RequestOptions options = new RequestOptions();
        // Only a placeholder is set for the avatar, with no separate error image.
        options.placeholder(R.mipmap.default_userhead);
        Glide.with(mContext).load(List.get(position).getAvatarUrl()).apply(options).into(holder.community_iv);

        // The checkbox has already toggled itself before this runs; what a like does is left to
        // the handler registered in ClockUtils.
        holder.community_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockUtils.getInstance().getCommunityZan().myClockZan(position);
            }
        });

        // Comment taps are likewise forwarded to ClockUtils with the position captured at this
        // bind.
        holder.community_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockUtils.getInstance().getCommunityComment().myClockComment(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

        // Copies the post text, and returning true consumes the long press so no click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommentUtils.Copy(mContext, List.get(position).getPunchRecord());
                return true;
            }
        });
        // The default "" keeps the cast to String valid when no user id has been stored.
        String userid = (String) SPUtils.get(mContext, "userid", "");
        // When the post has no user id, the delete view's visibility is not touched and keeps
        // whatever a previous bind set.
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getUserId())) {
            if (userid.equals(List.get(position).getUserId())) {
                holder.community_delete.setVisibility(View.VISIBLE);
            } else {
                holder.community_delete.setVisibility(View.INVISIBLE);
            }
        }
        // The delete handler in ClockUtils receives the position; the visibility above decides
        // whether the view can be tapped at all.
        holder.community_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockUtils.getInstance().getCommunityDelete().myCommunityDelete(position);
            }
        });

        // Share taps are dropped when no share listener has been set.
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickShareListener != null) {
                    mOnItemClickShareListener.onItemClickShare(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return List != null ? List.size() : 0;
    }

    /**
     * Caches every child view once per holder so binds avoid repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView community_title, community_des, community_time, community_bookname, community_booktype, community_bookauthor, community_bookclock, community_child, community_comment, community_otherbookname, community_otherbookclock, community_delete;
        CheckBox community_zan;
        CircleImageView community_iv;
        RoundImageView community_bookiv;
        RelativeLayout community_bookrl, community_otherbookrl, image_rl;
        NineGridView nineGrid;
        ImageView img_share;

        ViewHolder(View v) {
            super(v);
            community_iv = (CircleImageView) itemView.findViewById(R.id.community_iv);
            community_title = (TextView) itemView.findViewById(R.id.community_title);
            community_des = (TextView) itemView.findViewById(R.id.community_des);
            community_time = (TextView) itemView.findViewById(R.id.community_time);
            community_bookrl = (RelativeLayout) itemView.findViewById(R.id.community_bookrl);
            community_otherbookrl = (RelativeLayout) itemView.findViewById(R.id.community_otherbookrl);
            community_otherbookname = (TextView) itemView.findViewById(R.id.community_otherbookname);
            community_otherbookclock = (TextView) itemView.findViewById(R.id.community_otherbookclock);
            community_bookiv = (RoundImageView) itemView.findViewById(R.id.community_bookiv);
            community_bookname = (TextView) itemView.findViewById(R.id.community_bookname);
            community_booktype = (TextView) itemView.findViewById(R.id.community_booktype);
            community_bookauthor = (TextView) itemView.findViewById(R.id.community_bookauthor);
            community_bookclock = (TextView) itemView.findViewById(R.id.community_bookclock);
            nineGrid = (NineGridView) itemView.findViewById(R.id.nineGrid);
            image_rl = (RelativeLayout) itemView.findViewById(R.id.image_rl);
            community_child = (TextView) itemView.findViewById(R.id.community_child);
            community_comment = (TextView) itemView.findViewById(R.id.community_comment);
            community_zan = (CheckBox) itemView.findViewById(R.id.community_zan);
            community_delete = (TextView) itemView.findViewById(R.id.community_delete);
            // The share icon's layout id is community_society_share, not img_share.
            img_share = (ImageView) itemView.findViewById(R.id.community_society_share);
        }
    }

    /**
     * 设置Item图片分享点击
     *
     * @param mOnItemClickShareListener
     */
    public void setOnItemClickShareListener(OnItemClickShareListener mOnItemClickShareListener) {
        this.mOnItemClickShareListener = mOnItemClickShareListener;
    }

    public interface OnItemClickShareListener {
        void onItemClickShare(int position);
    }

    /**
     * 设置Item点击
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 设置Item长按点击
     *
     * @param mOnItemLongClickListener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Replaces the reference only; the caller must notify the adapter for the change to show.
     */
    public void setList(List<CommunityBean.ResultBean.ListBean> list) {
        this.List = list;
    }
}
