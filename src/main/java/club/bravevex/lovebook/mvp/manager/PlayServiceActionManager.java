/*
 * Drives previous, next and auto-advance for an AudioService by walking the play list JSON stored
 * under "_playListLocal", which GetPlayListManger writes. Each navigation call decodes the list,
 * finds the current or given book id, and asks GetBookDetailManger for the neighbour's details,
 * passing a goonPlay flag and the entry's local tag. The manager also owns a
 * GetBookDetailPresenter whose view callback either starts playback of the returned book or, when
 * the service is idle and the App's sync flag is set, syncs the service's audio data. The service
 * reference is fixed at construction and null-checked before use.
 */
package club.bravevex.lovebook.mvp.manager;

import android.text.TextUtils;
import android.widget.Toast;

import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.bean.BookDetailBean;
import club.bravevex.lovebook.mvp.presenter.GetBookDetailPresenter;
import club.bravevex.lovebook.mvp.view.GetBookDetailView;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayServiceActionManager {

    private AudioService service;
    private GetBookDetailPresenter bookDetailPresenter;

    public AudioService getService() {
        return service;
    }

    /**
     * The view field is initialised before this constructor body runs, so initGetBookDetail
     * attaches a non-null view.
     */
    public PlayServiceActionManager(AudioService service) {
        this.service=service;
        initGetBookDetail();
    }

    /**
     * 初始化获取图书详情Presenter
     */
    private void initGetBookDetail() {
        // attachView, onCreate and onStart are called in this order, once, at construction.
        bookDetailPresenter = new GetBookDetailPresenter();
        bookDetailPresenter.attachView(getBookDetailView);
        bookDetailPresenter.onCreate();
        bookDetailPresenter.onStart();
    }

    private GetBookDetailView getBookDetailView = new GetBookDetailView() {
        @Override
        public void success(BookDetailBean bookDetailBean,boolean goonPlay) {
            // When goonPlay is true, playback always starts, even over a book that is already
            // playing.
            if (service!=null&&goonPlay) {
                service.startPlay(bookDetailBean);
            } else if (service!=null&&!service.isPlaying() && App.getInstance().isSyncServiceData()) {
                //同步服务中的音频数据
                try {
                    // The flag is cleared before asyncAudio, so the sync runs at most once each
                    // time the App sets the flag, even if asyncAudio throws.
                    App.getInstance().setSyncServiceData(false);
                    service.asyncAudio(bookDetailBean);
                } catch (IOException e) {
                    // An IOException only shows a short toast; the playback state is left as it
                    // is.
                    Toast.makeText(service.getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void failure(String msg) {

        }

    };


    /**
     * 处理下一首音频逻辑
     *
     * @return 下一本在播放列表中的位置，未找到返回-1，无服务或无当前图书返回-2
     */
    public int onNextClicked() {

        // Worked values: with list [A, B, C] and B playing, the method returns 2 and requests C;
        // with C playing it returns 3 and requests nothing, which onAutoPlay reads as the end of
        // the list.
        String playListJson_local=null;
        List<AddPlayListBean.ResultBean.ListBean> mList_temp = null;
        String positionBookId=null;
        int returnPosition=-1;
        if (service==null||service.getMediaBook()==null)
            return -2;

        playListJson_local = (String) SPUtils.get(service.getApplicationContext(), "_playListLocal", "");
        Gson gson = new Gson();
        // Gson returns null for an empty string, which is the preference default, so the null
        // check below gives an empty list and the method returns -1.
        mList_temp = gson.fromJson(playListJson_local, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {}
                .getType());
        //创建播放集合
        if (mList_temp == null) {
            mList_temp = new ArrayList<>();
        }
        for (int posi = 0; posi < mList_temp.size(); posi++) {
            // Only the first match counts; a book id listed twice is always treated as being at
            // its first position.
            if (service.getMediaBook().getBookId().equals(mList_temp.get(posi).getBookId())){
                returnPosition=posi+1;
                if (returnPosition<=mList_temp.size()-1) {
                    positionBookId = mList_temp.get(returnPosition).getBookId();//下一本的BookId
                    // An entry with an empty id ends navigation there: the index is still
                    // returned, but nothing is requested.
                    if(!TextUtils.isEmpty(positionBookId)) {
                        GetBookDetailManger.getInstance().getBookDetail(service.getApplicationContext(),
                                positionBookId,true,mList_temp.get(returnPosition).isLocalTag());
                    }
                }
                break;
            }
        }
        return returnPosition;
    }

    /**
     * 播放上一首
     *
     */
    public void onPreviousClicked() {

        String playListJson_local=null;
        List<AddPlayListBean.ResultBean.ListBean> mList_temp = null;

        if (service==null||service.getMediaBook()==null) return;
        playListJson_local = (String) SPUtils.get(service.getApplicationContext(), "_playListLocal", "");
        Gson gson = new Gson();
        mList_temp = gson.fromJson(playListJson_local, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {}.getType());
        //创建播放集合
        if (mList_temp == null) {
            mList_temp = new ArrayList<>();
        }
        for (int posi = 0; posi < mList_temp.size(); posi++) {
            if (service.getMediaBook().getBookId().equals(mList_temp.get(posi).getBookId())){
                int positionp=posi-1;
                // The first entry has no previous book, so nothing happens; there is no
                // wrap-around to the end.
                if (posi>0) {
                        String positionIdp = mList_temp.get(positionp).getBookId();
                        if (!TextUtils.isEmpty(positionIdp)) {
                            GetBookDetailManger.getInstance().getBookDetail(service.getApplicationContext(),
                                    positionIdp,true, mList_temp.get(positionp).isLocalTag());
                        }
                    }
                break;
            }
        }
    }

    /**
     * 处理下一首音频逻辑
     *
     * @return 下一本在播放列表中的位置，未找到返回-1，无服务或bookId为空返回-2
     */
    public int onBookNextClicked(String bookId) {

        // Same as onNextClicked, but it starts from the given id, so it works even when the
        // service has no current book.
        String playListJson_local=null;
        List<AddPlayListBean.ResultBean.ListBean> mList_temp = null;
        String positionBookId=null;
        int returnPosition=-1;
        if (service==null||TextUtils.isEmpty(bookId))
            return -2;

        playListJson_local = (String) SPUtils.get(service.getApplicationContext(), "_playListLocal", "");
        Gson gson = new Gson();
        mList_temp = gson.fromJson(playListJson_local, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {}
                .getType());
        //创建播放集合
        if (mList_temp == null) {
            mList_temp = new ArrayList<>();
        }
        for (int posi = 0; posi < mList_temp.size(); posi++) {
            if (bookId.equals(mList_temp.get(posi).getBookId())){
                returnPosition=posi+1;
                if (returnPosition<=mList_temp.size()-1) {
                    positionBookId = mList_temp.get(returnPosition).getBookId();//下一本的BookId
                    if(!TextUtils.isEmpty(positionBookId)) {
                        // goonPlay is false when the neighbour is the book already playing, so
                        // success skips startPlay and only the sync branch can run.
                        boolean goonPlay = true;
                        if (service.getMediaBook() != null && service.getMediaBook().getBookId().
                                equals(positionBookId) && service.isPlaying()) {
                            goonPlay = false;
                        }
                        GetBookDetailManger.getInstance().getBookDetail(service.getApplicationContext(),
                                positionBookId,goonPlay,mList_temp.get(returnPosition).isLocalTag());
                    }
                }
                break;
            }
        }
        return returnPosition;
    }

    /**
     * 播放上一首
     *
     */
    public void onBookPreviousClicked(String bookId) {

        String playListJson_local=null;
        List<AddPlayListBean.ResultBean.ListBean> mList_temp = null;

        if (service==null||TextUtils.isEmpty(bookId)) return;
        playListJson_local = (String) SPUtils.get(service.getApplicationContext(), "_playListLocal", "");
        Gson gson = new Gson();
        mList_temp = gson.fromJson(playListJson_local, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {}.getType());
        //创建播放集合
        if (mList_temp == null) {
            mList_temp = new ArrayList<>();
        }
        for (int posi = 0; posi < mList_temp.size(); posi++) {
            if (bookId.equals(mList_temp.get(posi).getBookId())){
                int positionp=posi-1;
                if (posi>0) {
                    String positionIdp = mList_temp.get(positionp).getBookId();
                    if (!TextUtils.isEmpty(positionIdp)) {
                        // Same rule as onBookNextClicked: a neighbour that is already playing is
                        // fetched without restarting it.
                        boolean goonPlay=true;
                        if (service.getMediaBook()!=null&&service.getMediaBook().getBookId().
                                equals(positionIdp)&&service.isPlaying()){
                            goonPlay=false;
                        }
                        GetBookDetailManger.getInstance().getBookDetail(service.getApplicationContext(),
                                positionIdp,goonPlay, mList_temp.get(positionp).isLocalTag());
                    }
                }
                break;
            }
        }
    }

    /**
     * 播放结束后自动播放 下一首
     */
    public void onAutoPlay() {

        // Called when a track finishes; the list decoded here is used only to bound the index that
        // onNextClicked returns.
        if (service==null) return;

        String playListJson_local = null;
        List<AddPlayListBean.ResultBean.ListBean> mList_temp = null;
        playListJson_local = (String) SPUtils.get(service.getApplicationContext(), "_playListLocal", "");
        Gson gson = new Gson();
        mList_temp = gson.fromJson(playListJson_local, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {}
                .getType());

        // onNextClicked already requests the next book when one exists; this method only handles
        // the end-of-list, not-found and no-service cases.
        int position = onNextClicked();
        // Example: three entries with the last one playing gives 3, which exceeds 2, so the end
        // branch runs; -1, meaning the book is not in the list, also lands here.
        if (position <= -1 || position > mList_temp.size() - 1) {//播放完成了

            String listType = (String) SPUtils.get(service.getApplicationContext(), "_listType", "0");

            // -2 means there is no service or no current book, so there is nothing to pause or
            // continue.
            if (position!=-2) {
                // Playback continues with the book id in the App result bean's dataMap only when
                // isChildPicture is "1", the current book is not local and the list is not a
                // subject list; otherwise playback pauses.
                if (App.getInstance().getResultBean() != null
                        && App.getInstance().getResultBean().isChildPicture.equals("1") &&
                        !service.getMediaBook().isLocal()&&!"2".equals(listType)) {
                    // If that id is missing or empty, neither a new book nor a pause is triggered.
                    if (App.getInstance().getResultBean().dataMap != null && !TextUtils.
                            isEmpty(App.getInstance().getResultBean().dataMap.bookId)) {

                        GetBookDetailManger.getInstance().getBookDetail(service.getApplicationContext(),
                                App.getInstance().getResultBean().dataMap.bookId,true,false);

                    }
                }else {
                    service.pausePlay();
                }
            }


        }
    }
}
