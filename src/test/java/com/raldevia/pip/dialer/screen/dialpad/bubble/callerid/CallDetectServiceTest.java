package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CallDetectServiceTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void ring(String number) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
    }

    private void dial(String number) {
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpened(Class<?> screen, String number, String name, String image) {
        Intent in = opened();
        assertEquals(screen.getName(), in.getComponent().getClassName());
        assertEquals(number, in.getStringExtra("callerNo"));
        assertEquals(name, in.getStringExtra("callerName"));
        assertEquals(image, in.getStringExtra("imageUrl"));
    }

    @Test
    public void ringingCallOpensReceiveWithTheContactsNameAndPhoto() {
        addContact("Ann", "555-0101", "content://photos/ann", "com.google");
        startService(startMain());
        ring("555-0101");
        assertOpened(Receive.class, "555-0101", "Ann", "content://photos/ann");
        ring("555-0199");
        assertOpened(Receive.class, "555-0199", "555-0199", profile());
    }

    @Test
    public void outgoingCallOpensScreen() {
        startService(startMain());
        dial("555-0102");
        assertOpened(Screen.class, "555-0102", "555-0102", profile());
    }

    @Test
    public void aToggleSwitchedOffWhileTheServiceRunsKeepsItsScreenShut() {
        MainActivity main = startMain();
        startService(main);
        main.findViewById(R.id.inToggle).performClick();
        ring("555-0103");
        assertNull(opened());
        dial("555-0103");
        assertOpened(Screen.class, "555-0103", "555-0103", profile());
        main.findViewById(R.id.outToggle).performClick();
        dial("555-0103");
        assertNull(opened());
    }
}
