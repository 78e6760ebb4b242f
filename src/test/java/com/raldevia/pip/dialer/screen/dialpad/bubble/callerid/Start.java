package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.contacts.ContactsStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (mvn -q test -Dtest=Start): does the phone's part and no more. It launches
 * Splash, lets its 1.5 s timer open MainActivity, creates the CallDetectService that MainActivity
 * asked for, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
        Splash splash = Robolectric.setupActivity(Splash.class);
        AppTest.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The earlier peek left the intent queued; getNextStartedActivity takes it here and hands
        // it to the activity builder.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        AppTest.startService(activity);

        System.out.println("Incoming call screen: " + state(activity.findViewById(R.id.inToggle)));
        System.out.println("Outgoing call screen: " + state(activity.findViewById(R.id.outToggle)));
        System.out.println(((TextView) activity.findViewById(R.id.themeTxt)).getText());
    }

    private static String state(android.view.View toggle) {
        // Reads the toggle's state from the drawable resource its image was created from: onimg
        // counts as on, and any other resource counts as off.
        int res = shadowOf(((ImageView) toggle).getDrawable()).getCreatedFromResId();
        return res == R.drawable.onimg ? "on (onimg)" : "off (offimg)";
    }
}
