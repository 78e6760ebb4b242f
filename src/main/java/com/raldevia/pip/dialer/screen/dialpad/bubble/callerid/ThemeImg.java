/*
 * Shows a grid of theme images and returns the tapped one's position to the activity that started
 * it. onCreate builds the converter and database helper, then starts ApplyingEffects. On a worker
 * thread, that task turns eleven drawables into byte arrays, stores them if the theme table is
 * still empty, and reads every stored theme back. Its onPostExecute closes the loading dialog and
 * fills the grid. A tap sets the result and finishes the activity.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ThemeImg extends AppCompatActivity {
    private GridView gridview;
    private Bitmap theme;
    private Bitmap bmp1, bmp2, bmp3, bmp4, bmp5, bmp6, bmp7, bmp8, bmp9, bmp10, bg;
    private int wid = 200;
    private int hgt = 335;
    private Converter convert;
    private Bgblur blur;
    private InterstitialAd mInterstitialAd;
    private RateMoreApp ratemore;
    private DatabaseHandler db;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themeimg);
        gridview = findViewById(R.id.gridview);

        convert = new Converter(this);
        blur = new Bgblur();
        ratemore = new RateMoreApp(this);

        // The helper must exist before the task starts, because doInBackground reads it on the
        // worker thread.
        db = new DatabaseHandler(this);
        new ApplyingEffects().execute();
    }

    public class ApplyingEffects extends AsyncTask<Void, Void, ArrayList<GetSetterTheme>> {
        private ProgressDialog progress = null;

        @Override
        protected ArrayList<GetSetterTheme> doInBackground(Void... params) {
            // All eleven drawables are converted on every run, even when the table already holds
            // themes, because this array is built before the count check.
            byte[][] them = {
                    convert.BGImage(R.drawable.the1),
                    convert.BGImage(R.drawable.the2),
                    convert.BGImage(R.drawable.the3),
                    convert.BGImage(R.drawable.the4),
                    convert.BGImage(R.drawable.the5),
                    convert.BGImage(R.drawable.the6),
                    convert.BGImage(R.drawable.the7),
                    convert.BGImage(R.drawable.the8),
                    convert.BGImage(R.drawable.the9),
                    convert.BGImage(R.drawable.the10),
                    convert.BGImage(R.drawable.the11)};

            // Seed the theme table on first run
            if (db.getThemeCount() == 0)
                db.addValuesToThemeCustomize(them);

            // The rows from the database go into a new ArrayList so the type matches the task's
            // result type.
            return new ArrayList<>(db.getAllThemes());
        }

        @Override
        protected void onPostExecute(ArrayList<GetSetterTheme> result) {
            // Runs on the main thread, so the dialog opened in onPreExecute closes before the grid
            // is filled.
            progress.dismiss();
            AddImagestoGrid(result);
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(ThemeImg.this, null, "Loading Themes ...");
            super.onPreExecute();
        }
    }

    private void AddImagestoGrid(ArrayList<GetSetterTheme> mThumbIds) {

        // Grid positions follow the order of the list from getAllThemes, so a tap's position
        // indexes that same list.
        gridview.setAdapter(new ImageAdapterAvatar(this, mThumbIds));
        /**
         * On Click event for Single Gridview Item
         * */
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                IntentAvatar(position);
            }

        });
    }

    private void IntentAvatar(int pos) {
        Intent in = new Intent(ThemeImg.this, MainActivity.class);
        Bundle extra = new Bundle();
        // The zero-based position is sent as text, so a tap on the first tile sends "0" and the
        // receiver must parse it.
        extra.putString("Theme", String.valueOf(pos));
        in.putExtras(extra);
        // The result reaches the activity that started this one for a result, and finish returns
        // control to it at once.
        setResult(RESULT_OK, in);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_moreApps) {
            ratemore.MoreApps();
        } else if (id == R.id.action_rateApp) {
            ratemore.rateApp();
        }

        // After the custom handling, the superclass still gets the item and its return value is
        // passed on.
        return super.onOptionsItemSelected(item);
    }
}
