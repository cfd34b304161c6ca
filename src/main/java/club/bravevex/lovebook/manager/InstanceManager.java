/*
 * Keeps one process-wide holder for the play-related manager singletons, created lazily by a
 * synchronized getInstance. The getters return null until init has run. init fills every field
 * from each manager's own getInstance and binds the play-action manager to the given AudioService.
 * The setters let callers replace individual managers. Calling init again overwrites those
 * replacements with the managers' current singletons.
 */
package club.bravevex.lovebook.manager;

import club.bravevex.lovebook.manager.PlayManager.PlayServiceActionManager;
import club.bravevex.lovebook.manager.PlayManager.getBook.GetBookDataManger;
import club.bravevex.lovebook.manager.PlayManager.getGuoShiDetail.GetGuoShiDataManger;
import club.bravevex.lovebook.manager.PlayManager.getPlayList.GetPlayListManger;
import club.bravevex.lovebook.manager.PlayManager.upLoadData.UpLoadDataManger;
import club.bravevex.lovebook.service.AudioService;

public class InstanceManager {

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static InstanceManager instance;

    private GetPlayListManger getPlayListManger;
    private GetBookDataManger getBookDataManger;
    private PlayServiceActionManager playServiceActionManager;
    private UpLoadDataManger upLoadDataManger;
    private GetGuoShiDataManger getGuoShiDataManger;

    private InstanceManager() {

    }


    /**
     * Synchronized so that two threads racing on the first call cannot each build a separate
     * holder.
     */
    public static synchronized InstanceManager getInstance() {
        if (instance == null)
            instance = new InstanceManager();

        return instance;
    }

    /**
     * Returns this so a caller can chain getInstance().init(service) and then a getter. Every
     * manager field stays null until this has run.
     */
    public InstanceManager init(AudioService service) {
        getPlayListManger = GetPlayListManger.getInstance();
        getBookDataManger = GetBookDataManger.getInstance();
        upLoadDataManger = UpLoadDataManger.getInstance();
        // A later init with another service (the first one destroyed) makes a play-action
        // singleton for it.
        playServiceActionManager = PlayServiceActionManager.getInstance(service);
        getGuoShiDataManger = GetGuoShiDataManger.getInstance();
        return this;
    }

    public GetPlayListManger getGetPlayListManger() {
        return getPlayListManger;
    }

    public GetBookDataManger getGetBookDataManger() {
        return getBookDataManger;
    }

    public void setGetBookDataManger(GetBookDataManger getBookDataManger) {
        this.getBookDataManger = getBookDataManger;
    }

    public UpLoadDataManger getUpLoadDataManger() {
        return upLoadDataManger;
    }

    public void setUpLoadDataManger(UpLoadDataManger upLoadDataManger) {
        this.upLoadDataManger = upLoadDataManger;
    }

    public PlayServiceActionManager getPlayServiceActionManager() {
        return playServiceActionManager;
    }

    public void setPlayServiceActionManager(PlayServiceActionManager playServiceActionManager) {
        this.playServiceActionManager = playServiceActionManager;
    }

    public GetGuoShiDataManger getGetGuoShiDataManger() {
        return getGuoShiDataManger;
    }

    public void setGetGuoShiDataManger(GetGuoShiDataManger getGuoShiDataManger) {
        this.getGuoShiDataManger = getGuoShiDataManger;
    }
}
