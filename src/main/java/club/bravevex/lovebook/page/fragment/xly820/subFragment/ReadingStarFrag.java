/*
 * Shows a reading-star ranking: the first three entries appear in a grid inside a header view, and
 * the rest appear as rows of a vertical RecyclerView below it. setData splits the caller's list
 * between the shared headerData field and a local row list. It then builds a new adapter, inflates
 * the header and gives the header's grid a HeaderAdapter, which reads headerData each time the
 * grid asks. The RecyclerView must be bound before setData runs.
 */
package club.bravevex.lovebook.page.fragment.xly820.subFragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.TrainingReadingAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.fragment.BaseCommonFragment;
import club.bravevex.lovebook.dto.TrainingReadingStarDto;
import club.bravevex.lovebook.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@ContentView(layoutId = R.layout.fragment_reading_star)
public class ReadingStarFrag extends BaseCommonFragment {

    @BindView(R.id.readingStarRv)
    RecyclerView readingStarRv;
    /**
     * Shared with HeaderAdapter. It is cleared and refilled on every setData call, so the grid
     * shows only the latest list.
     */
    private List<TrainingReadingStarDto.Data.ListBean> headerData = new ArrayList<>();
    private TrainingReadingAdapter adapter;

    @Override
    public void initCommon() {
        super.initCommon();
    }

    private View getHeader() {
        return LayoutInflater.from(mActivity).inflate(R.layout.training_reading_header, null);
    }

    /**
     * Example: with 5 entries, indices 0 to 2 go to the header and indices 3 to 4 become rows.
     * With 2 entries, both go to the header and the row list stays empty.
     */
    public void setData(List<TrainingReadingStarDto.Data.ListBean> listBeans) {
        List<TrainingReadingStarDto.Data.ListBean> listRows = new ArrayList<>();
        headerData.clear();
        // With three or fewer entries, all of the caller's entries become the header data.
        if (listBeans.size() < 4) {
            headerData.addAll(listBeans);
        } else {
            for (int i = 0; i < listBeans.size(); i++) {
                if (i < 3) {
                    headerData.add(listBeans.get(i));
                } else {
                    listRows.add(listBeans.get(i));
                }
            }
        }
        adapter = new TrainingReadingAdapter(R.layout.training_reading_star_item, listRows);
        View header = getHeader();
        GridView gridView = header.findViewById(R.id.gridView);
        // HeaderAdapter reads headerData at display time, so its count is what the split above
        // left there, never more than three.
        gridView.setAdapter(new HeaderAdapter());
        adapter.addHeaderView(header);
        readingStarRv.setLayoutManager(new LinearLayoutManager(mActivity));
        readingStarRv.setAdapter(adapter);
    }

    private class HeaderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return headerData.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new item view.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.reading_start_header_item, null);
            TextView name = view.findViewById(R.id.userName);
            TextView time = view.findViewById(R.id.learnTimeTv);
            TextView unit = view.findViewById(R.id.learnTimeUnitTv);
            TextView rank = view.findViewById(R.id.rankNumTv);
            CircleImageView iv = view.findViewById(R.id.avatarIv);
            ImageView rankImage = view.findViewById(R.id.rankImage);
            // Each of the three header positions gets its own rank icon. headerData never holds
            // more than three entries, so no other position occurs.
            if (position == 0) {
                rankImage.setImageResource(R.mipmap.jp_icon);
            } else if (position == 1) {
                rankImage.setImageResource(R.mipmap.yp_icon);

            } else if (position == 2) {
                rankImage.setImageResource(R.mipmap.tp_icon);

            }
            String nikeName = headerData.get(position).nickName;
            // A name longer than six characters is cut to its first six followed by "...". For an
            // eight-character name, the last two are dropped. Null and empty names are set
            // unchanged.
            if (!TextUtils.isEmpty(nikeName) && nikeName.length() > 6) {
                name.setText(nikeName.substring(0, 6) + "...");
            }else{
                name.setText(nikeName);
            }
            String playTime = headerData.get(position).playTime;
            if (TextUtils.isEmpty(playTime)){
                // A missing play time is shown as 0 minutes.
                playTime = "0";
            }
            try {
                // Values above 9999 are divided by 60 and shown with one decimal in the hour unit.
                // For example, 12000 gives "200.0". Values of 9999 or less are shown as the raw
                // string in minutes.
                if (Float.parseFloat(playTime) > 9999){
                    time.setText(String.format("%.1f",Float.parseFloat(playTime) / 60));
                    unit.setText("时");
                }else{
                    time.setText(playTime);
                    unit.setText("分");
                }
            }catch (NumberFormatException ex){
                // A play time that doesn't parse is shown as given, in minutes.
                time.setText(playTime);
                unit.setText("分");
            }
            // Ranks are one-based, so position 0 shows 1.
            rank.setText(String.valueOf(position + 1));
            ImageLoader.loadImage(App.sApplicationContext, headerData.get(position).avatarUrl, null, iv);

            return view;
        }
    }
}
