/*
 * Lists phone numbers from Google-account contacts, sorted by name, each with a photo or a
 * fallback image. Tapping a row looks up that number and opens the system contact editor for the
 * matching contact. After a completed save, the activity shows an interstitial ad if one has
 * loaded, or else restarts itself. Closing the ad also restarts it, so the list is queried again.
 * Three parallel lists are filled row by row and then joined by index into rowItems, which backs
 * the adapter.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ContactsPic extends Activity implements AdapterView.OnItemClickListener {

	public long mCurrentId;
	public int mLookupKeyIndex;
	public int mIdIndex;
	public String mCurrentLookupKey;
	public Cursor mCursor;
	List<GetterSetter> rowItems;
	/**
	 * ContactsPhone, ContactsName and ImageUri each get exactly one entry per cursor row in the
	 * same loop pass, so index i in each refers to the same phone row.
	 */
	ArrayList<String> ContactsPhone;
	ArrayList<String> ContactsName;
	ArrayList<Uri> ImageUri;
	Cursor cursor;
	String name, phonenumber;
	String image_uri, account_type;
	CustomListViewAdapter adapter;
	ListView listView;
	private String phoneNumber;

	Uri mSelectedContactUri;

	private InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactspic);

		final Button button = findViewById(R.id.button1);

		rowItems = new ArrayList<GetterSetter>();

		ContactsPhone = new ArrayList<String>();
		ContactsName = new ArrayList<String>();
		ImageUri = new ArrayList<Uri>();

		// This must run before the toArray calls below, since it is what fills the three lists.
		GetContactsIntoArrayList();

		Object[] conDetailsPhone = ContactsPhone.toArray();
		Object[] conDetailsName = ContactsName.toArray();
		Object[] conDetailsPhoto = ImageUri.toArray();

		if (conDetailsPhone.length > 0) {
			phoneNumber = (String) conDetailsPhone[0]; // initiate a phone number
														// to prevent a crash
		}

		// The phone array's length bounds all three arrays, which holds because
		// GetContactsIntoArrayList adds to each list once per row.
		for (int i = 0; i < conDetailsPhone.length; i++) {
			GetterSetter item = new GetterSetter((Uri) conDetailsPhoto[i],
					(String) conDetailsPhone[i], (String) conDetailsName[i]);
			rowItems.add(item);
		}

		listView = findViewById(R.id.list);

		adapter = new CustomListViewAdapter(this, R.layout.list_item, rowItems);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ads();
	}

	private void ads() {
		// Create the InterstitialAd and set the adUnitId.
		mInterstitialAd = new InterstitialAd(this);

		// Defined in res/values/strings.xml
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial));

		// After the ad closes, a new ad is requested and the activity is restarted with its own
		// intent, so the list reflects the edit just saved.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				Intent in = getIntent();
				finish();
				startActivity(in);
			}
		});
		// The first ad is loaded here so it can be ready by the time a save completes.
		requestNewInterstitial();
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	public void onBackPressed() {

		super.onBackPressed();

	}

	/**
	 * Walks every phone row whose number equals the given string exactly, keeping the lookup key
	 * and _ID of the last row seen. With no match, those fields keep whatever they held before.
	 */
	private void EditContact(String number) {

		String where = ContactsContract.CommonDataKinds.Phone.NUMBER
				+ " = ?";

		String[] params = new String[] { number };


		// This local cursor shadows the mCursor field, which this method leaves unchanged.
		Cursor mCursor = this
				.getApplicationContext()
				.getContentResolver()
				.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null, where, params, null);

		while (mCursor.moveToNext()) {

			// get the current contact's lookup key
			mLookupKeyIndex = mCursor
					.getColumnIndex(ContactsContract.Data.LOOKUP_KEY);
			mCurrentLookupKey = mCursor.getString(mLookupKeyIndex);

			// get the current contact's _ID
			mIdIndex = mCursor.getColumnIndex(ContactsContract.Data._ID);
			mCurrentId = mCursor.getLong(mIdIndex);

		}

		mCursor.close();
		// to create a content URI from a selected contact
		mSelectedContactUri = ContactsContract.Contacts.getLookupUri(
				mCurrentId, mCurrentLookupKey);
		// to create an edit intent from the contact URI

		Intent editIntent = new Intent(Intent.ACTION_EDIT);
		// The lookup URI together with the contact item MIME type is what lets the system contacts
		// editor open this contact.
		editIntent.setDataAndType(mSelectedContactUri,
				ContactsContract.Contacts.CONTENT_ITEM_TYPE);

		// add an extra for whenever the save button
		// is pressed
		editIntent.putExtra("finishActivityOnSaveCompleted", true);

		// Sends the Intent and waits for a result from the People app
		startActivityForResult(editIntent, 100);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // 100 is the request code sent from EditContact. Only a completed save (RESULT_OK) shows
		 // the ad or restarts the activity.
		 if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			// If the ad has not finished loading, the restart happens directly so the list still
			// refreshes.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				Intent in = getIntent();
				finish();
				startActivity(in);
			}
		}
		
	}

	/**
	 * pos indexes rowItems directly, which matches the list because the adapter was built from
	 * rowItems.
	 */
	public void onItemClick(AdapterView<?> adapter, View view, final int pos,
			long id) {

		phoneNumber = rowItems.get(pos).getNumber(); // variable to store
													// contact number.
		
		EditContact(phoneNumber);
		
	}

	/**
	 * Selects phone rows whose raw-contact account type equals the Google account type string,
	 * sorted by display name ascending. A contact with two numbers yields two rows.
	 */
	public void GetContactsIntoArrayList() {

		String sortorder = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
				+ " ASC";
		String where = ContactsContract.RawContacts.ACCOUNT_TYPE + " = ?";
		String[] params = new String[] { "com.google" };

		cursor = getContentResolver()
				.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null, where, params, sortorder);

		while (cursor.moveToNext()) {

			name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			phonenumber = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			image_uri = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
			account_type = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE));

			ContactsPhone.add(phonenumber);
			ContactsName.add(name);

			// Rows without a photo URI get a URI to the app's drawable named profile, so every row
			// still has an image entry.
			if (image_uri == null) {

				ImageUri.add(Uri.parse("android.resource://"
						+ getPackageName() + "/drawable/profile"));

			} else {

				ImageUri.add(Uri.parse(image_uri));

			}

		}

		cursor.close();

	}

}
