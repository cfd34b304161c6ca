/*
 * Mutable event with a String type and an untyped payload. Both are null until their setters run,
 * and a receiver must cast object to whatever the sender stored.
 */
package club.bravevex.lovebook.eventBus;

/**
 * 播放动画的状态：eventType "animation"，object 是播放状态字符串。
 */
public class PlayerAnimationEvent {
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
