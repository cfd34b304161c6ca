/*
 * Keeps the audience avatars of a live room in a LinkedList that only addItem and removeItem
 * change. Both notify the RecyclerView after each change. New users go to the front, and the
 * oldest falls off the end past MAX_SIZE. Each cell is a code-built 34dp circular image bound to
 * the user's avatar URL.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.msg.TCSimpleUserInfo;
import club.bravevex.lovebook.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedList;

/**
 * Avatars of the audience in the anchor's live room, newest first. The anchor (pusher id) and
 * users already shown are not added; at most MAX_SIZE avatars are kept.
 */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarViewHolder> {
    private static final int MAX_SIZE = 50;
    private final Context mContext;
    private final String mPusherId;
    private final LinkedList<TCSimpleUserInfo> mUserAvatarList = new LinkedList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        this.mContext = context;
        this.mPusherId = pusherId;
    }

    /**
     * @return false when the user is the anchor or is already in the list
     */
    public boolean addItem(TCSimpleUserInfo userInfo) {
        // A null user, a user with no id, or the anchor's own id is never shown.
        if (userInfo == null || userInfo.userid == null || userInfo.userid.equals(mPusherId)) {
            return false;
        }
        // A linear scan rejects duplicates, so each user id appears at most once.
        for (TCSimpleUserInfo info : mUserAvatarList) {
            if (userInfo.userid.equals(info.userid)) {
                return false;
            }
        }
        mUserAvatarList.addFirst(userInfo);
        // The 51st distinct user pushes out the one added earliest, keeping the list at 50.
        if (mUserAvatarList.size() > MAX_SIZE) {
            mUserAvatarList.removeLast();
        }
        notifyDataSetChanged();
        return true;
    }

    public void removeItem(String userId) {
        // The method returns right after the remove, so the loop's iterator is not advanced over a
        // changed list. Only the first match is removed, which is the only one because addItem
        // rejects duplicates. An unknown id leaves the list and the view untouched.
        for (TCSimpleUserInfo info : mUserAvatarList) {
            if (info.userid != null && info.userid.equals(userId)) {
                mUserAvatarList.remove(info);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CircleImageView imageView = new CircleImageView(mContext);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, mContext.getResources().getDisplayMetrics());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // The right margin is one sixth of the size. At density 3.0 the cell is 102px with a 17px
        // gap.
        params.rightMargin = size / 6;
        imageView.setLayoutParams(params);
        return new AvatarViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        // Passes R.mipmap.no_image to ImageLoader together with the user's avatar URL.
        ImageLoader.load(mContext, holder.avatar, mUserAvatarList.get(position).avatar, R.mipmap.no_image);
    }

    @Override
    public int getItemCount() {
        return mUserAvatarList.size();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView avatar;

        AvatarViewHolder(CircleImageView itemView) {
            super(itemView);
            avatar = itemView;
        }
    }
}
