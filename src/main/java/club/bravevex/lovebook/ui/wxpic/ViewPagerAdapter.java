/*
 * Pages through a list of image URLs, each shown zoomable in a PhotoView inflated from
 * view_pager_img and loaded by Glide. instantiateItem adds the page to the container and returns
 * the view itself as the page key. That is why isViewFromObject compares by identity and
 * destroyItem casts the key back to a View to remove it.
 */
package club.bravevex.lovebook.ui.wxpic;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import club.bravevex.lovebook.R;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

/**
 * 查看大图Adapter
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imgList;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(R.layout.view_pager_img);
        PhotoView view_pager_img = (PhotoView) view.findViewById(R.id.img_iv);
        Glide.with(context).load(imgList.get(position)).into(view_pager_img);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View getItemView(int layout) {
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as gone on notifyDataSetChanged and
        // rebuild it, so a change to imgList shows on pages already created.
        return POSITION_NONE;
    }
}
