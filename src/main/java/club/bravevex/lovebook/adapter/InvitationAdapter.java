/*
 * Lists invited users in a RecyclerView, showing nickname, inviter nickname, creation time, a
 * masked mobile number and a circular avatar. Each row is inflated from item_invitation without a
 * parent, and every bind overwrites all five views, so recycled rows carry nothing over from
 * earlier entries.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.MyInvitationBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.ViewHolder> {
    private Context context;
    private List<MyInvitationBean.ResultBean.ListBean> list;

    public InvitationAdapter(Context context, List<MyInvitationBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the item root's layout size attributes are not applied and the
        // RecyclerView supplies default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invitation, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        //影响者
        viewHolder.influence_name.setText(list.get(i).getNickName());
        viewHolder.influence_time.setText(list.get(i).getCreateTime());
        viewHolder.influence_people.setText(list.get(i).getInviteNickName());
        // The regex keeps the first three and last four digits of an eleven-digit run and replaces
        // the middle four with asterisks, e.g. 12345678901 becomes 123****8901; text without
        // eleven consecutive digits is shown unchanged.
        viewHolder.influence_tel.setText(list.get(i).getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        RequestOptions options = new RequestOptions();
        // no_image shows while the avatar loads and remains when loading fails.
        options.placeholder(R.mipmap.no_image).error(R.mipmap.no_image);
        Glide.with(context).load(list.get(i).getAvatarUrl()).apply(options).into(viewHolder.influence_head);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView influence_name;
        private TextView influence_people;
        private TextView influence_time;
        private CircleImageView influence_head;
        private TextView influence_tel;

        public ViewHolder(View viewHolder) {
            super(viewHolder);
            influence_people = viewHolder.findViewById(R.id.influence_people);
            influence_time = viewHolder.findViewById(R.id.influence_time);
            influence_name = viewHolder.findViewById(R.id.influence_name);
            influence_head = viewHolder.findViewById(R.id.influence_head);
            influence_tel = viewHolder.findViewById(R.id.influence_tel);
        }
    }
}
