/*
 * Event carrying one String result code, set in the constructor and read through getMessage.
 */
package club.bravevex.lovebook.eventBus;

/**
 * 支付/兑换完成，message 是结果代码（如 "1"、"3"、"4"、"5"）。
 */
public class PaySuccessEvent {
    private String message;

    public PaySuccessEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
