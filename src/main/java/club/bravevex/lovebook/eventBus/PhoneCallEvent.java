/*
 * Mutable event holding one int call state. It stays 0, the value of
 * TelephonyManager.CALL_STATE_IDLE, until setPhoneCallType is called.
 */
package club.bravevex.lovebook.eventBus;

/**
 * 来电状态改变；phoneCallType 是 TelephonyManager 的 CALL_STATE_* 值。
 */
public class PhoneCallEvent {
    private int phoneCallType;

    public int getPhoneCallType() {
        return phoneCallType;
    }

    public void setPhoneCallType(int phoneCallType) {
        this.phoneCallType = phoneCallType;
    }
}
