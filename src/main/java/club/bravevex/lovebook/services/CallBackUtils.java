/*
 * Eagerly created singleton that lets one component register a MediaPlayerCallBack and a
 * NoticeCallBack and another fetch them later. Each slot holds one callback: a setter replaces it,
 * and a getter returns null until it is set.
 */
package club.bravevex.lovebook.services;

public class CallBackUtils {
    private static CallBackUtils instance=new CallBackUtils();
    private MediaPlayerCallBack mediaPlayerCallBack;
    private NoticeCallBack noticeCallBack;

    private CallBackUtils(){};

    public synchronized static CallBackUtils getInstance(){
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
