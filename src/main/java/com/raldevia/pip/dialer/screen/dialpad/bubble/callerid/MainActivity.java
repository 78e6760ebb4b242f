/*
 * Main screen that shows two toggles whose states are stored as strings in row 1 of the toggle
 * table, plus the chosen theme number, and starts the call detection service if it is not already
 * running. Choosing themes opens ThemeImg for a result, after an interstitial ad when one is
 * loaded, and the returned index is saved to row 1 of the contacts table. Back opens a rate dialog
 * instead of leaving, and RateMoreApp serves both that dialog and the options menu.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    Contact con;
    /**
     * clickIn and clickOut hold the toggle states, and clickInStatus and clickOutStatus hold the
     * same states as "true"/"false" strings, which is the form written to the toggle table;
     * Clicked keeps each pair in step.
     */
    private Boolean clickIn = false, clickOut = false;
    private String clickInStatus, clickOutStatus;
    /**
     * Request code shared by both ways of opening ThemeImg, so onActivityResult handles either.
     */
    private static final int AVATAR_CODE = 20;
    private DatabaseHandler db;
    private TblSaveToggle tblSaveToggle;
    private GrantPermission per;
    private ImageView inT, outT;
    private RateMoreApp ratemore;
    private InterstitialAd mInterstitialAd;
    private TextView themeTxt;
    private Boolean bgOn = false, ThOn = false;
    /**
     * theme is the 1-based theme number saved to row 1. bg is written alongside it and stays 0,
     * since nothing in this class assigns it.
     */
    private int theme, bg;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        inT = findViewById(R.id.inToggle);
        outT = findViewById(R.id.outToggle);
        themeTxt = findViewById(R.id.themeTxt);

        // Starts the permission check at once on API 23 and later; the results come back in
        // onRequestPermissionsResult below.
        per = new GrantPermission(this);

        tblSaveToggle = new TblSaveToggle();
        db = new DatabaseHandler(this);
        ratemore = new RateMoreApp(this);

        // ThOn is false on every new instance, so theme starts at 1, the first theme. Only
        // onActivityResult changes it.
        if(!ThOn) theme = 1;

        //for starting the call detect service
        setDetectEnabled(true);

        // This is read before the row count check, and its values are used only when the table
        // already has a row.
        String[] getValueTog = tblSaveToggle.getValuesToggle("1", db.getWritableDatabase());


        // On the first run both toggles are stored as "false", so later updateCustomize calls on
        // row 1 have a row to change. Otherwise both states are restored, index 0 for the in
        // toggle and 1 for the out toggle.
        if (tblSaveToggle.getCustomizeRowCount(db.getWritableDatabase()) == 0) {

            clickIn = false;
            clickOut = false;
            clickInStatus = "false";
            clickOutStatus = "false";

            tblSaveToggle.addValuesCustomize(new Getter(clickInStatus, clickOutStatus), db.getWritableDatabase());//adding the values

        } else {
            // Boolean.valueOf gives true only for "true" in any letter case; any other stored text
            // reads as false.
            clickIn = Boolean.valueOf(getValueTog[0]);
            clickOut = Boolean.valueOf(getValueTog[1]);
            clickInStatus = getValueTog[0];
            clickOutStatus = getValueTog[1];
        }


        // Runs on every onCreate with the current bg and theme, 0 and 1 at this point. Only row 1
        // is read back and updated.
        db.addContacts(new Contact(String.valueOf(bg), String.valueOf(theme)));

        con = db.getContact(1);

        Customize(new Boolean[]{clickIn, clickOut}, new ImageView[]{inT, outT});

        // This local shadows the theme field and only feeds the label. With no themes stored, the
        // label shows 1 whatever row 1 holds.
        String theme = con.getThemes();
        int themeCount = db.getThemeCount();
        if (themeCount == 0) theme = "1";
        themeTxt.setText("Themes (th " + theme + ")");

        ads(ThemeImg.class);

        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * A false state shows onimg and a true state shows offimg. Clicked uses the same mapping, so
     * the starting icon matches what a tap would set.
     */
    private void Customize(Boolean[] b, ImageView[] v) {

        for (int i = 0; i < b.length; i++) {
            if (!b[i]) v[i].setImageDrawable(getResources().getDrawable(R.drawable.onimg));
            else v[i].setImageDrawable(getResources().getDrawable(R.drawable.offimg));
        }


    }

    /**
     * Scans every running service for one whose component class name equals serviceClass's name,
     * and logs the outcome. setDetectEnabled uses it so the service is not started a second time.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", "false");
        return false;
    }

    /**
     * For either toggle, the state and icon flip and then both statuses are written to row 1, so
     * the other toggle's stored value is rewritten unchanged. For example, tapping the in toggle
     * while it is false stores ("true", clickOutStatus).
     */
    public void Clicked(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.inToggle:
                if (!clickIn) {
                    inT.setImageDrawable(getResources().getDrawable(R.drawable.offimg));
                    clickIn = true;
                    clickInStatus = "true";
                } else {
                    inT.setImageDrawable(getResources().getDrawable(R.drawable.onimg));
                    clickIn = false;
                    clickInStatus = "false";
                }
                tblSaveToggle.updateCustomize(new Getter(clickInStatus, clickOutStatus), 1, db.getWritableDatabase());
                break;

            case R.id.outToggle:
                if (!clickOut) {
                    outT.setImageDrawable(getResources().getDrawable(R.drawable.offimg));
                    clickOut = true;
                    clickOutStatus = "true";
                } else {
                    outT.setImageDrawable(getResources().getDrawable(R.drawable.onimg));
                    clickOut = false;
                    clickOutStatus = "false";
                }
                tblSaveToggle.updateCustomize(new Getter(clickInStatus, clickOutStatus), 1, db.getWritableDatabase());
                break;

            case R.id.contacts:
                Intent intent = new Intent(MainActivity.this, ContactsPic.class);
                startActivity(intent);
                break;
            case R.id.themes:
                // If an ad is ready it is shown, and ThemeImg opens from onAdClosed; otherwise
                // ThemeImg opens directly. Either way the result returns under AVATAR_CODE.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent in = new Intent(this, ThemeImg.class);
                    startActivityForResult(in, AVATAR_CODE);
                }
                break;
            default:
                break;
        }
    }

    private void ads(final Class c) {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad before opening the target, so a later tap can show an ad
                // again.
                requestNewInterstitial();

                Intent in = new Intent(MainActivity.this, c);
                startActivityForResult(in, AVATAR_CODE);
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AVATAR_CODE:
                if (resultCode == RESULT_OK) {
                    ThOn = true;
                    String avatar = data.getStringExtra("Theme");
                    // The extra holds a 0-based index, so "2" becomes theme 3. A non-numeric extra
                    // makes parseInt throw NumberFormatException.
                    theme = Integer.parseInt(avatar) + 1;
                    themeTxt.setText("Themes (th " + theme + ")");
                    // Overwrites row 1, the row onCreate reads, with bg 0 and the new theme.
                    db.updateContact(new Contact(String.valueOf(bg), String.valueOf(theme)), 1);
                }
                break;
        }
    }

    /**
     * Enabling is skipped while the service already runs; disabling stops it in either case.
     */
    private void setDetectEnabled(boolean enable) {
        Intent intent = new Intent(this, CallDetectService.class);

        if (enable) {
            if (!isMyServiceRunning(CallDetectService.class)) {
                startService(intent);
            }
        } else {
            stopService(intent);
        }
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        alertBox();
    }

    private void alertBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate APP");
        builder.setMessage("If you love this app, rate us, 5* ...");
        builder.setCancelable(true);
        builder.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ratemore.rateApp();
            }
        });
        builder.setNeutralButton("More Apps", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ratemore.MoreApps();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel sends the task to the background instead of finishing the activity, so
                // the activity keeps its state.
                moveTaskToBack(true);
            }
        });
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case GrantPermission.REQUEST_MULTIPLE_PERMISSIONS_ID: {

                // Every permission starts as granted, so one left out of this request because it
                // was already held does not count as denied. For example, if only READ_PHONE_STATE
                // was asked for and refused, the map holds three granted entries and one denied.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all requested permissions
                perms.put(android.Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // An empty result means the request was interrupted, and nothing is shown.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(android.Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // all permissions granted, nothing to do
                    } else {
                        // If the system would show a rationale for any of the four permissions,
                        // explain opens a dialog that asks again. Otherwise, such as after the
                        // user chose not to be asked again, only a toast appears.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_CONTACTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            per.explain("Service Permissions are required for this app");
                        } else {

                            Toast.makeText(this, "Service Permissions are required for this app .. Ooh Yeah", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
                break;
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==R.id.action_moreApps){
            ratemore.MoreApps();
        }else if(id==R.id.action_rateApp){
            ratemore.rateApp();
        }

        // Returns the superclass result even when an item was handled here.
        return super.onOptionsItemSelected(item);
    }
}
