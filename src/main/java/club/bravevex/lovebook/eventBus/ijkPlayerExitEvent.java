/*
 * Event carrying one String message, set once in the constructor and read with getMessage.
 */
package club.bravevex.lovebook.eventBus;

/**
 * 停止播放（如退出登录时发 "stop"）。
 */
public class ijkPlayerExitEvent {
    private String message;

    public ijkPlayerExitEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
