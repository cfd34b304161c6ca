/*
 * Mutable holder that pairs a timed-stop mode string with an untyped countdown value; both stay
 * null until their setters run.
 */
package club.bravevex.lovebook.contants;

/**
 * 定时关闭设置：eventType 是定时方式，object 是倒计时时长。
 */
public class CountdownTimerEvent {
    private String eventType;
    private Object object;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
