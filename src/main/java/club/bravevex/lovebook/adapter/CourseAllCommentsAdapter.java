/*
 * Binds book comments to RecyclerView rows showing the time, nickname, content, avatar and a like
 * checkbox. When a comment replies to someone, the content is prefixed with "回复", the replied-to
 * nickname and a colon, and the nickname is colored. Like state is kept per position in a
 * SparseBooleanArray and restored on every bind. A like tap records the new state and then
 * forwards the position to the BookUtils singleton's handler. Item taps and long presses go to
 * listeners set on the adapter.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.BookPingListBean;
import club.bravevex.lovebook.interfaces.BookUtils;
import club.bravevex.lovebook.utils.ClassPathResource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CourseAllCommentsAdapter extends RecyclerView.Adapter<CourseAllCommentsAdapter.ViewHolder> {
    private int commentLikeAmount;
    /**
     * Keyed by adapter position, not by comment, so states follow positions if the list changes.
     * get returns false for positions never tapped, so every row starts unchecked.
     */
    private final SparseBooleanArray mZanChecked = new SparseBooleanArray();
    /**
     * May be null: getItemCount then reports zero.
     */
    private List<BookPingListBean.ResultBean.ListBean> List;
    //声明上下文
    private Context mContext;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private RequestOptions mRequestOptions;
    //item点击监听
    private OnItemClickListener mOnItemClickListener;
    //item长按点击监听
    private OnItemLongClickListener mOnItemLongClickListener;

    public CourseAllCommentsAdapter(Context context, List<BookPingListBean.ResultBean.ListBean> list) {
        this.List = list;
        mContext = context;
        mRequestOptions = new RequestOptions()
                .centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions
                .withCrossFade();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout params without attaching it;
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bookping, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Time and name are only written when non-empty, so a recycled holder keeps its previous
        // text otherwise.
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getCreateTime())) {
            holder.comment_time.setText(List.get(position).getCreateTime());
        }

        if (!ClassPathResource.isEmptyOrNull(List.get(position).getNickName())) {
            holder.comment_name.setText(List.get(position).getNickName());
        }
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getCommentNickName())) {
            String commentNickName = List.get(position).getCommentNickName();
            // For nickname "Ann" and content "hi", the text is "回复Ann:hi" and the span covers
            // indices 2 to 5, exactly "Ann", because the prefix is two characters.
            SpannableString spannableString = new SpannableString("回复" + List.get(position).getCommentNickName() + ":" + List.get(position).getCommentContent());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5d8bb5"));//设置文本颜色
            spannableString.setSpan(foregroundColorSpan, 2, commentNickName.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.comment_content.setText(spannableString);
        } else {
            // Plain content is set without a span, which also replaces any colored reply text left
            // on a recycled holder.
            holder.comment_content.setText(List.get(position).getCommentContent());
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.no_image).error(R.mipmap.no_image);
        Glide.with(mContext).load(List.get(position).getAvatarUrl()).apply(options).into(holder.comment_iv);
        // Restores the stored state on every bind so a recycled checkbox does not show another
        // row's like.
        holder.comment_zan.setChecked(mZanChecked.get(position));
        holder.comment_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state the checkbox has already toggled to, and stores it before
                // forwarding so a later rebind shows it.
                mZanChecked.put(position, ((CheckBox) v).isChecked());
                BookUtils.getInstance().getBook_zan().myBookZan(position);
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

        // Returns true even without a listener, so the long press is always consumed and no click
        // follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return List != null ? List.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView comment_time, comment_content, comment_name;
        CircleImageView comment_iv;
        CheckBox comment_zan;

        ViewHolder(View v) {
            super(v);
            comment_time = (TextView) itemView.findViewById(R.id.comment_time);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            comment_name = (TextView) itemView.findViewById(R.id.comment_name);
            comment_iv = (CircleImageView) itemView.findViewById(R.id.comment_iv);
            comment_zan = (CheckBox) itemView.findViewById(R.id.comment_zan);
        }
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

}
