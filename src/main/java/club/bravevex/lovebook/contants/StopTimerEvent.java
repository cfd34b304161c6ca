/*
 * Immutable event that carries one message string, fixed at construction, with no setter.
 */
package club.bravevex.lovebook.contants;

/**
 * 停止定时关闭。
 */
public class StopTimerEvent {
    private String message;

    public StopTimerEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
