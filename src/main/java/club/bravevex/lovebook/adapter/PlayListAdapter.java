/*
 * Binds playlist rows showing the book name, the duration, a "now playing" GIF marker and a
 * download-state icon, and turns taps on that icon into download requests. convert fills each row.
 * checkStatus looks up the DownloadManagers record for the row's first MP3 URL under the stored
 * user id. It then sets the icon and an Integer tag that the click handler reads later. doCheck
 * finds the row for a URL and posts a "downloadChanged" payload, which onBindViewHolder answers by
 * re-running only checkStatus. A tap on an icon tagged 0 or 3 calls getBookDetail, which fetches
 * the book and hands it to the activity's service to download.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.download.DownloadManagers;
import club.bravevex.lovebook.download.DownloadObj;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.utils.GlideApp;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PlayListAdapter extends BaseQuickAdapter<AddPlayListBean.ResultBean.ListBean, BaseViewHolder> {

    public PlayListAdapter(int layoutResId, List<AddPlayListBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Adapter index of the row currently playing; -1 means none. Only setPosition changes it, and
     * a row shows a new value only when it is next bound.
     */
    int position = -1;

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, final AddPlayListBean.ResultBean.ListBean item) {
        ImageView play_statues = helper.getView(R.id.play_statues);
        // The GIF is loaded on every bind, even when the marker is then hidden.
        GlideApp.with(getContext()).asGif().load(R.mipmap.book_play).into(play_statues);
        final ImageView book_download_status_image = helper.getView(R.id.book_download_status_image);
        final ImageView book_download_status_image1 = helper.getView(R.id.book_download_status_image1);
        TextView book_name = helper.getView(R.id.book_name);
        TextView time = helper.getView(R.id.time);

        // The value is compared with helper.getAdapterPosition, so the field must hold an adapter
        // position, not a data index.
        if(position==helper.getAdapterPosition()){
            play_statues.setVisibility(View.VISIBLE);
            book_name.setSelected(true);
            time.setSelected(true);
        }else {
            play_statues.setVisibility(View.GONE);
            book_name.setSelected(false);
            time.setSelected(false);
        }
        // Only rows with at least one MP3 get their icon refreshed, and the first MP3's URL is the
        // download key.
        if (item.getMp3List() != null && item.getMp3List().size() != 0) {
            checkStatus(item.getMp3List().get(0).getMp3Url(),book_download_status_image,book_download_status_image1);
        }
        helper.setText(R.id.book_name, item.getBookName());
        helper.setText(R.id.time, item.getLengthOfTime());

        book_download_status_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags come from checkStatus: 0 for no record, 1 for status 1, 3 for status 3 or
                // 4, and 5 for status 5. A missing or non-Integer tag becomes -1 and falls to the
                // last branch.
                int tag = book_download_status_image.getTag() instanceof Integer ? (int) book_download_status_image.getTag() : -1;
                if (1 == tag) {
                    String formatValue = "已加入下载列表,等待中";
                    ToastManager.getInstance().show(String.format("%s", formatValue));
                } else if (5 == tag) {
                    String formatValue = "已下载";
                    ToastManager.getInstance().show(String.format("%s", formatValue));
                } else if (3 == tag || 0 == tag) {
                    String formatValue = "已加入下载列表";
                    ToastManager.getInstance().show(String.format("%s", formatValue));
                    // Only tags 0 and 3 start a fetch, and the toast is shown before the request,
                    // whatever its outcome.
                    getBookDetail(getContext(),item.getBookId());
                } else {
                    String formatValue = "下载失败";
                    ToastManager.getInstance().show(String.format("%s", formatValue));
                }
            }
        });
        // This second image is visible only while the record has status 2, so tapping it only
        // reports the ongoing download.
        book_download_status_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String formatValue = "下载中";
                ToastManager.getInstance().show(String.format("%s", formatValue));
            }
        });

    }

    /**
     * Maps the record for (user id, url) onto the two icons. Only status 2 shows image1 with its
     * animation; statuses 1, 3, 4 and 5, and a missing record, show the first image with a
     * resource and an Integer tag. The user id comes from SPUtils under "userid", with "" as the
     * default.
     */
    private void checkStatus(String url, ImageView book_download_status_image, ImageView book_download_status_image1) {
        String user_id = (String) SPUtils.get(getContext(),"userid","");
        DownloadObj downloadObj = DownloadManagers.getInstance().get(user_id,url);
        if (downloadObj != null) {
            switch (downloadObj.status) {
                case 1: {
                    book_download_status_image.setImageResource(R.mipmap.normal_tag);
                    book_download_status_image.setTag(1);
                    book_download_status_image1.setVisibility(View.GONE);
                    book_download_status_image.setVisibility(View.VISIBLE);
                }
                break;
                case 2: {
                    // The background of image1 must be an AnimationDrawable. Skipping start while
                    // it is running means rebinding the row does not restart the animation.
                    AnimationDrawable infoAnimationDrawable = (AnimationDrawable) book_download_status_image1.getBackground();
                    if(!infoAnimationDrawable.isRunning()){
                        infoAnimationDrawable.start();
                    }
                    book_download_status_image1.setVisibility(View.VISIBLE);
                    book_download_status_image.setVisibility(View.GONE);
                }
                break;
                // Statuses 3 and 4 share tag 3, so the click handler treats them alike.
                case 3:
                case 4: {
                    book_download_status_image.setImageResource(R.mipmap.normal_tag);
                    book_download_status_image.setTag(3);
                    book_download_status_image1.setVisibility(View.GONE);
                    book_download_status_image.setVisibility(View.VISIBLE);
                }
                break;
                case 5: {
                    book_download_status_image.setImageResource(R.mipmap.down_tag);
                    book_download_status_image.setTag(5);
                    book_download_status_image1.setVisibility(View.GONE);
                    book_download_status_image.setVisibility(View.VISIBLE);
                }
                break;
                // An unknown status changes nothing, so both icons keep their previous state and
                // tag.
                default:
                    break;
            }
        } else {
            // Tag 0 marks a URL with no download record, and a tap on it starts a download.
            book_download_status_image.setImageResource(R.mipmap.normal_tag);
            book_download_status_image.setTag(0);
            book_download_status_image1.setVisibility(View.GONE);
            book_download_status_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This only stores the index. The marker moves only when the old and new rows are rebound, for
     * example through notifyItemChanged.
     */
    public void setPosition(int position){
        this.position = position;
    }

    /**
     * For a "downloadChanged" first payload, only the icons of the row's first MP3 are refreshed,
     * which skips the GIF load and text binding in convert. Any other payload list goes through
     * the normal bind.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        //下载状态改变
        if (payloads.size() > 0 && payloads.get(0).equals("downloadChanged")) {
            AddPlayListBean.ResultBean.ListBean alb=getData().get(position);
            checkStatus(alb.getMp3List().get(0).getMp3Url(), holder.getView(R.id.book_download_status_image), holder.getView(R.id.book_download_status_image1));
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Scans every row, and when several rows share the URL the last matching index wins. For
     * example, URLs [a, b, a] checked with "a" notify row 2 only. With no match, nothing is
     * notified.
     */
    public void doCheck(String mp3Url) {
        int adjustSec=-1;
        for(int i=0;i<getData().size();i++){
            if(getData().get(i).getMp3List()!=null&&getData().get(i).getMp3List().size()!=0
                    &&mp3Url.equals(getData().get(i).getMp3List().get(0).getMp3Url())){
                adjustSec = i;
            }
        }
        if (adjustSec!=-1) {
            notifyItemChanged(adjustSec, "downloadChanged");
        }
    }

    /**
     * Posts userId, token and bookId as a JSON body to getBookData on the io scheduler and handles
     * the reply on the main thread. On status "1" with data, the book goes to startDownload on the
     * hosting BaseCommonActivity's service; any other context does nothing. Status "1" with null
     * data, and any network error, show the okgofail toast; other statuses show nothing.
     */
    private void getBookDetail(Context context, String id) {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("token", token);
        map.put("bookId", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        RequestLoader.getApi().getBookData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BookDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BookDetailBean baseBean) {
                        if ("1".equals(baseBean.status)) {
                            if (baseBean.data != null) {
                                if (context instanceof BaseCommonActivity) {
                                    ((BaseCommonActivity) context).getService().startDownload(baseBean.data);
                                }
                            } else {
                                ToastManager.getInstance().show(R.string.okgofail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
    }
}
