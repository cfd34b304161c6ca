/*
 * Immutable sleep-timer event: an int type and an optional TickBean. The one-argument constructor
 * leaves tickBean null, so readers check it before use.
 */
package club.bravevex.lovebook.eventBus;

/**
 * 定时关闭状态：type 0 倒计时中（tickBean 是剩余时间），1 时间到暂停，2 取消，3 改为按集数，4 刷新播放列表。
 */
public class EventTimeBean {
    private int type;
    private TickBean tickBean;

    public EventTimeBean(int type) {
        this.type = type;
    }

    public EventTimeBean(int type, TickBean tickBean) {
        this.type = type;
        this.tickBean = tickBean;
    }

    public int getType() {
        return type;
    }

    public TickBean getTickBean() {
        return tickBean;
    }
}
