/*
 * Base class for the Robolectric tests. Before each test it registers a contacts provider under
 * the com.android.contacts authority and grants the four permissions. Its static helpers add
 * contacts, start MainActivity and the service it requests, and simulate a ringing or dialled
 * call. Tests read what the app opened through opened(), one activity per call.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.telephony.TelephonyManager;

import com.android.providers.contacts.ContactsStandIn;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's part for the tests: its contacts, MainActivity as the app opens it, and the service
 * that MainActivity asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * This is also the order in which MainActivityTest expects MainActivity to request them.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The user granted the app's permissions before. */
    @Before
    public void setUpPhone() {
        Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * The lookup key is "key-" plus the name, which ContactsPicTest rebuilds when it checks the
     * edit uri.
     */
    static void addContact(String name, String number, String photo, String accountType) {
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        values.put(Phone.PHOTO_URI, photo);
        values.put(RawContacts.ACCOUNT_TYPE, accountType);
        values.put(Phone.LOOKUP_KEY, "key-" + name);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Builds the service from the intent MainActivity recorded as started, so the tests also
     * depend on MainActivity asking for it. create registers the listeners, then startCommand runs
     * with flags 0 and start id 1.
     */
    static ServiceController<CallDetectService> startService(MainActivity main) {
        Intent service = shadowOf(main).getNextStartedService();
        return Robolectric.buildService(CallDetectService.class, service).create().startCommand(0, 1);
    }

    static void ring(String number) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Setting the shadow's call state notifies the listeners registered through listen,
        // passing the number along, as an incoming call would.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
    }

    static void dial(String number) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        // Idling runs the broadcast's delivery, which is queued on the main looper, so the
        // receiver has run before dial returns.
        ShadowLooper.idleMainLooper();
    }

    /** The activity that the app opened last, from any of its contexts. */
    static Intent opened() {
        // Each call removes the activity it returns, so the next call sees the next one started,
        // or null when none was.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the main looper run until done, for work that the app hands to a timer or a thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This runs at most 100 rounds of 50 ms, about 5 s. It returns without failing when done
        // never becomes true, leaving the caller's assertion to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static String profile() {
        // Matches the image uri that CallDetectService uses for a number with no contact photo.
        return "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/drawable/profile";
    }
}
