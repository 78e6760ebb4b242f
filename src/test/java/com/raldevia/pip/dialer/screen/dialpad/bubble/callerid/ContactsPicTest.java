/*
 * Opens ContactsPic from MainActivity's contacts button and checks its list and edit flow. Only
 * contacts with the com.google account type are listed, and they are sorted by name even though
 * Zoe is added first. Each row shows a name, a number and a photo uri, and tapping a row starts
 * the contacts editor for a result.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class ContactsPicTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsGoogleContactsByNameAndEditsTheTappedOne() {
        String photo = profile().replace("profile", "the2");
        addContact("Zoe", "555-0300", photo, "com.google");
        addContact("Bob", "555-0200", null, "com.google");
        // Eve's other account type keeps her out, so the adapter holds two rows.
        addContact("Eve", "555-0400", null, "com.example.other");
        MainActivity main = startMain();
        main.findViewById(R.id.contacts).performClick();
        ContactsPic contacts = Robolectric.buildActivity(ContactsPic.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ListView list = contacts.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        View bob = adapter.getView(0, null, list);
        View zoe = adapter.getView(1, null, list);
        assertEquals("Bob", text(bob, R.id.name));
        assertEquals("555-0200", text(bob, R.id.number));
        // ImageView keeps the uri passed to setImageURI in its private mUri field; Bob, added
        // without a photo, gets the profile uri.
        assertEquals(Uri.parse(profile()), ReflectionHelpers.getField(bob.findViewById(R.id.photo), "mUri"));
        assertEquals("Zoe", text(zoe, R.id.name));
        assertEquals(Uri.parse(photo), ReflectionHelpers.getField(zoe.findViewById(R.id.photo), "mUri"));

        list.performItemClick(bob, 0, 0);
        ShadowActivity.IntentForResult edit = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_EDIT, edit.intent.getAction());
        // The edit uri is built from contact id 2 and the lookup key "key-Bob" that addContact
        // stored.
        assertEquals(ContactsContract.Contacts.getLookupUri(2, "key-Bob"), edit.intent.getData());
        assertTrue(edit.intent.getBooleanExtra("finishActivityOnSaveCompleted", false));

        // Returning RESULT_OK from the editor finishes ContactsPic and starts ContactsPic again.
        shadowOf(contacts).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        assertTrue(contacts.isFinishing());
        assertEquals(ContactsPic.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
    }
}
