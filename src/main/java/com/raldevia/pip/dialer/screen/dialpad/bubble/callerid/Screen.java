/*
 * Shows the in-call screen. It rebuilds the same themed caller picture and blurred background as
 * the incoming screen from the callerNo, callerName and imageUrl extras and the theme saved in
 * contact row 1. It runs an mm:ss counter from a CountDownTimer. Click handling toggles the
 * speakerphone and a record icon, opens the dialer or a phone-contact picker, and on end call
 * stops CallHelper's call and the timer and opens MainActivity. A shake moves the task to the
 * back, and accelerometer listening follows onResume, onStop and onDestroy; onDestroy also cancels
 * the timer.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

/**
 * The accelerometer callbacks arrive here once onResume registers this activity with
 * AccelerometerManager.
 */
public class Screen extends Activity implements AccelerometerListener {


    private GetSetter gs;
    private TextView pname,pno;
    private CallHelper callHelper;
    private MaskImage maskImage;
    private LinearLayout ln1;
    private ImageView prof,vol,keyb,cont,rec,endcall;
    /**
     * Toggle states for speaker and record, both starting off; each click flips one and picks the
     * matching icon from record.
     */
    private Boolean volumeOn=false,RecorderOn=false;
    private Converter convert;
    private RoundImage roundImage;
    /**
     * Icon ids filled by getIcons: [0] speaker on, [1] speaker off, [2] record on, [3] record off.
     */
    int[] record;
    private int[] icons = new int[4];
    private Bgblur blur;
    private String imageUrl;
    Bitmap bmap;
    private int bg;
    /**
     * Elapsed whole seconds written by onTick.
     */
    private long time;
    private int minute;
    /**
     * Two-digit seconds and minutes strings that onTick joins as min + ":" + counter.
     */
    private String counter,min;
    private TextView txtTime;
    private DatabaseHandler db;
    private Contact con;
    /**
     * Kept in a field so the end-call click and onDestroy can cancel it.
     */
    private CountDownTimer callTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen);

        db = new DatabaseHandler(this);
        con = db.getContact(1);
        maskImage =new MaskImage();

        gs = new GetSetter();
        callHelper = new CallHelper();
        blur = new Bgblur();
        convert = new Converter(this);
        roundImage = new RoundImage();
        BGScaleImg scaleImg = new BGScaleImg(this);

        // Same theme lookup as the incoming screen: contact row 1's theme, or "1" when no theme
        // rows exist.
        String theme= con.getThemes();

        if(db.getThemeCount()==0){
            theme="1";
        }





        pno = findViewById(R.id.pno);
        pname = findViewById(R.id.pname);
        txtTime = findViewById(R.id.count);
        prof = findViewById(R.id.prof);
        vol= findViewById(R.id.vol);
        rec= findViewById(R.id.rec);
        keyb = findViewById(R.id.keyb);
        cont = findViewById(R.id.cont);
        endcall = findViewById(R.id.endcall);
        ln1 =findViewById(R.id.ln1);


        // Reads the three extras that Receive.IntentCall puts under these keys.
        Bundle extras = getIntent().getExtras();
        String callerNo = extras.getString("callerNo");
        String callerName = extras.getString("callerName");
        imageUrl = extras.getString("imageUrl");
        pno.setText(callerNo);
        pname.setText(callerName);

        // record and icons end up as the same array, because getIcons fills and returns the icons
        // field.
        record = getIcons();




        // Null when MediaStore throws IOException while loading the URI.
        Bitmap  bmapA = getBitmapFromUri(imageUrl);

        // Scaled by BGScaleImg and then blurred with the arguments 1f and 20 for the layout
        // background.
        bmap =blur.fastblur(scaleImg.getScaleImg(bmapA),1f,20);

        Drawable d =new BitmapDrawable(getResources(), bmap);


        // setBackground needs API 16 (Jelly Bean); older releases use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            ln1.setBackground( d);
        }
        else{
            ln1.setBackgroundDrawable(d);
        }




        // All eleven masks are decoded, but only the one the switch selects is used.
        Bitmap bmap1 = convertResToBitmap(R.drawable.mas1);
        Bitmap bmap2 = convertResToBitmap(R.drawable.mas2);
        Bitmap bmap3 = convertResToBitmap(R.drawable.mas3);
        Bitmap bmap4 = convertResToBitmap(R.drawable.mas4);
        Bitmap bmap5= convertResToBitmap(R.drawable.mas5);
        Bitmap bmap6 = convertResToBitmap(R.drawable.mas6);
        Bitmap bmap7 = convertResToBitmap(R.drawable.mas7);
        Bitmap bmap8 = convertResToBitmap(R.drawable.mas8);
        Bitmap bmap9 = convertResToBitmap(R.drawable.mas9);
        Bitmap bmap10 = convertResToBitmap(R.drawable.mas10);
        Bitmap bmap11 = convertResToBitmap(R.drawable.mas11);


        // bs stays null when theme is outside "1" to "11".
        Bitmap bs = null;
        switch (theme)
        {
            case "1":bs=convert.ResizeBMP(bmap1,400,400);
                break;
            case "2":bs=convert.ResizeBMP(bmap2,400,400);
                break;
            case "3":bs=convert.ResizeBMP(bmap3,400,400);
                break;
            case "4":bs=convert.ResizeBMP(bmap4,400,400);
                break;
            case "5":bs=convert.ResizeBMP(bmap5,400,400);
                break;
            case "6":bs=convert.ResizeBMP(bmap6,400,400);
                break;
            case "7":bs=convert.ResizeBMP(bmap7,400,400);
                break;
            case "8":bs=convert.ResizeBMP(bmap8,400,400);
                break;
            case "9":bs=convert.ResizeBMP(bmap9,400,400);
                break;
            case "10":bs=convert.ResizeBMP(bmap10,400,400);
                break;
            case "11":bs=convert.ResizeBMP(bmap11,400,400);
                break;
            default:
        }





        // Photo resized to 400 by 400, the size every theme mask is resized to, before
        // compositing.
        Bitmap image = convert.ResizeBMP(bmapA,400,400);

        BitmapDrawable  b = new BitmapDrawable(getResources(),image);
        BitmapDrawable b2 = new BitmapDrawable(getResources(),bs);
        // The composite Drawable is turned back into a Bitmap so it can be merged with the
        // overlay.
        Bitmap bt2=convert.ConvertDrawable(maskImage.compositeDrawableWithMask(getResources(),b, b2));

        // Overlay for the same theme, resized to 400 by 400 to match.
        Bitmap bs2 = convert.ResizeBMP(Overlay(theme),400,400);

        Bitmap [] img={bt2,bs2};

        // Masked photo first, overlay second, in the order mergeMultiImage receives them.
        Bitmap bp=convert.mergeMultiImage(img);

        prof.setImageBitmap(bp);







        // 3,000,000 ms with 1,000 ms ticks counts up to 3000 s (50 min); onFinish does nothing, so
        // the label stops changing after that. End call and onDestroy cancel it sooner.
        callTimer = new CountDownTimer( 3000000, 1000) {


            public void onTick(long millisUntilFinished) {

               // Elapsed whole seconds: 3,000,000 ms less the time left. For example, 2,925,400 ms
               // left gives 74,600 ms, so time is 74.
               time= (3000000-millisUntilFinished) / 1000;//Convert ms to second
                // rem is the seconds within the current minute; minute comes from the integer
                // quotient rtime / 60. For example, 74 s gives rem 14 and a quotient of 1.
                int rtime=(int) time;
                int rem=rtime%60;
             minute= convert.roundTwoDecimals(rtime/60);

                    // Under 10 s the seconds get a leading zero (7 shows "00:07"); from 10 to 59
                    // they show as is ("00:45"). From 60 on, both parts are padded below 10, so 74
                    // shows "01:14" and 754 shows "12:34".
                    if(time<10)
                {
                    counter= "0"+String.valueOf(time);
                    min="00";

                }
                else  if(time >=10 && time<60)
                {
                    counter= String.valueOf(time);
                    min="00";
                }
                else if(time>=60)
                {
                    if(minute<10)
                    {
                        min="0"+String.valueOf(minute);
                    }
                    else
                    {
                       min = String.valueOf(minute);
                    }

                    if(rem<10)
                    {
                        counter= "0"+String.valueOf(rem);
                    }
                    else
                    {
                        counter = String.valueOf(rem);
                    }

                }


txtTime.setText(min + ":"+  counter);

            }

            public void onFinish() {

            }

        }.start();









        // The anim view's background must be an AnimationDrawable or the cast fails; frames
        // cross-fade over 4000 ms.
        TextView textView = findViewById(R.id.anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) textView.getBackground();
        animationDrawable.setEnterFadeDuration(4000);
        animationDrawable.setExitFadeDuration(4000);
        animationDrawable.start();

        // Adds the lock-screen window flags once the screen is built.
        unlockScreen();
    }

    /**
     * Returns the overlay drawable mas1a to mas11a for theme "1" to "11", or null for any other
     * value.
     */
    private Bitmap Overlay(String theme) {
        Bitmap bp=null;
        switch (theme)
        {
            case "1":
                bp= convertResToBitmap(R.drawable.mas1a);
                break;
            case "2":bp= convertResToBitmap(R.drawable.mas2a);
                break;
            case "3":bp= convertResToBitmap(R.drawable.mas3a);
                break;
            case "4":bp= convertResToBitmap(R.drawable.mas4a);
                break;
            case "5":bp= convertResToBitmap(R.drawable.mas5a);
                break;
            case "6":bp= convertResToBitmap(R.drawable.mas6a);
                break;
            case "7":bp= convertResToBitmap(R.drawable.mas7a);
                break;
            case "8":bp= convertResToBitmap(R.drawable.mas8a);
                break;
            case "9":bp= convertResToBitmap(R.drawable.mas9a);
                break;
            case "10":bp= convertResToBitmap(R.drawable.mas10a);
                break;
            case "11":bp= convertResToBitmap(R.drawable.mas11a);
                break;
            default:
                break;
        }
        return bp;
    }

    /**
     * Delegates to convert, which onCreate creates before the first call here.
     */
    private Bitmap convertResToBitmap(int res) {
        return convert.ConvertResToBitmap(res);
    }



    /**
     * Decodes a bitmap from a content URI string; on IOException the trace is printed and null is
     * returned.
     */
    private Bitmap getBitmapFromUri(String url) {
        Uri myUri = Uri.parse(url);
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), myUri);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }



    /**
     * Dispatches on the clicked view's id; unknown ids fall through the switch and do nothing.
     */
    public void  Clicked(View v)
    {
        int id = v.getId();

        switch (id)
        {
            case  R.id.vol:
                // The audio mode is set to MODE_IN_CALL on every speaker click, before
                // speakerphone is switched.
                AudioManager audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                // Off to on: shows record[0] and routes audio to the speaker; the else branch
                // reverses both.
                if (volumeOn == false) {
                    vol.setImageDrawable(getResources().getDrawable(record[0]));
                    audioManager.setSpeakerphoneOn(true);
                    volumeOn = true;
                }
                else {
                    vol.setImageDrawable(getResources().getDrawable(record[1]));
                    audioManager.setSpeakerphoneOn(false);
                    volumeOn = false;

                }



                break;
            case  R.id.keyb:
                // ACTION_DIAL without data opens the system dialer with an empty number.
                Intent intent = new Intent(Intent.ACTION_DIAL);

                startActivity(intent);
                break;
            case  R.id.cont:
                // Started with startActivity rather than for a result, so the picked contact is
                // not delivered back here.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivity(contactPickerIntent);
                break;
            case R.id.rec:
      // Flips RecorderOn and swaps between record[2] and record[3]; no other step is taken here.
      if(RecorderOn==false)
                {
                    rec.setImageDrawable(getResources().getDrawable(record[2]));
                    RecorderOn=true;
                }
                else
                {
                    rec.setImageDrawable(getResources().getDrawable(record[3]));
                    RecorderOn=false;
                }
                break;

            case R.id.endcall:
                // Ends the call and its timer, then opens MainActivity; Screen is not finished here.
                callHelper.endCall(Screen.this);
                callTimer.cancel();
                Intent in = new Intent(Screen.this,
                        MainActivity.class);

                startActivity(in);

                break;

        }

    }

    /**
     * Writes the four icon ids into the icons field and returns that same array.
     */
    private int[] getIcons() {

        icons[0] = (R.drawable.mvol);
        icons[1] = (R.drawable.lvol);
        icons[2] = (R.drawable.rec);
        icons[3] = (R.drawable.recm);

        return icons;
    }

    @Override
    public void onAccelerationChanged(float x, float y, float z) {

    }

    /**
     * Sends the whole task to the back; the activity and its timer keep running.
     */
    @Override
    public void onShake(float force) {
        moveTaskToBack(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for shakes only where the sensor is reported as supported.
        if (AccelerometerManager.isSupported(this)) {


            AccelerometerManager.startListening(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The isListening guard keeps stopListening from running twice, since onDestroy checks the
        // same state.
        if (AccelerometerManager.isListening()) {

            AccelerometerManager.stopListening();




        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Sensor", "Service  distroy");
        // Stops further ticks so onTick no longer writes to txtTime after destruction.
        callTimer.cancel();

        // Check if sensor is registered or not, if yes then unregister it
        if (AccelerometerManager.isListening()) {

            // Unregister Accelerometer Sensor
            AccelerometerManager.stopListening();
        }

    }


    /**
     * Shows the window over the lock screen, dismisses the keyguard, wakes the screen and keeps it
     * on while visible.
     */
    private void unlockScreen() {

    Window window = this.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            |WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
}
}
