/*
 * Checks one launch of Splash under Robolectric: a progress dialog must show at once with nothing
 * started yet, then after its timer MainActivity is started, Splash finishes and the dialog is
 * gone. AppTest.waitFor holds the test until each given condition becomes true.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTest {

    @Test
    public void splashShowsLoadingThenOpensMainActivityAfterItsTimer() throws Exception {
        Splash activity = Robolectric.setupActivity(Splash.class);
        ShadowActivity splash = shadowOf(activity);
        // getLatestDialog gives the most recently shown dialog, which has to be the ProgressDialog
        // that Splash opened during setup.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("loading ...", shadowOf(progress).getMessage().toString());
        assertNull(splash.peekNextStartedActivity());

        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        waitFor(() -> splash.peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> activity.isFinishing() && !progress.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(progress.isShowing());
    }
}
