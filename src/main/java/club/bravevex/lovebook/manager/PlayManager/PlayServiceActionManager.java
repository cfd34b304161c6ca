/*
 * Switches an AudioService between the entries of the play list stored as JSON under
 * "_playListLocal" in SPUtils. A SwitchAudioEvent is handled off the main thread: it finds the
 * current or given book id in that list, picks its neighbour, and asks GetBookDataManger (media
 * type "1") or GetGuoShiDataManger (type "3") for that entry's details. Detail events, handled on
 * the main thread, then start, pause or sync playback on the service. onAutoPlay applies the
 * stored play mode when choosing what follows. Flags kept on App (seek-to, check-play-next,
 * sync-service-data) are shared with code outside this class and change which branch runs.
 */
package club.bravevex.lovebook.manager.PlayManager;

import android.text.TextUtils;

import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.dto.BookDetailBean;
import club.bravevex.lovebook.dto.GuoShiDetailBean;
import club.bravevex.lovebook.dto.MediaBook;
import club.bravevex.lovebook.eventBus.GetBookDetailEvent;
import club.bravevex.lovebook.eventBus.GetGuoShiDetailEvent;
import club.bravevex.lovebook.eventBus.SwitchAudioEvent;
import club.bravevex.lovebook.manager.PlayManager.getBook.GetBookDataManger;
import club.bravevex.lovebook.manager.PlayManager.getGuoShiDetail.GetGuoShiDataManger;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayServiceActionManager {

    /**
     * Replaced whenever getInstance receives a service other than the one this instance holds.
     */
    private static PlayServiceActionManager instance;

    /**
     * Every method reads this service's context, current MediaBook and play state, so its book
     * decides both the list position and which data manager is asked.
     */
    private AudioService service;

    /**
     * Later calls with the same service return the existing instance. A service made again (the
     * last one destroyed, and with it unregistered) gets a new instance driving it.
     */
    public static synchronized PlayServiceActionManager getInstance(AudioService audioService) {
        if (instance == null || instance.service != audioService)
            instance = new PlayServiceActionManager(audioService);

        return instance;
    }

    public AudioService getService() {
        return service;
    }

    public PlayServiceActionManager(AudioService service) {
        this.service = service;
        // Every construction registers with the default EventBus, so an instance built through the
        // public constructor also receives these events. AudioService.onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * BACKGROUND mode moves a post made from the main thread onto EventBus's background thread, so
     * the preference read and JSON parse below stay off the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSwitchEvent(SwitchAudioEvent event) {
        // NEXT and PREVIOUS start from the service's current book, while ID_NEXT and ID_PREVIOUS
        // start from event.id. Enum values without a case do nothing.
        switch (event.nextPlayType) {
            case NEXT:
                onNextClicked();
                break;
            case PREVIOUS:
                onPreviousClicked();
                break;
            case ID_NEXT:
                onBookNextClicked(event.id);
                break;
            case ID_PREVIOUS:
                onBookPreviousClicked(event.id);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookDataSuccess(GetBookDetailEvent event) {

        BookDetailBean bookDetailBean = event.bookDetailBean;

        if (bookDetailBean == null)
            return;

        // A switch request with isFreeAll "3" pauses and hands the bean to asyncAudio instead of
        // startPlay. Any other value goes to startPlay.
        if (event.switchBook) {

            if (!TextUtils.isEmpty(bookDetailBean.data.getIsFreeAll()) && "3".equals(bookDetailBean.data.getIsFreeAll())) {
                try {
                    service.pausePlay();
                    service.asyncAudio(bookDetailBean);
                } catch (IOException e) {
                    ToastManager.getInstance().show("error--PlayServiceActionManager");
                }
            } else {
                service.startPlay(bookDetailBean);
            }

        } else if (!service.isPlaying() && App.getInstance().isSyncServiceData()) {
            try {
                App.getInstance().setSyncServiceData(false);
                service.asyncAudio(bookDetailBean);
            } catch (IOException e) {
                ToastManager.getInstance().show("error");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuoShiDataSuccess(GetGuoShiDetailEvent event) {
        GuoShiDetailBean.ResultBean detailBean = event.detailBean;

        if (detailBean == null) return;

        // Only switch requests lead to playback. The detail's name, audio URL, id and running time
        // are packed into a MediaBook, and the remaining fields get fixed values.
        if (event.switchBook) {
            MediaBook mediaBook = new MediaBook(detailBean.fmName, detailBean.fmAudioUrl, "", detailBean.fmId, "",
                    detailBean.fmId, detailBean.runningTime, "",
                    false, "0",
                    "", true,
                    "3", "",
                    "");
            service.startPlayForGuoShi(mediaBook);
        }
    }


    /**
     * Returns -2 with no service or no current book, and -1 when the current book is not in the
     * list. Otherwise it returns the match position plus one. For example, with list [A,B,C],
     * current A gives 1 and requests B, while current C gives 3 (the list size) and requests
     * nothing; onAutoPlay reads that size value as "past the end".
     */
    public int onNextClicked() {

        if (service == null) {
            return -2;
        }

        if (service.getMediaBook() == null) {
            return -2;
        }

        String playJson = (String) SPUtils.get(service.getApplicationContext(), "_playListLocal", "");
        List<AddPlayListBean.ResultBean.ListBean> playList = new Gson()
                .fromJson(playJson, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {
                }.getType());

        int index = -1;
        // A missing list becomes an empty one, so the loop finds nothing and -1 is returned.
        if (playList == null)
            playList = new ArrayList<>();

        for (int i = 0; i < playList.size(); i++) {
            if (service.getMediaBook().getBookId().equals(playList.get(i).getBookId())) {
                index = i + 1;
                if (index <= playList.size() - 1) {
                    String bookId = playList.get(index).getBookId();
                    if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(service.getMediaBook().getType())) {
                        // While checkPlayNext is set, the next list entry is ignored and
                        // checkNextBookType chooses instead. Otherwise seek-to and checkPlayNext
                        // are cleared before a type "1" request; types other than "1" and "3"
                        // request nothing.
                        if (App.getInstance().isCheckPlayNext()) {
                            checkNextBookType();
                        } else {
                            if ("1".equals(service.getMediaBook().getType())) {
                                App.getInstance().setSetSeekTo(false);
                                App.getInstance().setCheckPlayNext(false);
                                GetBookDataManger.getInstance().getBookDetail(bookId, true, playList.get(index).isLocalTag());
                            } else if ("3".equals(service.getMediaBook().getType())) {
                                GetGuoShiDataManger.getInstance().getGuoShiDetail(bookId, true);
                            }
                        }
                    }
                }
                // Stops at the first matching id, so a book listed twice always resolves to its
                // first position.
                break;
            }
        }

        return index;
    }


    /**
     * Steps back one entry from the service's current book. Unlike onNextClicked, it ignores
     * checkPlayNext and returns nothing.
     */
    public void onPreviousClicked() {

        if (service == null) {
            return;
        }

        String playJson = (String) SPUtils.get(service.getApplicationContext(), "_playListLocal", "");
        List<AddPlayListBean.ResultBean.ListBean> playList = new Gson()
                .fromJson(playJson, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {
                }.getType());

        if (playList == null)
            playList = new ArrayList<>();

        for (int i = 0; i < playList.size(); i++) {

            if (service.getMediaBook().getBookId().equals(playList.get(i).getBookId())) {

                // The first entry (i == 0) has no predecessor, so nothing is requested and
                // playback is left as it is.
                if (i > 0) {
                    int index = i - 1;
                    String bookId = playList.get(index).getBookId();
                    if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(service.getMediaBook().getType())) {
                        if ("1".equals(service.getMediaBook().getType())) {
                            App.getInstance().setSetSeekTo(false);
                            App.getInstance().setCheckPlayNext(false);
                            GetBookDataManger.getInstance().getBookDetail(bookId, true, playList.get(index).isLocalTag());
                        } else if ("3".equals(service.getMediaBook().getType())) {
                            GetGuoShiDataManger.getInstance().getGuoShiDetail(bookId, true);
                        }
                    }
                }

                break;
            }
        }

    }

    /**
     * Works like onNextClicked, with the same return codes, but finds the position from
     * currentBookId. The media type still comes from the service's current book, so that book must
     * exist.
     */
    public int onBookNextClicked(String currentBookId) {

        if (service == null) {
            return -2;
        }

        if (TextUtils.isEmpty(currentBookId)) {
            return -2;
        }

        String playJson = (String) SPUtils.get(service.getApplicationContext(), "_playListLocal", "");
        List<AddPlayListBean.ResultBean.ListBean> playList = new Gson()
                .fromJson(playJson, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {
                }.getType());

        int index = -1;
        if (playList == null)
            playList = new ArrayList<>();

        for (int i = 0; i < playList.size(); i++) {
            if (currentBookId.equals(playList.get(i).getBookId())) {
                index = i + 1;
                if (index <= playList.size() - 1) {
                    String bookId = playList.get(index).getBookId();
                    if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(service.getMediaBook().getType())) {
                        if ("1".equals(service.getMediaBook().getType())) {
                            // When the target is already the service's book and is playing,
                            // switchBook is passed as false so the request does not ask for a
                            // switch.
                            boolean isSwitchBook = true;
                            if (service.getMediaBook() != null)
                                if (service.getMediaBook().getBookId().equals(bookId) && service.isPlaying())
                                    isSwitchBook = false;

                            App.getInstance().setSetSeekTo(false);
                            App.getInstance().setCheckPlayNext(false);
                            GetBookDataManger.getInstance().getBookDetail(bookId, isSwitchBook, playList.get(index).isLocalTag());
                        } else if ("3".equals(service.getMediaBook().getType())) {
                            GetGuoShiDataManger.getInstance().getGuoShiDetail(bookId, true);
                        }
                    }
                }
                break;
            }
        }

        return index;
    }


    /**
     * Mirrors onPreviousClicked, starting from currentBookId, and keeps onBookNextClicked's rule
     * of not switching to a book that is already playing.
     */
    public void onBookPreviousClicked(String currentBookId) {

        if (service == null) {
            return;
        }

        if (TextUtils.isEmpty(currentBookId)) {
            return;
        }

        String playJson = (String) SPUtils.get(service.getApplicationContext(), "_playListLocal", "");
        List<AddPlayListBean.ResultBean.ListBean> playList = new Gson()
                .fromJson(playJson, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {
                }.getType());

        if (playList == null)
            playList = new ArrayList<>();

        for (int i = 0; i < playList.size(); i++) {

            if (currentBookId.equals(playList.get(i).getBookId())) {

                if (i > 0) {
                    int index = i - 1;
                    String bookId = playList.get(index).getBookId();
                    if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(service.getMediaBook().getType())) {
                        if ("1".equals(service.getMediaBook().getType())) {
                            boolean isSwitchBook = true;
                            if (service.getMediaBook() != null)
                                if (service.getMediaBook().getBookId().equals(bookId) && service.isPlaying())
                                    isSwitchBook = false;
                            App.getInstance().setSetSeekTo(false);
                            App.getInstance().setCheckPlayNext(false);
                            GetBookDataManger.getInstance().getBookDetail(bookId, isSwitchBook, playList.get(index).isLocalTag());
                        } else if ("3".equals(service.getMediaBook().getType())) {
                            GetGuoShiDataManger.getInstance().getGuoShiDetail(bookId, true);
                        }
                    }
                }
                break;
            }
        }

    }


    /**
     * Chooses what follows the current track from the stored play mode, which is 2 when unset.
     * Mode 0 restarts type "1" books, mode 1 wraps to the first entry, and any other mode pauses
     * at the end of the list.
     */
    public void onAutoPlay() {

        if (service == null)
            return;

        int playMode = (Integer) SPUtils.get(service.getApplicationContext(), "_playMode", 2);

        // play mode 0 repeats the current track
        if (playMode == 0 && "1".equals(service.getMediaBook().getType())) {
            service.resStart();
            return;
        }

        String playJson = (String) SPUtils.get(service.getApplicationContext(), "_playListLocal", "");
        List<AddPlayListBean.ResultBean.ListBean> playList = new Gson()
                .fromJson(playJson, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {
                }.getType());

        // onNextClicked may already have requested the next book. Its return value decides whether
        // a fallback is needed below.
        int index = onNextClicked();

        // An in-range index means onNextClicked already handled the move. Only -2, -1 or the list
        // size (current book last) fall through.
        if (index <= -1 || index > playList.size() - 1) {
            String type = (String) SPUtils.get(service.getApplicationContext(), "_listType", "0");
            String moduleId = service.getMediaBook().getModuleId();

            if (playList == null)
                playList = new ArrayList<>();

            // With list [A,B] and current B, index is 2, which equals the size. Without
            // checkPlayNext, mode 1 requests A and other modes pause.
            if (index == playList.size() && !App.getInstance().isCheckPlayNext()) {
                // play mode 1 loops back to the start of the list
                if (playMode == 1) {
                    if (playList.size() > 0) {
                        String bookId = playList.get(0).getBookId();
                        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(service.getMediaBook().getType())) {
                            if ("1".equals(service.getMediaBook().getType())) {
                                App.getInstance().setSetSeekTo(false);
                                App.getInstance().setCheckPlayNext(false);
                                GetBookDataManger.getInstance().getBookDetail(bookId, true, playList.get(0).isLocalTag());
                            } else if ("3".equals(service.getMediaBook().getType())) {
                                GetGuoShiDataManger.getInstance().getGuoShiDetail(bookId, true);
                            }
                        }
                    }
                } else {
                    service.pausePlay();
                }
            } else if (index != -2) {

                checkNextBookType();

            }
        }

    }


    /**
     * Requests the book held in App's result bean only when that bean exists, the current book is
     * not local, "_listType" is not "2", the media type is not "4" and the moduleId is one of the
     * listed values. Any other case pauses playback.
     */
    private void checkNextBookType() {
        String type = (String) SPUtils.get(service.getApplicationContext(), "_listType", "0");
        String moduleId = service.getMediaBook().getModuleId();
        String isPlayList = service.getMediaBook().isPlayList();
        if (App.getInstance().getResultBean() != null &&
                !service.getMediaBook().isLocal() &&
                !"2".equals(type) &&
                !"4".equals(service.getMediaBook().getType()) &&
                ("8".equals(moduleId) || "1".equals(moduleId) || "2".equals(moduleId) || "3".equals(moduleId)
                || "4".equals(moduleId) || "7".equals(moduleId) || "10".equals(moduleId) || "6".equals(moduleId))) {

            // With a null dataMap or an empty bookId, nothing is requested and playback is not
            // paused, so the current state is left as it is.
            if (App.getInstance().getResultBean().dataMap != null &&
                    !TextUtils.isEmpty(App.getInstance().getResultBean().dataMap.bookId)) {
                GetBookDataManger.getInstance().getBookDetail(App.getInstance().getResultBean().dataMap.bookId, true, false);
                App.getInstance().setSetSeekTo(false);
            }
        } else {
            service.pausePlay();
        }
    }
}
