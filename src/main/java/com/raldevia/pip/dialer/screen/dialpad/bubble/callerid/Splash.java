package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class Splash  extends Activity{
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);


        progress = ProgressDialog.show(this, "PIP Caller id Screen",
                "loading ...", true);


        Intent intent = new Intent(this, MainActivity.class);
        Timer timer =new Timer();
        // Runs on the Timer's own thread 1500 ms after onCreate: opens MainActivity, closes the
        // loading dialog and Splash, and ends the Timer's thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startActivity(intent);
                progress.dismiss();
                finish();
                timer.cancel();
            }
        };
        timer.schedule(task, 1500);




    }
}
