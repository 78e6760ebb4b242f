/*
 * Watches the phone for calls and opens a caller screen for each. The call-state listener handles
 * ringing calls and the receiver handles outgoing-call broadcasts; both call showCaller with the
 * target activity and a direction index. showCaller reads the stored toggles, looks the number up
 * in the contacts, and starts the activity with the number, name and image uri as extras. onCreate
 * registers both sources, and onDestroy unregisters them and closes the database helper they
 * share.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * While it runs, a ringing call opens Receive and an outgoing call opens Screen, each only while
 * MainActivity's toggle for that direction shows onimg (stored "false").
 */
public class CallDetectService extends Service {
    /**
     * These are also the indexes into the toggle array, whose first value is for incoming calls
     * and second for outgoing ones.
     */
    private static final int INCOMING = 0, OUTGOING = 1;
    private TelephonyManager telephonyManager;
    private PhoneStateListener callStateListener;
    private BroadcastReceiver outgoingCallReceiver;
    private DatabaseHandler db;

    @Override
    public void onCreate() {
        super.onCreate();
        db = new DatabaseHandler(this);
        callStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // A ringing state with an empty number is ignored, so nothing opens for a caller
                // whose number is not given.
                if (state == TelephonyManager.CALL_STATE_RINGING && !TextUtils.isEmpty(incomingNumber)) {
                    showCaller(Receive.class, INCOMING, incomingNumber);
                }
            }
        };
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        outgoingCallReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showCaller(Screen.class, OUTGOING, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            }
        };
        registerReceiver(outgoingCallReceiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, which registers
        // the listeners again through onCreate.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(outgoingCallReceiver);
        db.close();
        super.onDestroy();
    }

    /**
     * Opens the caller's screen with the name and photo from the contacts; an unknown number is
     * its own name and gets the profile drawable. The toggles are read again at every call.
     */
    private void showCaller(Class<?> screen, int direction, String number) {
        String[] toggles = new TblSaveToggle().getValuesToggle("1", db.getReadableDatabase());
        // "true" shows offimg in MainActivity: that direction's screen is off.
        if (Boolean.valueOf(toggles[direction])) return;

        String name = number;
        String image = "android.resource://" + getPackageName() + "/drawable/profile";
        // The selection compares Phone.NUMBER with the number as given, and only the first
        // matching row is used; a contact with no photo keeps the default image.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.PHOTO_URI}, Phone.NUMBER + " = ?",
                new String[]{number}, null);
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
            if (cursor.getString(1) != null) image = cursor.getString(1);
        }
        cursor.close();

        Intent in = new Intent(this, screen);
        // NEW_TASK is needed because a Service has no task of its own to start an activity in.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("callerNo", number);
        in.putExtra("callerName", name);
        in.putExtra("imageUrl", image);
        startActivity(in);
    }
}
