/*
 * Mutable event with a String source tag and an untyped Object action, both null until set. A
 * receiver therefore checks eventType itself and casts object to the type the sender used.
 */
package club.bravevex.lovebook.eventBus;

/**
 * 播放器控制：eventType 说明来源（如 "phoneLister"），object 是动作（如 "phoneStart"/"phoneStop"）。
 */
public class ijkPlayerPlayEvent {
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
