/*
 * Renders check-in posts in a RecyclerView. Each row shows the author, the elapsed time, an
 * optional book card, like and comment counts, a nine-grid of photos and the check-in text.
 * onBindViewHolder builds every row from the ListBean at its position and wires the buttons. Like,
 * comment and delete go through handlers held by the ClockUtils singleton, while item taps and
 * share go through listeners set on this adapter. All of these callbacks pass the bind-time
 * position, so after setList swaps the data the caller must notify the adapter before positions
 * line up again.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import club.bravevex.lovebook.dto.ClockInBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.ClockUtils;
import club.bravevex.lovebook.utils.ImageLoader;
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
 * 打卡适配器
 */
public class ClockInAdapter extends RecyclerView.Adapter<ClockInAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private List<ClockInBean.ResultBean.ListBean> list;

    /**
     * Set through setOnItemClickShareListener; a share tap does nothing while this is null.
     */
    private OnItemClickShareListener mOnItemClickShareListener;

    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;

    /**
     * Rebuilt on each bind that has photos. Each rebuilt list goes into a fresh
     * NineGridViewClickAdapter, so no grid keeps an earlier row's images.
     */
    private ArrayList<ImageInfo> imageInfo;

    /**
     * Stores the list reference as given; the adapter reads it again on every bind and click.
     */
    public ClockInAdapter(Context context, List<ClockInBean.ResultBean.ListBean> list) {
        this.list = list;
        this.mContext = context;

        mRequestOptions = new RequestOptions()
                .centerCrop();

        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clockin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.community_title.setText(list.get(position).getNickName());
        // Shows the elapsed-time text supplied by the bean as is; nothing is computed here.
        holder.community_time.setText(list.get(position).getCommentTimeDiff());


        // The cover loads only when a URL exists. It is fitted with CenterInside, then rounded
        // with the dp_3 radius, and no_booklist shows while loading and on error.
        if (!ClassPathResource.isEmptyOrNull(list.get(position).getImageUrl())) {
            CornerTransform cornerTransform = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist).transform(new MultiTransformation(new CenterInside(), cornerTransform));
            ImageLoader.loadImage(mContext, list.get(position).getImageUrl(), options, holder.community_bookiv);
        }
        // Both book-name views get the name because the later branch decides which of the two book
        // rows is visible.
        if (!ClassPathResource.isEmptyOrNull(list.get(position).getBookName())) {
            holder.community_bookname.setText(list.get(position).getBookName());
            holder.community_otherbookname.setText(list.get(position).getBookName());
        }

        if (!TextUtils.isEmpty(list.get(position).getBookAuthor())) {
            // An empty or null author hides the line, so the book card does not keep a blank row.
            holder.community_bookauthor.setVisibility(View.VISIBLE);
            holder.community_bookauthor.setText(list.get(position).getBookAuthor());
        } else {
            holder.community_bookauthor.setVisibility(View.GONE);
        }


        // Produces "已打卡N次" from the frequency string; for example, frequency "5" gives 已打卡5次. As
        // with the name, a missing value leaves the previous text in place.
        if(!ClassPathResource.isEmptyOrNull(list.get(position).getFrequency())){
            holder.community_bookclock.setText("已打卡" + list.get(position).getFrequency() + "次");
            holder.community_otherbookclock.setText("已打卡" + list.get(position).getFrequency() + "次");
        }
        if (!ClassPathResource.isEmptyOrNull(list.get(position).getStuName())) {
            // The student name is shown only when present, and visibility is set on both paths so
            // recycled rows stay correct.
            holder.community_child.setVisibility(View.VISIBLE);
            holder.community_child.setText(list.get(position).getStuName());
        } else {
            holder.community_child.setVisibility(View.GONE);
        }


        // Integer.valueOf parses the count strings, so they must hold plain integers; null or
        // non-numeric text throws NumberFormatException during binding.
        setNum(holder.community_comment,Integer.valueOf(list.get(position).getCommentAmount()));
        // The selected state of the like view reflects whether the current user has already liked
        // this post.
        holder.community_zan.setSelected(list.get(position).isIsLikeUser());
        setNum(holder.community_zan,Integer.valueOf(list.get(position).getUserLikeAmount()));


        //判断打卡是否有图片 有则展示 没有不展示
        if(list.get(position).getImageList().size()>0){
            // getImageList must not return null. Each URL serves as both the thumbnail and the
            // full-size preview image.
            holder.image_rl.setVisibility(View.VISIBLE);
            imageInfo = new ArrayList<>();
            for (int i = 0; i <list.get(position).getImageList().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(list.get(position).getImageList().get(i));
                info.setBigImageUrl(list.get(position).getImageList().get(i));
                imageInfo.add(info);
            }
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }else{
            holder.image_rl.setVisibility(View.GONE);
        }

        // getPunchRecord must not return null. When the record is empty, the description is
        // hidden.
        if(list.get(position).getPunchRecord().length()>0){
            holder.community_des.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(list.get(position).getSubjectName())){
                holder.community_des.setText(list.get(position).getPunchRecord());
            }else{
                // The span colours the first subjectName.length()+2 characters, which lines up
                // only if communityDesType begins with the subject. For example, a two-character
                // subject colours the first 4 characters.
                SpannableString spannableString = new SpannableString(String.format(mContext.getResources().getString(R.string.communityDesType),list.get(position).getSubjectName(),list.get(position).getPunchRecord()));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#dca14e")),0,list.get(position).getSubjectName().length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.community_des.setText(spannableString);
            }
        }else{
            holder.community_des.setVisibility(View.GONE);
        }

        if(list.get(position).getRecordType().equals("2")){ //自习室模块
            // Record type "2" hides both book rows and rewrites the description with the zixi_daka
            // label in place of a subject. This branch does not change the description's
            // visibility, so an empty record stays hidden even though its text is set.
            holder.community_otherbookrl.setVisibility(View.GONE);
            holder.community_bookrl.setVisibility(View.GONE);

            SpannableString spannableString = new SpannableString(String.format(mContext.getResources().getString(R.string.communityDesType),mContext.getString(R.string.zixi_daka),list.get(position).getPunchRecord()));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.daka_orange)),0,mContext.getString(R.string.zixi_daka).length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.community_des.setText(spannableString);

        }else{
            //自定义图书
            if (ClassPathResource.isEmptyOrNull(list.get(position).getBookId())) {
                // Without a book id, the post refers to a custom book, so the plain row is shown
                // and it has no click.
                holder.community_otherbookrl.setVisibility(View.VISIBLE);
                holder.community_bookrl.setVisibility(View.GONE);
            } else {
                holder.community_otherbookrl.setVisibility(View.GONE);
                holder.community_bookrl.setVisibility(View.VISIBLE);
                holder.community_bookrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks again at tap time. A missing id or name shows the okgofail toast
                        // instead of opening BookDetailActivity with empty extras.
                        if (TextUtils.isEmpty(list.get(position).getBookId()) || TextUtils.isEmpty(list.get(position).getBookName())) {
                            ToastManager.getInstance().show(mContext.getResources().getString(R.string.okgofail));

                        } else {
                            Intent intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("_bookId", list.get(position).getBookId());
                            intent.putExtra("_title", list.get(position).getBookName());
                            mContext.startActivity(intent);

                        }
                    }
                });
            }
        }

        // Only a placeholder is set here, so default_userhead shows while the avatar loads.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_userhead);
        Glide.with(mContext).load(list.get(position).getAvatarUrl()).apply(options).into(holder.community_iv);

        holder.community_zan.setOnClickListener(new View.OnClickListener() { //点赞
            @Override
            public void onClick(View v) {
                // Forwards the bind-time position to the like handler that the ClockUtils
                // singleton holds; toggling and updating counts happen there.
                ClockUtils.getInstance().getClockZan().myClockZan(position);
            }
        });


        holder.community_comment.setOnClickListener(new View.OnClickListener() { //评论
            @Override
            public void onClick(View v) {
                // Comment taps go to the ClockUtils comment handler, also with the bind-time
                // position.
                ClockUtils.getInstance().getClockComment().myClockComment(position);
            }
        });




        // Taps anywhere on the row reach the item listener only after setOnItemClickListener has
        // been called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });


        holder.community_delete.setOnClickListener(new View.OnClickListener() { //删除
            @Override
            public void onClick(View v) {
                // Deletion is handled entirely by the ClockUtils delete handler. This adapter does
                // not remove the item from its list itself.
                ClockUtils.getInstance().getClockDelete().myClockDelete(position);
            }
        });


        holder.img_share.setOnClickListener(new View.OnClickListener() { //分享
            @Override
            public void onClick(View v) {
                // Share taps do nothing until setOnItemClickShareListener has been called.
                if (mOnItemClickShareListener != null) {
                    mOnItemClickShareListener.onItemClickShare(position);
                }
            }
        });




    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView community_iv;
        TextView community_title, community_des, community_time, community_bookname, community_bookauthor, community_bookclock, community_comment, community_zan, community_otherbookname, community_otherbookclock, community_child,community_delete;

        NineGridView nineGrid;
        RelativeLayout community_bookrl, community_otherbookrl,image_rl;
        ImageView community_bookiv;

        ImageView img_share;

        ViewHolder(View itemView) {
            super(itemView);
            community_iv = (CircleImageView) itemView.findViewById(R.id.community_iv);
            community_title = (TextView) itemView.findViewById(R.id.community_title);
            community_des = (TextView) itemView.findViewById(R.id.community_des);
            community_time = (TextView) itemView.findViewById(R.id.community_time);
            community_bookrl = (RelativeLayout) itemView.findViewById(R.id.community_bookrl);
            community_otherbookrl = (RelativeLayout) itemView.findViewById(R.id.community_otherbookrl);
            community_otherbookname = (TextView) itemView.findViewById(R.id.community_otherbookname);
            community_otherbookclock = (TextView) itemView.findViewById(R.id.community_otherbookclock);
            community_bookiv = (ImageView) itemView.findViewById(R.id.community_bookiv);
            community_bookname = (TextView) itemView.findViewById(R.id.community_bookname);
            community_bookauthor = (TextView) itemView.findViewById(R.id.community_bookauthor);
            community_bookclock = (TextView) itemView.findViewById(R.id.community_bookclock);
            nineGrid = (NineGridView)itemView.findViewById(R.id.nineGrid);
            image_rl = (RelativeLayout)itemView.findViewById(R.id.image_rl);
            community_child = (TextView) itemView.findViewById(R.id.community_child);
            community_comment = (TextView) itemView.findViewById(R.id.community_comment);
            community_zan = (TextView) itemView.findViewById(R.id.community_zan);
            community_delete = (TextView) itemView.findViewById(R.id.community_delete);

            img_share = (ImageView) itemView.findViewById(R.id.community_share);

        }
    }


    //截取数字
    private void setNum(TextView textView,int num) {
        // Worked cases: 0 shows an empty label, 1 to 998 show the number, and 999 or more show
        // "999+". Because the test is num < 999, exactly 999 already shows "999+", and negative
        // numbers print as they are.
        if (num < 999) {
            if (num == 0) {
                textView.setText("");
            } else {
                textView.setText(String.valueOf(num));
            }
        } else {
            textView.setText("999+");
        }
    }



    public void setOnItemClickShareListener(OnItemClickShareListener listener) {
        this.mOnItemClickShareListener = listener;
    }

    public interface OnItemClickShareListener {
        void onItemClickShare(int position);
    }



    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Only replaces the reference. The RecyclerView redraws only after the caller notifies the
     * adapter, and until then clicks read the new list with old positions.
     */
    public void setList(List<ClockInBean.ResultBean.ListBean> list) {
        this.list = list;
    }
}
