/*
 * Runs the screens that the service opens, Receive for a ringing call and Screen for a dialled
 * one, plus the MaskImage and Bgblur helpers. call() adds Ann without a photo, starts the service,
 * triggers the call and builds the activity from the intent the service started, so every screen
 * test goes through CallDetectService's extras. Pixel checks read the bitmap in R.id.prof: a clear
 * corner, and a fixed colour at (200, 25) that differs between theme one and theme two.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

public class CallScreensTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The screen that the service opens for a ringing call from Ann, or for a call to her. */
    private <T extends Activity> T call(Class<T> screen) {
        // With a null photo, the screens receive the profile drawable's uri as imageUrl.
        addContact("Ann", "555-0101", null, "com.google");
        startService(startMain());
        if (screen == Receive.class) ring("555-0101");
        else dial("555-0101");
        return Robolectric.buildActivity(screen, opened()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bitmap portrait(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.prof)).getDrawable()).getBitmap();
    }

    /**
     * getCreatedFromResId gives the drawable resource an ImageView shows, which is how the tests
     * tell icon states apart.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void incomingScreenShowsTheCallerInTheThemesFrame() {
        Receive receive = call(Receive.class);
        assertEquals("Ann", text(receive, R.id.pname));
        assertEquals("555-0101", text(receive, R.id.pno));
        assertTrue(receive.findViewById(R.id.ln1).getBackground() instanceof BitmapDrawable);
        Bitmap portrait = portrait(receive);
        // The portrait is 400 pixels wide, its corner pixel is fully clear, and (200, 25) carries
        // theme one's colour; aStoredThemeOtherThanOnePicksItsOwnFrame expects a different colour
        // at the same spot.
        assertEquals(400, portrait.getWidth());
        assertEquals(0, Color.alpha(portrait.getPixel(0, 0)));
        assertEquals(0xFFE53935, portrait.getPixel(200, 25));
    }

    @Test
    public void acceptOpensTheInCallScreenAndRejectTheMainScreen() {
        Receive receive = call(Receive.class);
        // Accepting forwards the same caller to Screen; the image extra is the profile uri because
        // Ann has no photo.
        receive.findViewById(R.id.accept).performClick();
        Intent screen = opened();
        assertEquals(Screen.class.getName(), screen.getComponent().getClassName());
        assertEquals("Ann", screen.getStringExtra("callerName"));
        assertEquals("555-0101", screen.getStringExtra("callerNo"));
        assertEquals(profile(), screen.getStringExtra("imageUrl"));

        // Reject is clicked on the same Receive, and the next started activity is MainActivity.
        receive.findViewById(R.id.reject).performClick();
        assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void aShakeSendsACallScreenBackAndAGentleMoveDoesNot() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the screen is built, so AccelerometerManager.isSupported
        // finds an accelerometer when the screen starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Receive receive = call(Receive.class);

        // (0.5, 0.5, 9.8) is about 1.00 g, below the 2.5 g threshold, so the task stays in front.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0.5f, 0.5f, 9.8f}).build());
        assertFalse(shadowOf(receive).isTaskMovedToBack());
        // (30, 12, 9.8) is about 3.44 g, so onShake fires and the screen's task moves to the back.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{30f, 12f, 9.8f}).build());
        assertTrue(shadowOf(receive).isTaskMovedToBack());
    }

    @Test
    public void inCallScreenCountsTheCallAndItsControlsWork() {
        Screen screen = call(Screen.class);
        assertEquals("Ann", text(screen, R.id.pname));
        // The counter starts at "00:00" and shows minutes and seconds, so 75 s reads "01:15".
        assertEquals("00:00", text(screen, R.id.count));
        // The host's looper runs each tick a few ms late: by 76 s the 75th has run.
        ShadowLooper.idleMainLooper(76, TimeUnit.SECONDS);
        assertEquals("01:15", text(screen, R.id.count));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Each click on vol flips the speakerphone and swaps the icon: mvol while it is on, lvol
        // while it is off.
        screen.findViewById(R.id.vol).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.mvol, icon(screen, R.id.vol));
        screen.findViewById(R.id.vol).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.lvol, icon(screen, R.id.vol));

        // rec alternates its icon between rec and recm; no audio state is checked.
        screen.findViewById(R.id.rec).performClick();
        assertEquals(R.drawable.rec, icon(screen, R.id.rec));
        screen.findViewById(R.id.rec).performClick();
        assertEquals(R.drawable.recm, icon(screen, R.id.rec));

        screen.findViewById(R.id.keyb).performClick();
        assertEquals(Intent.ACTION_DIAL, opened().getAction());
        screen.findViewById(R.id.cont).performClick();
        Intent pick = opened();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Phone.CONTENT_URI, pick.getData());
        // After endcall opens MainActivity, the counter is frozen: 5 more seconds leave it at
        // "01:15".
        screen.findViewById(R.id.endcall).performClick();
        assertEquals(MainActivity.class.getName(), opened().getComponent().getClassName());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("01:15", text(screen, R.id.count));

        // A second Screen taken through its whole lifecycle to destroy still reads "00:00" after 5
        // s, so a destroyed screen's timer does not tick.
        Screen closed = Robolectric.buildActivity(Screen.class, screen.getIntent()).setup().pause().stop().destroy().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("00:00", text(closed, R.id.count));
    }

    @Test
    public void aStoredThemeOtherThanOnePicksItsOwnFrame() {
        // startMain runs before updateContact because row 1 exists only once MainActivity has
        // started; MainActivityTest finds getContact(1) null before that.
        DatabaseHandler db = new DatabaseHandler(app);
        startMain();
        // One theme image is stored and row 1 is overwritten with Contact("0", "2"), so the next
        // screen draws with a theme other than one.
        db.addValuesToThemeCustomize(new byte[][]{new Converter(app).BGImage(R.drawable.the2)});
        db.updateContact(new Contact("0", "2"), 1);
        Bitmap portrait = portrait(call(Screen.class));
        assertEquals(0, Color.alpha(portrait.getPixel(0, 0)));
        assertEquals(0xFFFB8C00, portrait.getPixel(200, 25));
    }

    @Test
    public void theMaskKeepsThePhotoOnlyWhereItIsOpaque() {
        Converter convert = new Converter(app);
        BitmapDrawable photo = new BitmapDrawable(app.getResources(), convert.ConvertResToBitmap(R.drawable.profile));
        // The mask is resized to 400 × 400, so the clipped result is 400 wide whatever the photo's
        // size.
        BitmapDrawable mask = new BitmapDrawable(app.getResources(), convert.ResizeBMP(convert.ConvertResToBitmap(R.drawable.mas1), 400, 400));
        Bitmap clipped = convert.ConvertDrawable(new MaskImage().compositeDrawableWithMask(app.getResources(), photo, mask));
        assertEquals(400, clipped.getWidth());
        // The centre keeps an opaque colour, and (5, 5) is clear because at least one of the two
        // alphas is 0 there.
        assertEquals(0xFF78909C, clipped.getPixel(200, 200));
        assertEquals(0, Color.alpha(clipped.getPixel(5, 5)));
    }

    @Test
    public void theBlurScalesAndSpreadsAnEdge() {
        Bitmap half = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 20; y++) half.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
        // Scale 0.5 halves 40 × 20 to 20 × 10, and radius 2 averages five pixels per pass.
        Bitmap blurred = new Bgblur().fastblur(half, 0.5f, 2);
        assertEquals(20, blurred.getWidth());
        assertEquals(10, blurred.getHeight());
        // Pixel 0's window clamps to 0, 0, 0, 1, 2, and pixel 19's to 17, 18, 19, 19, 19, each
        // inside one uniform half, so both stay pure. Pixel 10 straddles the edge and gets a mix.
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));
        assertEquals(Color.WHITE, blurred.getPixel(19, 5));
        int edge = Color.red(blurred.getPixel(10, 5));
        assertTrue(edge > 0 && edge < 255);
    }
}
