/*
 * Renders a live chat as a list of messages, each with an avatar, a nickname, an optional identity
 * tag and either text or an image. When built with isSelf set, messages whose sender id matches
 * the stored user id use the self layout and show the stored nickname; otherwise every message
 * uses the other layout. addItem appends to the backing list and refreshes the whole list, and
 * image messages open a full-screen preview when tapped.
 */
package club.bravevex.lovebook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.msg.TCChatEntity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.MyViewHolder> {

    /**
     * These view type values are returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder to pick the layout and the source of the nickname.
     */
    private static final int SELF_MSG = 2;
    private static final int OTHER_MSG = 1;
    private Context context;

    private List<TCChatEntity> courseList;
    private boolean isShowSelf = false;

    /**
     * Starts with an empty list of its own and isShowSelf false, so all messages render with the
     * other layout.
     */
    public LiveChatAdapter(Context context) {
        this.context = context;
        courseList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later addItem calls append into that same list.
     */
    public LiveChatAdapter(Context context, List<TCChatEntity> list, boolean isSelf) {
        this.context = context;
        this.courseList = list;
        this.isShowSelf = isSelf;
    }

    public void addItem(TCChatEntity entity) {
        this.courseList.add(entity);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == SELF_MSG) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_text_self_layout, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.chat_text_other_layout, parent, false);
        }

        return new LiveChatAdapter.MyViewHolder(view);

    }

    @Override
    public int getItemViewType(int position) {
        if (isShowSelf) {
            // The current user id is read from SPUtils on every call, with an empty string when
            // none is stored.
            String myUserId = (String) SPUtils.get(context, "userid", "");
            TCChatEntity entity = courseList.get(position);
            if (entity.getMsgUserId().equals(myUserId)) {
                return SELF_MSG;
            } else {
                return OTHER_MSG;
            }
        } else {
            return OTHER_MSG;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        TCChatEntity entity = courseList.get(position);
        ImageLoader.loadImage(context, entity.getImageUrl(), null, holder.userImage);
        // getItemViewType is called again here so the nickname follows the same self or other
        // decision as the layout.
        if (getItemViewType(position) == SELF_MSG) {
            holder.userNickName.setText((String) SPUtils.get(context, "_nickname",""));
        } else {
            holder.userNickName.setText(entity.getSenderName());
        }
        // Visibility is set in both branches because a recycled holder may still show the tag from
        // an earlier message.
        if (TextUtils.isEmpty(entity.getIndentifyName())) {
            holder.userIndentify.setVisibility(View.GONE);

        } else {
            holder.userIndentify.setVisibility(View.VISIBLE);
        }

        holder.userIndentify.setText(entity.getIndentifyName());

        // Type 4 is rendered as an image whose URL is the message content; both content views are
        // toggled in each branch because holders are reused.
        if (entity.getType() == 4) {
            CornerTransform transformation = new CornerTransform(context, context.getResources().getDimension(R.dimen.dp_5));
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_imgdefault).error(R.mipmap.no_imgdefault).transform(transformation);

            holder.msgContent.setVisibility(View.GONE);
            holder.msgImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, entity.getContent(), options, holder.msgImage);
            // The preview gets a one-element list that uses the same URL for the thumbnail and the
            // large image, and it opens at index 0.
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(entity.getContent());
            info.setBigImageUrl(entity.getContent());
            imageInfo.add(info);
            holder.msgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IMAGE_INFO", imageInfo);
                    bundle.putInt("CURRENT_ITEM", 0);
                    intent.putExtras(bundle);
                    // The transition override right after starting the activity turns off its
                    // animation; the cast requires the adapter's context to be an Activity.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            });
        } else {
            holder.msgContent.setVisibility(View.VISIBLE);
            holder.msgImage.setVisibility(View.GONE);
            holder.msgContent.setText(entity.getContent());
        }


    }


    @Override
    public int getItemCount() {

        return courseList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView userImage;
        TextView userIndentify;
        TextView userNickName;
        TextView msgContent;
        ImageView msgImage;

        public MyViewHolder(View itemView) {
            super(itemView);

            userImage = itemView.findViewById(R.id.userImage);
            userIndentify = itemView.findViewById(R.id.userIndentify);
            userNickName = itemView.findViewById(R.id.userNickName);
            msgContent = itemView.findViewById(R.id.msgContent);
            msgImage = itemView.findViewById(R.id.msgImage);
        }
    }
}
