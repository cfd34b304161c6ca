/*
 * Provides rows for a push-message list: each message title is split into a name and a type label,
 * an indicator view is shown or hidden by read state, and the content, time and a round image are
 * displayed. Rows are inflated once and reused through a ViewHolder kept in the view's tag, with
 * every field rebound on each getView call. setList swaps the backing list reference; a
 * BaseAdapter only redraws after notifyDataSetChanged, which the caller has to invoke.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.JpushListBean;
import club.bravevex.lovebook.widget.ExpandTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OtherMessageAdapter extends BaseAdapter {

    private Context context;
    private List<JpushListBean.ResultBean.ListBean> list;

    public OtherMessageAdapter(Context context, List<JpushListBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Child views are looked up only when a fresh row is inflated; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_other_message, null);
            viewHolder.other_name = (TextView) convertView.findViewById(R.id.other_name);
            viewHolder.other_type = (TextView) convertView.findViewById(R.id.other_type);
            viewHolder.other_head = (CircleImageView) convertView.findViewById(R.id.other_head);
            viewHolder.jpush_bg = (ImageView) convertView.findViewById(R.id.jpush_bg);
            viewHolder.other_content = (ExpandTextView) convertView.findViewById(R.id.other_content);
            viewHolder.other_time = (TextView) convertView.findViewById(R.id.other_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title is split at its first space. For "A B C", the name is "A" and the type is "B
        // C". With no space, indexOf returns -1, so substring(0, -1) throws; the catch then leaves
        // the name empty and shows the whole title as the type.
        if (!TextUtils.isEmpty(list.get(position).getTitle())) {
            String title = list.get(position).getTitle();
            try {
                String name = title.substring(0, title.indexOf(" "));
                String type = title.substring(title.indexOf(" ") + 1, title.length());

                viewHolder.other_name.setText(name);
                viewHolder.other_type.setText(type);
            } catch (Exception e) {
                viewHolder.other_name.setText("");
                viewHolder.other_type.setText(title);
            }
        } else {
            // With a null or empty title both labels are cleared, so a recycled row does not show
            // an earlier message's name.
            viewHolder.other_name.setText("");
            viewHolder.other_type.setText("");
        }


        // A read state of "1" shows the jpush_bg view and "2" hides it.
        if (list.get(position).getIsRead().equals("1")) {
            viewHolder.jpush_bg.setVisibility(View.VISIBLE);
        } else if (list.get(position).getIsRead().equals("2")) {
            viewHolder.jpush_bg.setVisibility(View.GONE);
        }

        viewHolder.other_content.setText(list.get(position).getJpushInfo());

        viewHolder.other_time.setText(list.get(position).getCreateTime());

        RequestOptions myOptionsUse = new RequestOptions()
                .placeholder(R.mipmap.no_image)
                .error(R.mipmap.no_image);

        // The round image loads from the entry's link URL, with no_image used both while loading
        // and on failure.
        Glide.with(context)
                .load(list.get(position).getLinkUrl())
                .apply(myOptionsUse)
                .into(viewHolder.other_head);

        return convertView;
    }

    /**
     * Only the reference is replaced; nothing here triggers a redraw.
     */
    public void setList(List<JpushListBean.ResultBean.ListBean> list) {
        this.list = list;
    }

    /**
     * Two of the fields are package-private, but the outer adapter can still reach them because
     * this is an inner class.
     */
    public final class ViewHolder {
        public CircleImageView other_head;
        public TextView other_name;
        public TextView other_type;
        public ImageView jpush_bg;
        ExpandTextView other_content;

        TextView other_time;
    }
}
