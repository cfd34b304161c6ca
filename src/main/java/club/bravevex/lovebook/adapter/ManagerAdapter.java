/*
 * Manages a user's play list of books, where each row shows the book name and the duration of its
 * first track. The list can enter a sort mode for drag reordering, and it supports swipe removal
 * through IItemTouchHelperAdapter. Tapping the sort icon or long-pressing a row switches on sort
 * mode and tells the OnModeChanged listener; in sort mode a touch down starts a drag through
 * OnStartDragListener. Every move saves the list as JSON in SPUtils, a dismiss sends a delete
 * request, and savaListSort posts the current order to the server.
 */
package club.bravevex.lovebook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.manager.PlayManager.getPlayList.GetPlayListManger;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.managerPlayList.IItemTouchHelperAdapter;
import club.bravevex.lovebook.page.managerPlayList.OnStartDragListener;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.ViewHolder> implements IItemTouchHelperAdapter {
    private Context context;
    private List<AddPlayListBean.ResultBean.ListBean> list;
    /**
     * Only setSortMode changes this flag, and it redraws all rows so each icon matches the mode.
     */
    private boolean isSortMode = false;
    private OnStartDragListener mDragListener;
    private OnModeChanged onModeChanged;

    public ManagerAdapter(Context context, List<AddPlayListBean.ResultBean.ListBean> list, OnStartDragListener mDragListener) {
        this.context = context;
        this.list = list;
        this.mDragListener = mDragListener;
    }

    /**
     * Returns the live backing list, so changes made to it also change what the adapter shows
     * after a refresh.
     */
    public List<AddPlayListBean.ResultBean.ListBean> getData() {
        return list;
    }

    public void setData(List<AddPlayListBean.ResultBean.ListBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.manager_playbook_list_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AddPlayListBean.ResultBean.ListBean bean = list.get(holder.getAdapterPosition());
        // The duration is taken from the first entry of mp3List, cast to BookDetailBean's track
        // type; with no tracks the label is left unchanged.
        if (bean.getMp3List() != null && bean.getMp3List().size() != 0) {
            holder.bookDuration.setText(((BookDetailBean.ResultBean.Mp3ListBean) bean.getMp3List().get(0)).getMp3Time());
        }
        holder.bookName.setText(bean.getBookName());

        if (isSortMode) {
            holder.sortImage.setImageResource(R.mipmap.drag_icon);
        } else {
            holder.sortImage.setImageResource(R.mipmap.sort_icon);
        }

        // The icon tap and the long press below both enter sort mode only from normal mode and
        // notify the listener once per switch; neither of them leaves sort mode.
        holder.sortImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSortMode) {
                    setSortMode(true);
                    if (onModeChanged != null) {
                        onModeChanged.onChanged(true);
                    }
                }
            }
        });


        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isSortMode) {
                    setSortMode(true);
                    if (onModeChanged != null) {
                        onModeChanged.onChanged(true);
                    }
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In sort mode a touch down hands this holder to the drag listener at once,
                // without waiting for a long press.
                if (isSortMode) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(holder);
                    }
                }
                // Returning false lets the row still receive its normal click and long-click
                // handling.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swapping the two entries and then notifying the move keeps the list and the displayed
        // order equal; after that, the whole list is saved locally under _playListLocal on each
        // move.
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        //存数据
        if (list.size() != 0) {
            String jsonList = new Gson().toJson(list);
            SPUtils.put(context, "_playListLocal", jsonList);
        }

    }

    @Override
    public void onItemDismiss(int position) {
        // The delete request is sent before the local removal, and the row is removed at once
        // whatever the server later answers.
        getDelete(list.get(position).getBookId());
        list.remove(position);
        notifyItemRemoved(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView bookName, bookDuration;
        private ImageView sortImage;


        public ViewHolder(View itemView) {
            super(itemView);
            bookName = itemView.findViewById(R.id.bookname);
            sortImage = itemView.findViewById(R.id.sortImage);
            bookDuration = itemView.findViewById(R.id.bookDuration);
        }
    }


    /**
     * Only one mode listener is kept, so a later call replaces the earlier one.
     */
    public void addOnModeChangedListener(OnModeChanged onModeChanged) {
        this.onModeChanged = onModeChanged;
    }


    public boolean isSortMode() {
        return isSortMode;
    }

    public void setSortMode(boolean sortMode) {
        isSortMode = sortMode;
        notifyDataSetChanged();
    }

    public interface OnModeChanged {
        void onChanged(boolean isEditMode);
    }

    /**
     * Sends userId, token and bookId, the first two read from SPUtils with empty defaults, as a
     * JSON body. On success the play list is fetched again through GetPlayListManger, and on
     * failure a toast shows okgofail.
     */
    public void getDelete(String bookId) {

        String userId = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("bookId", bookId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        RequestLoader.getApi().getBookCleanPlayList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseDto>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess(BaseDto baseBooklistBean) {

                        GetPlayListManger.getInstance().getList();

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });
    }

    //根据位置修改排序号
    public void savaListSort() {

        // An empty list sends nothing.
        if (list.size() == 0) {
            return;
        }
        String UserId = (String) SPUtils.get(context, "userid", "");
        String UserToken = (String) SPUtils.get(context, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserId);
        map.put("token", UserToken);
        List<Map<String, String>> sortList = new ArrayList<>();
        // Each book gets its list index as orderNum, so books A, B and C are sent with 0, 1 and 2.
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> maps = new HashMap<>();
            maps.put("bookId", list.get(i).getBookId());
            maps.put("orderNum", String.valueOf(i));
            sortList.add(maps);
        }
        // The order list is added as the text of its toString, so the server receives it as a
        // string value.
        map.put("bookPlayList", sortList.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        RequestLoader.getApi().getBookPlayListSort(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseDto>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A successful save has no further effect here; only a failure shows a toast.
                    @Override
                    public void onSuccess(BaseDto baseBooklistBean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.getInstance().show(R.string.okgofail);
                    }
                });

    }

}
