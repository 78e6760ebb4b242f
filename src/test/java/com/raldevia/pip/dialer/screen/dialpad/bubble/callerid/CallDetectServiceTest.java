/*
 * Drives CallDetectService through AppTest's ring and dial helpers and checks which screen it
 * opened and with which extras. Each test starts MainActivity first and builds the service from
 * the intent MainActivity started.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;

public class CallDetectServiceTest extends AppTest {

    /**
     * Consumes one started activity, so consecutive calls check consecutive screens.
     */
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
        // An unknown number is shown as its own name with the profile image.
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
        // Clicking the incoming toggle stores "true" at index 0, so the ringing call opens
        // nothing. Dialling still opens Screen until the outgoing toggle is clicked too.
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
