package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import com.android.providers.contacts.ContactsStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The phone's part for the tests: its contacts, MainActivity as the app opens it, and the service
 * that MainActivity asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String[] PERMISSIONS = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The user granted the app's permissions before. */
    @Before
    public void setUpPhone() {
        Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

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

    static ServiceController<CallDetectService> startService(MainActivity main) {
        Intent service = shadowOf(main).getNextStartedService();
        return Robolectric.buildService(CallDetectService.class, service).create().startCommand(0, 1);
    }

    static String profile() {
        return "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/drawable/profile";
    }
}
