/*
 * Pages a list of image URLs, each page an inflated view_pager_img layout whose PhotoView Glide
 * fills. The page view itself is the key object: instantiateItem returns it, isViewFromObject
 * compares it and destroyItem removes it.
 */
package club.bravevex.lovebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import club.bravevex.lovebook.R;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<String> imgList;
    private Context context;


    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count follows changes the caller makes to it.
        return imgList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page after notifyDataSetChanged,
        // so changed URLs are loaded again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getItemView(R.layout.view_pager_img);
        PhotoView img = (PhotoView) view.findViewById(R.id.img_iv);
            Glide.with(context).load(imgList.get(position)).into(img);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }



    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    private View getItemView(int resId) {
        // The view is inflated without a parent, so the root's layout params are not applied here.
        // instantiateItem attaches the view to the container itself.
        return LayoutInflater.from(context).inflate(resId, null, false);
    }


}
