/*
 * Process-wide registry for six callbacks: ClockComment, ClockZan, CommunityComment, CommunityZan,
 * CommunityDelete and ClockDelete. A component registers its implementation with a setter, and
 * another retrieves it with the getter to call it. Each slot keeps one listener, so setting again
 * replaces the previous one, and a getter returns null until its setter has run.
 */
package club.bravevex.lovebook.interfaces;

public class ClockUtils {

    /**
     * Built eagerly at class load, so every getInstance call returns this same object.
     */
    private static ClockUtils instance = new ClockUtils();

    public static synchronized ClockUtils getInstance() {
        return instance;
    }

    private ClockUtils() {
    }

    private ClockComment clockComment;
    private ClockZan clockZan;
    /**
     * CommunityComment and CommunityZan declare methods with the same names as ClockComment and
     * ClockZan, but they are separate types kept in separate slots, so a caller must read the slot
     * that matches the callback it wants.
     */
    private CommunityComment communityComment;
    private CommunityZan communityZan;
    private CommunityDelete communityDelete;
    private ClockDelete clockDelete;

    public ClockComment getClockComment() {
        return clockComment;
    }

    public void setClockComment(ClockComment clockComment) {
        this.clockComment = clockComment;
    }

    public ClockZan getClockZan() {
        return clockZan;
    }

    public void setClockZan(ClockZan clockZan) {
        this.clockZan = clockZan;
    }

    public CommunityComment getCommunityComment() {
        return communityComment;
    }

    public void setCommunityComment(CommunityComment communityComment) {
        this.communityComment = communityComment;
    }

    public CommunityZan getCommunityZan() {
        return communityZan;
    }

    public void setCommunityZan(CommunityZan communityZan) {
        this.communityZan = communityZan;
    }

    public ClockDelete getClockDelete() {
        return clockDelete;
    }

    public void setClockDelete(ClockDelete clockDelete) {
        this.clockDelete = clockDelete;
    }

    public CommunityDelete getCommunityDelete() {
        return communityDelete;
    }

    public void setCommunityDelete(CommunityDelete communityDelete) {
        this.communityDelete = communityDelete;
    }
}
