/*
 * Checks four runtime permissions (both contacts permissions, phone state and external storage
 * writes) and asks for whichever are missing in one system request tagged with
 * REQUEST_MULTIPLE_PERMISSIONS_ID. The constructor runs the check at once on API 23 and later. The
 * answer arrives in the hosting activity's onRequestPermissionsResult, which may call explain, and
 * explain's dialog button runs the same check again.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class GrantPermission {

    private Context con;
    /**
     * Request code the hosting activity matches in onRequestPermissionsResult to recognise this
     * class's request.
     */
    public static final int REQUEST_MULTIPLE_PERMISSIONS_ID = 456;

    public GrantPermission(Context con){
        this.con = con;
        // Below API 23 permissions are granted at install time, so no request is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        }
    }

    /**
     * Returns true when all four are already granted. Otherwise it lists only the missing ones,
     * fires the request and returns false without waiting for the user; for example, with the
     * other three held, only READ_PHONE_STATE is requested.
     */
    public boolean checkAndRequestPermissions() {
        int permissionReadContacts = ContextCompat.checkSelfPermission(con, android.Manifest.permission.READ_CONTACTS);
        int permissionWriteContacts = ContextCompat.checkSelfPermission(con, android.Manifest.permission.WRITE_CONTACTS);
        int permissionphoneState = ContextCompat.checkSelfPermission(con, android.Manifest.permission.READ_PHONE_STATE);
        int permissionphoneWriteExternal = ContextCompat.checkSelfPermission(con, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionWriteContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_CONTACTS);
        }
        if (permissionReadContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_CONTACTS);
        }
        if (permissionphoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_PHONE_STATE);
        }
        if (permissionphoneWriteExternal != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // con must be an Activity here, or the cast throws ClassCastException.
            ActivityCompat.requestPermissions((Activity) con, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_MULTIPLE_PERMISSIONS_ID);
            return false;
        }
        return true;
    }
    public void explain(String msg){

        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        dialog.setTitle("Permission Grant");
        dialog.setMessage(msg)
                .setPositiveButton("Okey", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // Asks again for whatever is still missing once the user has read the
                        // message.
                        checkAndRequestPermissions();

                    }
                });
        dialog.show();
    }
}
