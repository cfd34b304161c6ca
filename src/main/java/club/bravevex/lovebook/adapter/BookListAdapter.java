/*
 * Feeds a ListView with book rows showing a cover, name, description, click rate and creation
 * time. getView reuses recycled rows through a ViewHolder stored in the view tag and refills them
 * from the list entry at that position.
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
import club.bravevex.lovebook.bean.BookListBean;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class BookListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by setList; the adapter does not redraw by itself, so the caller has to call
	 * notifyDataSetChanged after changing it.
	 */
	private List<BookListBean.ResultBean.ListBean> list;
	
	public BookListAdapter(Context context, List<BookListBean.ResultBean.ListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() :0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when the ListView has none to recycle; the holder saved in
		// its tag spares later findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_allbook, null);
			holder.allbook_iv = (ImageView) convertView.findViewById(R.id.allbook_iv);
			holder.allbook_name = (TextView) convertView.findViewById(R.id.allbook_name);
			holder.allbook_des = (TextView) convertView.findViewById(R.id.allbook_des);
			holder.allbook_num = (TextView) convertView.findViewById(R.id.allbook_num);
			holder.allbook_time = (TextView) convertView.findViewById(R.id.allbook_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (null!=list&&list.size()>0) {
//			获取所有数据
			if(!TextUtils.isEmpty(list.get(position).getSpread())){
				holder.allbook_des.setText(list.get(position).getSpread());
			}else {
				holder.allbook_des.setText(list.get(position).getBookInfo());
			}
			holder.allbook_name.setText(list.get(position).getBookName());
			holder.allbook_num.setText(list.get(position).getClickRate());
			// Appends 上新 to the creation time, so a time T shows as T上新.
			holder.allbook_time.setText(list.get(position).getCreateTime() + "上新");

			// The corner radius is the dp_1 dimension value passed through dip2px; a new transform
			// and options object is built for each row.
			CornerTransform transformation = new CornerTransform(context, ScreenUtils.dip2px(context, context.getResources().getDimension(R.dimen.dp_1)));
			RequestOptions options = new RequestOptions();
			options.placeholder(R.mipmap.no_booklist)
					.error(R.mipmap.no_booklist)
					.transform(transformation);
			if(context!=null){
				Glide.with(context).load(list.get(position).getImageUrl()).apply(options).into(holder.allbook_iv);
			}

		}

		return convertView;
	}
	public void setList(List<BookListBean.ResultBean.ListBean> list) {
		this.list = list;
	}

	public final class ViewHolder {
		private ImageView allbook_iv;
		private TextView allbook_name;
		private TextView allbook_des;
		private TextView allbook_num;
		private TextView allbook_time;

	}
}
