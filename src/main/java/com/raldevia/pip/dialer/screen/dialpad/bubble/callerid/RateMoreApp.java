/*
 * Opens the store listing for this app or for the publisher's apps. Each method first tries the
 * market: scheme and, if no installed app can handle it, opens the matching https store page
 * instead.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RateMoreApp {
    private Context con;

    public RateMoreApp(Context con) {
        this.con = con;
    }


    public void rateApp() {
        try {
            Uri uri = Uri.parse("market://details?id=" + con.getPackageName());
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + con.getPackageName());
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        }
    }

    /**
     * Uses the same fallback as rateApp, but for the publisher's page rather than this package.
     */
    public void MoreApps() {
        try {
            Uri uri = Uri.parse("market://developer?id=Example Studio");
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio");
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            con.startActivity(goMarket);
        }

    }

}
