/*
 * Renders chat messages in a RecyclerView, choosing a self or other bubble layout by comparing
 * each sender id with the stored "userid" preference. At bind time each message is drawn in one of
 * three ways: a type-10086 command row, a type-4 image row that opens a full-screen preview, or a
 * plain text row. Text and image rows also get the sender's name and round avatar. The class also
 * implements the AbsListView scroll callbacks to track a scrolling flag; these fire only if it is
 * registered on a list view.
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.msg.TCChatEntity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.NestedListView;

import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChenxiChatAdapter extends RecyclerView.Adapter<ChenxiChatAdapter.MyViewHolder> implements AbsListView.OnScrollListener {
    private static String TAG = TCChatPlayMsgListAdapter.class.getSimpleName();
    /**
     * Set to true on touch scroll and false on idle; a fling leaves it unchanged.
     */
    private boolean mScrolling = false;
    private List<TCChatEntity> mList;
    private NestedListView mListView;
    private Context mContext;
    private NestedScrollView scrollView;

    public ChenxiChatAdapter(Context context, NestedScrollView scrollView, List<TCChatEntity> list) {
        this.mContext = context;
        this.scrollView = scrollView;
        this.mList = list;
    }

    /**
     * These view type values are read back in onCreateViewHolder to pick the bubble layout.
     */
    private static final int SELF_MSG = 2;
    private static final int OTHER_MSG = 1;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // SELF_MSG inflates the self-message layout; every other view type gets the other-party
        // layout.
        if (viewType == SELF_MSG) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chenxi_chat_self_view, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chenxi_chat_view, parent, false);
        }
        return new MyViewHolder(view);
    }


    @Override
    public int getItemViewType(int position) {
        // The stored user id is read again for every item, with "" when none is stored.
        String userid = (String) SPUtils.get(mContext, "userid", "");
        // A null or empty sender id always counts as another user. So if no user id is stored, a
        // message with an empty sender still never matches it. For example, with a stored "42",
        // sender "42" gives SELF_MSG and sender "7" gives OTHER_MSG.
        if (TextUtils.isEmpty(mList.get(position).getMsgUserId())) {
            return OTHER_MSG;
        } else if (mList.get(position).getMsgUserId().equals(userid)) {
            return SELF_MSG;
        } else {
            return OTHER_MSG;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TCChatEntity entity = mList.get(position);
        // Type 10086 shows only the command row, with the sender name and the content text. It
        // skips the avatar and nickname, so those views keep whatever a recycled holder last held.
        if (entity.getType() == 10086) {
            holder.rl_im_text_msg.setVisibility(View.GONE);
            holder.ll_im_cmd_msg.setVisibility(View.VISIBLE);
            holder.tv_user_name.setText(entity.getSenderName());
            holder.tv_im_cmd.setText(entity.getContent());
        } else {
            holder.rl_im_text_msg.setVisibility(View.VISIBLE);
            holder.ll_im_cmd_msg.setVisibility(View.GONE);
            // Type 4 treats the content string as an image URL, used for the thumbnail, the
            // full-size preview and the loaded image.
            if (entity.getType() == 4) {
                CornerTransform cornerTransform = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.no_imgdefault)
                        .error(R.mipmap.no_imgdefault)
                        .transform(cornerTransform);
                // Guarded because findViewById returns null when the inflated layout has no view
                // with that id.
                if (holder.rl_msgcontent != null) {
                    holder.rl_msgcontent.setVisibility(View.GONE);
                }
                holder.ivImageCmd.setVisibility(View.VISIBLE);
                // The preview receives a one-element list, so CURRENT_ITEM is always 0.
                final List<ImageInfo> imageInfo = new ArrayList<>();
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(entity.getContent());
                info.setBigImageUrl(entity.getContent());
                imageInfo.add(info);
                ImageLoader.loadImage(mContext, entity.getContent(), options, holder.ivImageCmd);
                holder.ivImageCmd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        // The ArrayList is cast to Serializable so the bundle can carry it.
                        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                        bundle.putInt("CURRENT_ITEM", 0);
                        intent.putExtras(bundle);
                        // After the preview starts, the transition animation is set to none. That
                        // cast requires mContext to be an Activity, or the tap throws
                        // ClassCastException.
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(0, 0);
                    }
                });


            } else {
                // Every branch sets all of its visibilities in both directions, so a holder
                // recycled from an image row does not keep the image and hide the text.
                if (holder.rl_msgcontent != null) {
                    holder.rl_msgcontent.setVisibility(View.VISIBLE);
                }
                holder.ivImageCmd.setVisibility(View.GONE);
                holder.msgContent.setText(entity.getContent());
            }


            // Text and image rows both get the nickname and the avatar, loaded as a round image
            // with the mrtx mipmap, 1 and the white color as arguments.
            holder.userNickName.setText(entity.getSenderName());
            ImageLoader.loadRoundImage(entity.getImageUrl(), holder.userImage, R.mipmap.mrtx, 1,
                    ContextCompat.getColor(mContext, R.color.white));


        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Only the idle and touch-scroll states change the flag.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mScrolling = false;
                // 当不滚动时
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mScrolling = true;
                // 正在滚动时
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 取出列表项所代表的 id
     */
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    /**
     * An inner, non-static holder, so each instance keeps a reference to its adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImage;
        public TextView userNickName;
        public TextView msgContent;
        public RelativeLayout rl_msgcontent;
        public RelativeLayout rl_im_text_msg;
        public LinearLayout ll_im_cmd_msg;
        public TextView tv_user_name;
        public TextView tv_im_cmd;
        public ImageView ivImageCmd;

        /**
         * Looks up every view once per holder; views missing from the inflated layout stay null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.userImage);
            ivImageCmd = itemView.findViewById(R.id.ivImageCmd);
            userNickName = itemView.findViewById(R.id.userNickName);
            msgContent = itemView.findViewById(R.id.msgContent);
            rl_msgcontent = itemView.findViewById(R.id.rl_msgcontent);
            rl_im_text_msg = itemView.findViewById(R.id.rl_im_text_msg);
            ll_im_cmd_msg = itemView.findViewById(R.id.ll_im_cmd_msg);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_im_cmd = itemView.findViewById(R.id.tv_im_cmd);
        }
    }


}
