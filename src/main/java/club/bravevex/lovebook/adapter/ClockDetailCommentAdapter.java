/*
 * Shows the comments on a check-in detail as RecyclerView rows with avatar, name, time and text.
 * onBindViewHolder reads each CommentListBean from the list given to the constructor. A comment
 * that answers another user is shown as a reply, with the answered nickname coloured. Row taps go
 * to the listener set through setOnItemClickListener, which receives the position captured at bind
 * time.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.ClockDetailBean;
import club.bravevex.lovebook.utils.ClassPathResource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClockDetailCommentAdapter extends RecyclerView.Adapter<ClockDetailCommentAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private List<ClockDetailBean.ResultBean.CommentListBean> list;

    public ClockDetailCommentAdapter(Context context, List<ClockDetailBean.ResultBean.CommentListBean> list) {
        this.list = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clockcomment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Time and name are set only when present. When either is missing, its TextView keeps its
        // previous text, which on a recycled holder belongs to another comment.
        if (!ClassPathResource.isEmptyOrNull(list.get(position).getCommentTime())) {
            holder.comment_time.setText(list.get(position).getCommentTime());
        }
        if (!ClassPathResource.isEmptyOrNull(list.get(position).getNickName())) {
            holder.comment_name.setText(list.get(position).getNickName());
        }

        // A missing commentNickName marks a top-level comment, so only the content is shown.
        if (ClassPathResource.isEmptyOrNull(list.get(position).getCommentNickName())) {
            holder.comment_content.setText(list.get(position).getCommentContent());
        } else {
            String strNickName = list.get(position).getCommentNickName();
            // Reply text is 回复 + nickname + ":" + content. The span starts at index 2, just after
            // the two-character 回复 prefix, and ends after the nickname. For example, nickname
            // "Amy" and content "ok" give 回复Amy:ok, and indices 2 to 5 (Amy) are coloured #5d8bb5.
            SpannableString spannableString = new SpannableString("回复" + list.get(position).getCommentNickName() + ":" + list.get(position).getCommentContent());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5d8bb5")),2,strNickName.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.comment_content.setText(spannableString);
        }

        // Options are built again on each bind; no_image shows while the avatar loads and if its
        // URL fails.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_image).error(R.mipmap.no_image);
        Glide.with(mContext).load(list.get(position).getAvatarUrl()).apply(options).into(holder.comment_iv);


        // Uses the position from bind time, and does nothing until a listener has been set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView comment_iv;
        TextView comment_name,comment_content,comment_time;

        ViewHolder(View itemView) {
            super(itemView);
            comment_iv = (CircleImageView)itemView.findViewById(R.id.ct_commnet_iv);
            comment_name = (TextView)itemView.findViewById(R.id.ct_commnet_name);
            comment_content = (TextView)itemView.findViewById(R.id.ct_commnet_content);
            comment_time = (TextView)itemView.findViewById(R.id.ct_commnet_time);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
