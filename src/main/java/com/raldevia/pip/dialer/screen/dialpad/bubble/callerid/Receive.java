/*
 * Shows the incoming-call screen: it reads the caller's number, name and image URI from the
 * launching intent, displays them, and draws the caller's photo twice. One copy is blurred as the
 * full background; the other is cut to the saved theme's mask and merged with that theme's overlay
 * as the profile picture. The theme comes from contact row 1 of DatabaseHandler and is "1" when
 * the theme count is zero. Accept opens Screen with the same three extras and then asks CallHelper
 * to accept; reject ends the call and opens MainActivity. A shake sends the task to the back, and
 * the accelerometer is listened to only between onResume and onStop or onDestroy.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
 * Implements AccelerometerListener so AccelerometerManager.startListening(this) can deliver
 * onShake and onAccelerationChanged here.
 */
public class  Receive extends Activity  implements AccelerometerListener  {


        private TextView pname,pno;
        /**
         * The caller details are kept as fields because IntentCall forwards all three to Screen
         * after onCreate has returned.
         */
        private String callerNo,callerName,imageUrl,av;

    private CallHelper callHelper;
    private MaskImage maskImage;
    private LinearLayout ln1;
    private ImageView prof,reject,accept;
    private int[] icons = new int[3];
    private Bgblur blur;
    ActivityManager.RecentTaskInfo recentTask;
    private int bg;
    private Converter convert;
    /**
     * Holds the blurred background bitmap that is built in onCreate.
     */
    Bitmap bmap;
    private DatabaseHandler db;
    private Contact con;
    private String bgS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.receive);

        pname = findViewById(R.id.pname);
        pno = findViewById(R.id.pno);
        ln1 =findViewById(R.id.ln1);

        accept = findViewById(R.id.accept);
        reject = findViewById(R.id.reject);
        prof = findViewById(R.id.prof);






        // The keys "callerNo", "callerName" and "imageUrl" must match the keys the launching
        // intent used.
        Bundle extras = getIntent().getExtras();
        callerNo = extras.getString("callerNo");
        callerName = extras.getString("callerName");
        imageUrl = extras.getString("imageUrl");
        pname.setText(callerName);
        pno.setText(callerNo);

        convert = new Converter(this);
        callHelper = new CallHelper();
        maskImage = new MaskImage();
        BGScaleImg  scaleImg = new BGScaleImg(this);
        blur = new Bgblur();
        db = new DatabaseHandler(this);
        // Contact row 1 is the row that carries the chosen theme.
        con = db.getContact(1);
        String theme= con.getThemes();

        // With no theme rows stored, theme "1" is used whatever getThemes returned.
        if(db.getThemeCount()==0){
            theme="1";
        }

        // All eleven theme masks are decoded, but the switch below passes only the one for the
        // current theme on to compositing.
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


        // bs stays null when theme is anything other than "1" to "11".
        Bitmap bs = null;
        switch (theme)
        {
            // For example, theme "3" resizes mas3 to 400 by 400 so that it lines up with the
            // photo, which is resized to the same size.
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
                break;
        }

                // getBitmapFromUri returns null when MediaStore throws IOException.
                Bitmap  bmapA = getBitmapFromUri(imageUrl);

                    // The photo is first scaled by BGScaleImg, then blurred with the arguments 1f
                    // and 20.
                    bmap = blur.fastblur(scaleImg.getScaleImg(bmapA), 1f, 20);

                Drawable d =new BitmapDrawable(getResources(), bmap);


                // setBackground exists only from API 16 (Jelly Bean); older releases fall back to
                // setBackgroundDrawable.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    ln1.setBackground( d);
                }
                else{
                    ln1.setBackgroundDrawable(d);
                }


                // The photo is resized to 400 by 400, the same size as the mask bs, before the two
                // are composited.
                Bitmap  image = convert.ResizeBMP(bmapA,400,400);
                BitmapDrawable  b = new BitmapDrawable(getResources(),image);
                BitmapDrawable b2 = new BitmapDrawable(getResources(),bs);
                // The masked composite is a Drawable, so it is turned back into a Bitmap for the
                // merge.
                Bitmap bt2=convert.ConvertDrawable(maskImage.compositeDrawableWithMask(getResources(),b, b2));

                // The overlay is the "a" variant of the same theme, resized to match the masked
                // photo.
                Bitmap bs2 = convert.ResizeBMP(Overlay(theme),400,400);

               // Masked photo first, overlay second; this array order is what mergeMultiImage
               // receives.
               Bitmap [] img={bt2,bs2};

                Bitmap bp=convert.mergeMultiImage(img);

            prof.setImageBitmap(bp);




        // The anim view's background must be an AnimationDrawable or the cast throws
        // ClassCastException; its frames cross-fade over 4000 ms in and out.
        TextView textView = findViewById(R.id.anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) textView.getBackground();
        animationDrawable.setEnterFadeDuration(4000);
        animationDrawable.setExitFadeDuration(4000);
        animationDrawable.start();

        // Window flags are added after the content is set so the call screen can show over the
        // lock screen.
        unlockScreen();








    }

    /**
     * Maps theme "1" to "11" to its overlay drawable, mas1a to mas11a; any other value returns
     * null.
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
     * Delegates to convert, which onCreate creates before any mask is decoded.
     */
    private Bitmap convertResToBitmap(int res) {
        return convert.ConvertResToBitmap(res);
    }




    /**
     * Loads a full-size bitmap from a content URI string; an IOException is printed and null is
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
     * Dispatches on the clicked view's id; ids other than accept and reject do nothing.
     */
    public void  Clicked(View v)
    {
        int id = v.getId();

        switch (id)
        {
            case  R.id.accept:
                // Screen is started before acceptCall runs, so the in-call UI opens as the call is
                // picked up.
                IntentCall();
                callHelper.acceptCall(Receive.this);
                break;

            case  R.id.reject:
                // After endCall, MainActivity is opened; Receive itself is not finished here.
                callHelper.endCall(Receive.this);

                Intent in = new Intent(Receive.this,
                        MainActivity.class);

                startActivity(in);
                break;
        }

    }


    /**
     * Opens Screen with FLAG_ACTIVITY_SINGLE_TOP and FLAG_ACTIVITY_NEW_TASK and copies the three
     * caller extras under the same keys Screen reads.
     */
    private void IntentCall() {



        Intent in = new Intent(Receive.this,
                Screen.class);

        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);




        Bundle extras = new Bundle();

        extras.putString("callerNo", callerNo);

        extras.putString("callerName", callerName);

        extras.putString("imageUrl", imageUrl);


        in.putExtras(extras);

        startActivity(in);


    }




    /**
     * Shows this window over the keyguard, dismisses the keyguard, turns the screen on and keeps
     * it on while the window is visible.
     */
    private void unlockScreen() {

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                |WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Left empty; only shakes are acted on.
     */
    @Override
    public void onAccelerationChanged(float x, float y, float z) {

    }

    @Override
    public void onShake(float force) {
        // moveTaskToBack(true) sends the whole task behind other apps without finishing the
        // activity.
        moveTaskToBack(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening is registered only on devices where AccelerometerManager reports support.
        if (AccelerometerManager.isSupported(this)) {


            AccelerometerManager.startListening(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The isListening check guards against stopping twice, because onDestroy repeats the same
        // stop.
        if (AccelerometerManager.isListening()) {

            AccelerometerManager.stopListening();




        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Sensor", "Service  distroy");

        // Check if sensor is registered or not, if yes then unregister it
        if (AccelerometerManager.isListening()) {

            // Unregister Accelerometer Sensor
            AccelerometerManager.stopListening();
        }

    }


}
