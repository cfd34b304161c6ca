package club.bravevex.lovebook.liveService.im;

/**
 * JSON shapes of the live-room IM messages: the {"cmd", "data"} envelope, and the data of the
 * text-sender, stream-status ("streamType") and audience-count ("streamUserType") messages.
 */
public class IMMessageMgr {

    public static class CommonJson<T> {
        public String cmd;
        public T data;
    }

    public static class UserInfo {
        public String nickName;
        public String headPic;
    }

    /**
     * isLiving: "1" not started, "2" live, other ended; isPause "2": the host stepped away.
     */
    public static class StreamStatus {
        public String isLiving;
        public String isPause;
    }

    public static class LiveUserAmount {
        public String liveUserAmount;
    }
}
