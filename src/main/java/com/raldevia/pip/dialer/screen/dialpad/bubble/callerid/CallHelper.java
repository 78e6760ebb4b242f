/*
 * Answers the ringing call or ends the current one through the system TelecomManager, which is
 * fetched from the given context on every call, so no state is kept between calls.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.Context;
import android.telecom.TelecomManager;

/**
 * Answers and ends calls through the platform's TelecomManager (ANSWER_PHONE_CALLS).
 */
public class CallHelper {

    public void acceptCall(Context context) {
        telecom(context).acceptRingingCall();
    }

    public void endCall(Context context) {
        telecom(context).endCall();
    }

    private TelecomManager telecom(Context context) {
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }
}
