/*
 * Manages the SQLite database "loveCaller" at version 1. The bgtheme table holds background and
 * theme path strings for Contact rows, background holds pairs of image blobs, and theme_customize
 * holds theme thumbnails with type and color text. A further toggle table is defined by
 * TblSaveToggle. onCreate builds every table, and any version change drops them all and rebuilds
 * them empty. Theme images go in as 240x400 PNG thumbnails within one transaction and come back as
 * GetSetterTheme objects carrying only the id and the image.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

//this one handles all the database. 
//also calls to convert class

public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * This is created from the constructor's context and is used only to shrink theme images
	 * before they are inserted.
	 */
	private Converter convert;

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name

	private static final String DATABASE_NAME = "loveCaller";

	// Table names
	private static final String TABLE_BGTHEME = "bgtheme";
	private static final String TABLE_BACKGROUND = "background";
	private static final String TABLE_THEME_CUSTOMIZE = "theme_customize";

	// Column names
	private static final String KEY_ID = "id";

	private static final String KEY_BACKGROUND = "background";
	private static final String KEY_THEME = "theme";

	private static final String KEY_BG_FULL = "id_bg_full";
	private static final String KEY_BG_BLURRED = "id_bg_blurred";

	private static final String KEY_ID_THEME = "id_theme";

	private static final String KEY_THEME_IMG = "theme_img";

	private static final String KEY_BG_TYPE = "bg_type";

	private static final String KEY_FOREG_COLOR = "fore_color";

	private static final String KEY_ID_BG = "id_bg";

	// Togglebar Table.
	private TblSaveToggle tblSaveToggle = new TblSaveToggle();

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		convert = new Converter(context);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {

		// None of these three tables references another, so the order in which they are created
		// does not matter.
		tableThemes(db);
		tableBackgrounds(db);
		tableThemeCustomize(db);

		// procedure to create the table
		db.execSQL(tblSaveToggle.CreateTableToggle());

	}

	// create the themes table
	public void tableThemes(SQLiteDatabase db) {

		String CREATE_TABLE_BGTHEME = "CREATE TABLE " + TABLE_BGTHEME + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_BACKGROUND + " TEXT,"
				+ KEY_THEME + " TEXT" + ")";
		db.execSQL(CREATE_TABLE_BGTHEME);

	}

	public void tableBackgrounds(SQLiteDatabase db) {
		// create the backgrounds table
		String CREATE_TABLE_BACKGROUNDS = "CREATE TABLE " + TABLE_BACKGROUND
				+ "(" + KEY_ID_BG + " INTEGER PRIMARY KEY," + KEY_BG_FULL
				+ " BLOB," + KEY_BG_BLURRED + " BLOB" + ")";
		db.execSQL(CREATE_TABLE_BACKGROUNDS);
	}

	public void tableThemeCustomize(SQLiteDatabase db) {
		// create the theme customize table
		String CREATE_TABLE_THEME_CUSTOMIZE = "CREATE TABLE "
				+ TABLE_THEME_CUSTOMIZE + "(" + KEY_ID_THEME
				+ " INTEGER PRIMARY KEY," + KEY_THEME_IMG + " BLOB,"
				+ KEY_BG_TYPE + " TEXT," + KEY_FOREG_COLOR + " TEXT" + ")";
		db.execSQL(CREATE_TABLE_THEME_CUSTOMIZE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BGTHEME);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BACKGROUND);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_THEME_CUSTOMIZE);

		// Because onCreate then recreates every table empty, all stored rows are lost on any
		// version change.
		db.execSQL("DROP TABLE IF EXISTS " + tblSaveToggle.TABLE_TOGGLE());

		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Themes
	 */

	// Adding new contact
	public void addContacts(Contact contact) {
		// The id column is left out so SQLite assigns the next value for the INTEGER PRIMARY KEY.
		SQLiteDatabase db = this.getReadableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_BACKGROUND, contact.getBackground()); // Background Path
		values.put(KEY_THEME, contact.getThemes()); // Theme Path
		// Inserting Row
		db.insert(TABLE_BGTHEME, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Each entry is decoded, scaled to 240x400 whatever its aspect ratio, re-encoded as PNG and
	 * inserted with empty type and color strings. All the inserts share one transaction. If any
	 * step throws, for example when an undecodable entry gives a null bitmap to the resize, the
	 * exception is logged and every row of this call is rolled back.
	 */
	public void addValuesToThemeCustomize(byte[][] themesImg) {
		SQLiteDatabase db = this.getReadableDatabase();

		try {
			db.beginTransaction();

			String sql = "INSERT INTO " + TABLE_THEME_CUSTOMIZE + " ("
					+ KEY_THEME_IMG + ", " + KEY_BG_TYPE + ", " + KEY_FOREG_COLOR
					+ ") VALUES (?, ?, ?)";
			SQLiteStatement statement = db.compileStatement(sql);

			for (int i = 0; i < themesImg.length; i++) {
				// Clears the previous row's bindings before the next row is bound.
				statement.clearBindings();

				byte[] thumb = convert.BGImageFromBmp(convert.ResizeBMP(
						convert.convertToBitmap(themesImg[i]), 240, 400));

				statement.bindBlob(1, thumb);
				statement.bindString(2, "");
				statement.bindString(3, "");
				statement.executeInsert();
			}
			statement.close();

			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.w("Exception Background:", e);
		} finally {
			// This always runs, and the rows commit only if setTransactionSuccessful was reached
			// first.
			db.endTransaction();
		}
	}

	public int getThemeCount() {
		// Counts by fetching every row, blobs included, and reading the cursor's size.
		String countQuery = "SELECT  * FROM " + TABLE_THEME_CUSTOMIZE;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}

	// Getting single contact, or null when no row has that id
	Contact getContact(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_BGTHEME, new String[] { KEY_ID,
				KEY_BACKGROUND, KEY_THEME }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		// An id with no matching row returns null rather than reading from an empty cursor.
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}

		Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2));
		cursor.close();
		// return contact
		return contact;
	}

	// Getting All Themes
	public List<GetSetterTheme> getAllThemes() {
		List<GetSetterTheme> themeList = new ArrayList<GetSetterTheme>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_THEME_CUSTOMIZE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				GetSetterTheme theme = new GetSetterTheme();
				// With SELECT *, column 0 is id_theme and column 1 is theme_img, in CREATE TABLE
				// order; bg_type and fore_color are not copied into the object.
				theme.setID(Integer.parseInt(cursor.getString(0)));
				theme.setAppTheme(cursor.getBlob(1));

				// Adding theme to list
				themeList.add(theme);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return theme list
		return themeList;
	}

	// Updating single contact
	public int updateContact(Contact contact, int id) {
		// Returns the number of rows changed, which is 0 when no row has that id. The row is
		// matched by the id argument, not by the Contact's own id.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_BACKGROUND, contact.getBackground());
		values.put(KEY_THEME, contact.getThemes());

		// updating row
		return db.update(TABLE_BGTHEME, values, KEY_ID + " = ?",
				new String[] { String.valueOf(id) });
	}

}
