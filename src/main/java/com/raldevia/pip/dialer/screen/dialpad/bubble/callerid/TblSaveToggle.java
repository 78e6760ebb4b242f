/*
 * Holds the SQL and row operations for a "customize" table with an integer id and two text
 * columns, caller_outgoing and caller_incoming. The caller supplies the SQLiteDatabase to each
 * method, and addValuesCustomize and updateCustomize close it after writing, so a fresh database
 * handle is needed for the next call. getValuesToggle returns the incoming value first and the
 * outgoing value second.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TblSaveToggle {

    //Customize table


    private static final String TABLE_TOGGLE ="customize";
    /**
     * An INTEGER PRIMARY KEY column aliases SQLite's rowid, so inserts that leave id out receive
     * the next id automatically.
     */
    private static final String KEY_ID_TOGGLE="id";
    private static final String KEY_CALLER_OUTGOING="caller_outgoing";
    private static final String KEY_CALLER_INCOMING="caller_incoming";



    /**
     * Builds the CREATE TABLE statement for the customize table.
     */
    public String CreateTableToggle() {
        return "CREATE TABLE " + TABLE_TOGGLE + "("
                + KEY_ID_TOGGLE + " INTEGER PRIMARY KEY," + KEY_CALLER_OUTGOING+ " TEXT,"
                + KEY_CALLER_INCOMING + " TEXT" + ")";

    }

    public String TABLE_TOGGLE(){
        return TABLE_TOGGLE;
    }


    // Adding new Customize
    public void addValuesCustomize(Getter cus, SQLiteDatabase db) {

        // Only the two text columns are set; id is assigned by SQLite.
        ContentValues values = new ContentValues();

        values.put(KEY_CALLER_INCOMING, cus.getIncoming());
        values.put(KEY_CALLER_OUTGOING, cus.getOutgoing());

        db.insert(TABLE_TOGGLE, null, values);
        // Closes the database that was passed in, so the caller cannot reuse that handle.
        db.close(); // Closing database connection
    }

    // Update to  Customize
    public void updateCustomize(Getter cus,int id, SQLiteDatabase db) {



        ContentValues values = new ContentValues();
        values.put(KEY_CALLER_INCOMING, cus.getIncoming());
        values.put(KEY_CALLER_OUTGOING, cus.getOutgoing());
        // Only the row whose id equals the given id changes; no row changes if that id is missing.
        db.update(TABLE_TOGGLE, values,KEY_ID_TOGGLE+" = ?",new String[]{String.valueOf(id)});
        db.close(); // Closing database connection
    }



    public int getCustomizeRowCount(SQLiteDatabase db) {
        // Counts rows by loading every row and reading the cursor's count.
        String countQuery = "SELECT  * FROM " + TABLE_TOGGLE;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }


    /**
     * Returns {incoming, outgoing} for the row whose id matches; both are "" when no row matches,
     * and a stored null comes back as null.
     */
    public String[] getValuesToggle(String ID, SQLiteDatabase db){
        String incoming="";
        String outgoing="";

        Cursor cursor = db.rawQuery(" SELECT * FROM "+TABLE_TOGGLE +" WHERE "+ KEY_ID_TOGGLE + "=?" ,
                new String[] {ID});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            incoming = cursor.getString(cursor.getColumnIndex(KEY_CALLER_INCOMING));
            outgoing = cursor.getString(cursor.getColumnIndex(KEY_CALLER_OUTGOING));
        }
        cursor.close();
        return new String[] {incoming, outgoing};
    }
}
