/*
 * Binds community check-in posts into RecyclerView rows inflated from item_community. Each row's
 * text, book cover, avatar and image grid are filled from the post at that position. Each bind
 * reads the post again through List.get(position) and picks one of three book layouts: none for
 * recordType "2", a plain name-and-count block when there is no book id, or a tappable cover block
 * that opens BookDetailActivity. Like, comment and delete taps go to handlers fetched from the
 * ClockUtils singleton, while row and share taps go to listeners registered through the setters.
 * The backing list is held by reference and replaced through setList.
 */
package club.bravevex.lovebook.page.fragment.circle;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.CommunityBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ClockUtils;
import club.bravevex.lovebook.utils.CommentUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the posts and three optional callbacks; like, comment and delete taps do not depend on
 * them, since those are routed through ClockUtils instead.
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
    /**
     * Backing data, shared by reference with whoever supplied it; every bind and every tap handler
     * reads it by position.
     */
    private List<CommunityBean.ResultBean.ListBean> List;
    private Context mContext;
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private CommunityAdapter.OnItemClickListener mOnItemClickListener;
    private CommunityAdapter.OnItemLongClickListener mOnItemLongClickListener;
    private OnItemClickShareListener mOnItemClickShareListener;
    private ArrayList<ImageInfo> imageInfo;

    /**
     * Receives the position bound to the row whose share icon was tapped.
     */
    public interface OnItemClickShareListener {
        void onItemClickShare(int position);
    }

    /**
     * Receives the position bound to a tapped row; it is called only when a listener has been set.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Stores the caller's list without copying, so later edits to that list reach the adapter once
     * it is notified.
     */
    public CommunityAdapter(Context mContext, List<CommunityBean.ResultBean.ListBean> data) {
        this.List = data;
        this.mContext = mContext;
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    @NonNull
    @Override
    public CommunityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching because RecyclerView adds the row itself; passing parent
        // still lets the layout's root parameters apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community, parent, false);
        return new CommunityAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityAdapter.ViewHolder holder,final int position) {
        holder.community_title.setText(List.get(position).getNickName());
        holder.community_time.setText(List.get(position).getCommentTimeDiff());
        CornerTransform transformation = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
        // The placeholder is a resource, not the drawable the recycled view still shows: Glide
        // releases that cover's bitmap to its pool when the new load starts.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
        .transform( new MultiTransformation(new CenterInside(),transformation));
        ImageLoader.loadImage(mContext, List.get(position).getImageUrl(), options, holder.community_bookiv);
        // Book name and check-in count are written to both the cover block and the plain block,
        // because which block is visible is decided further down.
        if (!TextUtils.isEmpty(List.get(position).getBookName())) {
            holder.community_bookname.setText(List.get(position).getBookName());
            holder.community_otherbookname.setText(List.get(position).getBookName());
        }
        // Author and student name switch between VISIBLE and GONE, so a recycled row does not show
        // the previous post's value.
        if (!TextUtils.isEmpty(List.get(position).getBookAuthor())) {
            holder.community_bookauthor.setVisibility(View.VISIBLE);
            holder.community_bookauthor.setText(List.get(position).getBookAuthor());
        } else {
            holder.community_bookauthor.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(List.get(position).getFrequency())) {
            holder.community_bookclock.setText("已打卡" + List.get(position).getFrequency() + "次");
            holder.community_otherbookclock.setText("已打卡" + List.get(position).getFrequency() + "次");
        }
        if (!TextUtils.isEmpty(List.get(position).getStuName())) {
            holder.community_child.setVisibility(View.VISIBLE);
            holder.community_child.setText(List.get(position).getStuName());
        } else {
            holder.community_child.setVisibility(View.GONE);
        }

        // The like view's selected state mirrors whether the current user liked this post.
        holder.community_comment.setText(List.get(position).getCommentAmount());
        holder.community_zan.setText(List.get(position).getUserLikeAmount());
        holder.community_zan.setSelected(List.get(position).isIsLikeUser());
        // getImageList() must be non-null; an empty list hides the grid container. Each URL serves
        // as both thumbnail and big image. A fresh grid adapter is set on every bind, so the grid
        // shows only this post's images.
        if (List.get(position).getImageList().size() > 0) {
            holder.image_rl.setVisibility(View.VISIBLE);
            imageInfo = new ArrayList<ImageInfo>();
            for (int index = 0; index < List.get(position).getImageList().size(); index++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(List.get(position).getImageList().get(index));
                info.setBigImageUrl(List.get(position).getImageList().get(index));
                imageInfo.add(info);
            }

            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));

        } else {
            holder.image_rl.setVisibility(View.GONE);
        }
        // getPunchRecord() must be non-null because its length is read directly. With a subject
        // name, the text comes from the communityDesType format. The orange span runs from index 0
        // over subjectName.length() + 2 characters; for example, a 4-character subject colors
        // indices 0 to 5. The span covers the subject only while the format places it first.
        if (List.get(position).getPunchRecord().length() > 0) {
            holder.community_des.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(List.get(position).getSubjectName())){
                holder.community_des.setText(List.get(position).getPunchRecord());
            }else {
                SpannableString content = new SpannableString(String.format(mContext.getResources().getString(R.string.communityDesType), List.get(position).getSubjectName(), List.get(position).getPunchRecord()));
                content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.daka_orange)), 0, List.get(position).getSubjectName().length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.community_des.setText(content);
            }
        } else {
            holder.community_des.setVisibility(View.GONE);
        }

        // Runs after the description block, so for this record type it replaces that text with the
        // zixi_daka label in the subject slot, colored the same way. If the record was empty, the
        // view stays GONE. recordType must be non-null since equals is called on it.
        if(List.get(position).getRecordType().equals("2")){//自习打卡
            holder.community_otherbookrl.setVisibility(View.GONE);
            holder.community_bookrl.setVisibility(View.GONE);
            SpannableString content = new SpannableString(String.format(mContext.getResources().getString(R.string.communityDesType), mContext.getString(R.string.zixi_daka), List.get(position).getPunchRecord()));
            content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.daka_orange)), 0, mContext.getString(R.string.zixi_daka).length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.community_des.setText(content);
        }else if (TextUtils.isEmpty(List.get(position).getBookId())) {
            holder.community_otherbookrl.setVisibility(View.VISIBLE);
            holder.community_bookrl.setVisibility(View.GONE);
        } else {
            holder.community_otherbookrl.setVisibility(View.GONE);
            holder.community_bookrl.setVisibility(View.VISIBLE);
            holder.community_bookrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks id and name again at tap time. BookDetailActivity receives them as
                    // the _bookId and _title extras; otherwise the okgofail message is shown as a
                    // toast.
                    if (!TextUtils.isEmpty(List.get(position).getBookId()) && !TextUtils.isEmpty(List.get(position).getBookName())) {
                        Intent bookIntent = new Intent(mContext, BookDetailActivity.class);
                        bookIntent.putExtra("_bookId", List.get(position).getBookId());
                        bookIntent.putExtra("_title", List.get(position).getBookName());
                        mContext.startActivity(bookIntent);
                    } else {
                        ToastManager.getInstance().show(mContext.getResources().getString(R.string.okgofail));
                    }
                }
            });
        }

        // The avatar is loaded with Glide directly, using the default head image as a placeholder;
        // the cover goes through ImageLoader instead.
        RequestOptions options1 = new RequestOptions().placeholder(R.mipmap.default_userhead);
        Glide.with(mContext)
                .load(List.get(position).getAvatarUrl())
                .apply(options1)
                .into(holder.community_iv);
        // Like, comment and delete pass the bound position to handlers fetched from the ClockUtils
        // singleton at tap time, so whichever handler is registered there when tapped receives the
        // call.
        holder.community_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockUtils.getInstance().getCommunityZan().myClockZan(position);
            }
        });
        holder.community_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockUtils.getInstance().getCommunityComment().myClockComment(position);
            }
        });
        // A row click reaches the listener only if one was set through setOnItemClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        // Returning true consumes the long press, so the row's click handler does not also fire;
        // the copied text is the post's punch record.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //copy text
                CommentUtils.Copy(mContext, List.get(position).getPunchRecord());
                return true;
            }
        });
        // The current user's id is read from SPUtils under the key userid, defaulting to "". The
        // delete button is VISIBLE only when that id equals the post's user id. INVISIBLE keeps
        // its space, so the row layout does not shift.
        String userid = (String) SPUtils.get(mContext, "userid", "");
        if(!TextUtils.isEmpty(List.get(position).getUserId())){
            if(userid.equals(List.get(position).getUserId())){
                holder.community_delete.setVisibility(View.VISIBLE);
            }else {
                holder.community_delete.setVisibility(View.INVISIBLE);
            }
        }
        holder.community_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockUtils.getInstance().getCommunityDelete().myCommunityDelete(position);
            }
        });

        // Share taps reach the listener only if one was set through setOnItemClickShareListener.
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickShareListener!=null){
                    mOnItemClickShareListener.onItemClickShare(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data is supplied.
        return List != null ? List.size() : 0;
    }

    /**
     * Caches the view lookups once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView community_iv;
        TextView community_title;
        TextView community_des;
        TextView community_time;
        RelativeLayout community_bookrl;
        RelativeLayout community_otherbookrl;
        TextView community_otherbookname;
        TextView community_otherbookclock;
        ImageView community_bookiv;
        TextView community_bookname;
        TextView community_bookauthor;
        TextView community_bookclock;
        TextView community_child;
        TextView community_comment;
        TextView community_zan;
        RelativeLayout image_rl;
        NineGridView nineGrid;
        TextView community_delete;
        ImageView img_share;

        ViewHolder(View itemView) {
            super(itemView);
            community_iv = itemView.findViewById(R.id.community_iv);
            community_title = itemView.findViewById(R.id.community_title);
            community_des = itemView.findViewById(R.id.community_des);
            community_time = itemView.findViewById(R.id.community_time);
            community_bookrl = itemView.findViewById(R.id.community_bookrl);
            community_otherbookrl = itemView.findViewById(R.id.community_otherbookrl);
            community_otherbookname = itemView.findViewById(R.id.community_otherbookname);
            community_otherbookclock = itemView.findViewById(R.id.community_otherbookclock);

            community_bookiv = itemView.findViewById(R.id.community_bookiv);
            community_bookname = itemView.findViewById(R.id.community_bookname);
            community_bookauthor = itemView.findViewById(R.id.community_bookauthor);
            community_bookclock = itemView.findViewById(R.id.community_bookclock);
            nineGrid = itemView.findViewById(R.id.nineGrid);
            image_rl = itemView.findViewById(R.id.image_rl);
            community_child = itemView.findViewById(R.id.community_child);
            community_comment = itemView.findViewById(R.id.community_comment);
            community_zan = itemView.findViewById(R.id.community_zan);
            community_delete = itemView.findViewById(R.id.community_delete);
            // The share field maps to the community_society_share id; it is the one view whose
            // field name and id differ.
            img_share = itemView.findViewById(R.id.community_society_share);
        }
    }

    /**
     * Stores the share listener; a later call replaces the earlier one, and null turns share taps
     * into no-ops.
     */
    public void setOnItemClickShareListener(OnItemClickShareListener onItemClickShareListener) {
        this.mOnItemClickShareListener = onItemClickShareListener;
    }

    /**
     * Stores the row click listener; a later call replaces the earlier one, and null turns row
     * taps into no-ops.
     */
    public void setOnItemClickListener(CommunityAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores the long-press listener; a later call replaces the earlier one.
     */
    public void setOnItemLongClickListener(CommunityAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Swaps the backing list reference only. No notify call is made here, so the caller must
     * notify the adapter for RecyclerView to redraw with the new list.
     */
    public void setList(List<CommunityBean.ResultBean.ListBean> list) {
        this.List = list;
    }
}
