/*
 * Turns phone-state broadcasts into EventBus posts. After registerReceiver, each broadcast's state
 * string is mapped to a CALL_STATE_* constant. The inCall flag makes the player messages fire only
 * when the state changes between call and no call. The PhoneCallEvent is posted for every
 * broadcast that gets past the action check.
 */
package club.bravevex.lovebook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.contants.ijkPlayerPlayEvent;
import club.bravevex.lovebook.eventBus.PhoneCallEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 来电监听：pauses the player while a call rings or is answered ("phoneStop") and lets it go on
 * after hang-up ("phoneStart"), through ijkPlayerPlayEvent; every state is also posted as a
 * PhoneCallEvent with the TelephonyManager CALL_STATE_* value.
 */
public class MobliePhoneReceiver extends BroadcastReceiver {

    /**
     * This is true from the first ringing or off-hook broadcast until the next idle one. It starts
     * false, so an idle broadcast before any call sends nothing to the player.
     */
    private boolean inCall = false;

    public MobliePhoneReceiver(Context context, App app) {
    }

    /**
     * Pair this with unregisterReceiver on the same Context. Unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    public void registerReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) return;
        String extra = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int state;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(extra)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extra)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else {
            state = TelephonyManager.CALL_STATE_IDLE;
        }
        // Example: RINGING, then OFFHOOK, then IDLE gives "phoneStop", nothing, and then
        // "phoneStart". Repeated idle broadcasts add no further "phoneStart".
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (inCall) {
                inCall = false;
                postPlayer("phoneStart");
            }
        } else if (!inCall) {
            inCall = true;
            postPlayer("phoneStop");
        }
        PhoneCallEvent phoneCallEvent = new PhoneCallEvent();
        phoneCallEvent.setPhoneCallType(state);
        EventBus.getDefault().post(phoneCallEvent);
    }

    private void postPlayer(String action) {
        ijkPlayerPlayEvent event = new ijkPlayerPlayEvent();
        // The event type tag "phoneLister" marks the event, and the action string travels in its
        // object field.
        event.setEventType("phoneLister");
        event.setObject(action);
        EventBus.getDefault().post(event);
    }
}
