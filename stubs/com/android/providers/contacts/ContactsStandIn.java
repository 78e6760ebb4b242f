// Stand-in for the phone's contacts provider (authority com.android.contacts), which the host has
// not got: it keeps phone rows in SQLite, takes them through insert on Phone.CONTENT_URI and
// answers queries on them. The start example and the tests register it, as a phone has its own.
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

public class ContactsStandIn extends ContentProvider {
    private static final String PHONES = "phones";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + PHONES + " (" + Phone._ID + " INTEGER PRIMARY KEY, "
                + Phone.DISPLAY_NAME + " TEXT, " + Phone.NUMBER + " TEXT, " + Phone.PHOTO_URI + " TEXT, "
                + RawContacts.ACCOUNT_TYPE + " TEXT, " + Phone.LOOKUP_KEY + " TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every uri lands in the one table, unlike the real provider, which routes each URI to its
        // own table.
        return ContentUris.withAppendedId(Phone.CONTENT_URI, db.insert(PHONES, null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // uri is ignored, so a row id appended to it does not narrow the result.
        return db.query(PHONES, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_TYPE;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("phone rows are only inserted");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("phone rows are only inserted");
    }
}
