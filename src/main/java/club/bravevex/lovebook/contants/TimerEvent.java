/*
 * Immutable carrier of the remaining-time text, fixed at construction and returned unchanged.
 */
package club.bravevex.lovebook.contants;

/**
 * 定时关闭的剩余时间文字。
 */
public class TimerEvent {
    private String message;

    public TimerEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
