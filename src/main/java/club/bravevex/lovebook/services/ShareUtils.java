/*
 * Eager singleton holding one MediaPlayerCallBack and one NoticeCallBack, so code without a direct
 * reference to the registering object can look them up. A setter overwrites the previous value,
 * and a getter yields null before anything is set.
 */
package club.bravevex.lovebook.services;

public class ShareUtils {
    private static ShareUtils instance=new ShareUtils();
    private MediaPlayerCallBack mediaPlayerCallBack;
    private NoticeCallBack noticeCallBack;

    private ShareUtils(){};

    public synchronized static ShareUtils getInstance(){
        return  instance;
    }

    public NoticeCallBack getNoticeCallBack() {
        return noticeCallBack;
    }

    public void setNoticeCallBack(NoticeCallBack noticeCallBack) {
        this.noticeCallBack = noticeCallBack;
    }

    public MediaPlayerCallBack getMediaPlayerCallBack() {
        return mediaPlayerCallBack;
    }

    public void setMediaPlayerCallBack(MediaPlayerCallBack mediaPlayerCallBack) {
        this.mediaPlayerCallBack = mediaPlayerCallBack;
    }
}
