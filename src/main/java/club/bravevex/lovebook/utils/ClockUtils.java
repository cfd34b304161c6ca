/*
 * Process-wide holder for six list callbacks: like, comment and delete for check-in items, and the
 * same three for community items. A page stores its handlers through the setters, and adapters
 * fetch them through the getters at click time. A getter returns null until its setter has run,
 * and each setter replaces whatever handler an earlier page stored.
 */
package club.bravevex.lovebook.utils;

import club.bravevex.lovebook.page.fragment.circle.interfaces.ClockComment;
import club.bravevex.lovebook.page.fragment.circle.interfaces.ClockDelete;
import club.bravevex.lovebook.page.fragment.circle.interfaces.ClockZan;
import club.bravevex.lovebook.page.fragment.circle.interfaces.CommunityComment;
import club.bravevex.lovebook.page.fragment.circle.interfaces.CommunityDelete;
import club.bravevex.lovebook.page.fragment.circle.interfaces.CommunityZan;

/**
 * 打卡/社区列表的点赞、评论、删除回调，由当前页面注册、列表适配器调用。
 * 与 interfaces.ClockUtils（旧页面用 interfaces 包的回调接口）相同，这里用 page.fragment.circle.interfaces 的接口。
 */
public class ClockUtils {

    /**
     * Created eagerly when the class loads, so getInstance only returns it.
     */
    private static final ClockUtils instance = new ClockUtils();

    public static synchronized ClockUtils getInstance() {
        return instance;
    }

    private ClockUtils() {
    }

    /**
     * Plain fields with no locking. The instance holds each handler until it is replaced or set to
     * null.
     */
    private ClockComment clockComment;
    private ClockZan clockZan;
    private ClockDelete clockDelete;
    private CommunityComment communityComment;
    private CommunityZan communityZan;
    private CommunityDelete communityDelete;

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

    public ClockDelete getClockDelete() {
        return clockDelete;
    }

    public void setClockDelete(ClockDelete clockDelete) {
        this.clockDelete = clockDelete;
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

    public CommunityDelete getCommunityDelete() {
        return communityDelete;
    }

    public void setCommunityDelete(CommunityDelete communityDelete) {
        this.communityDelete = communityDelete;
    }
}
