/*
 * Checks what MainActivity stores and shows. This covers the incoming and outgoing toggles saved
 * in row "1" of the toggle table, the theme chosen through ThemeImg and saved in contact row 1,
 * the rating dialog on back, the more-apps menu link and the permission request. Each startMain
 * builds a new activity on the same database, so a second activity shows what the first stored.
 */
package com.raldevia.pip.dialer.screen.dialpad.bubble.callerid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * Returns the drawable resource an ImageView was set from, onimg or offimg for a toggle.
     */
    private static int shown(Activity activity, int toggle) {
        return shadowOf(((android.widget.ImageView) activity.findViewById(toggle)).getDrawable()).getCreatedFromResId();
    }

    private static String label(MainActivity main) {
        return ((TextView) main.findViewById(R.id.themeTxt)).getText().toString();
    }

    /**
     * Reads the toggles straight from the database, incoming first, independent of any activity.
     */
    private static String[] stored() {
        return new TblSaveToggle().getValuesToggle("1",
                new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase());
    }

    @Test
    public void bothTogglesStartOnAndAFlipIsRestored() {
        MainActivity main = startMain();
        // A fresh start stores "false" for both, which MainActivity shows as onimg, meaning that
        // screen is on.
        assertArrayEquals(new String[]{"false", "false"}, stored());
        assertEquals(R.drawable.onimg, shown(main, R.id.inToggle));
        assertEquals(R.drawable.onimg, shown(main, R.id.outToggle));

        main.findViewById(R.id.inToggle).performClick();
        assertEquals(R.drawable.offimg, shown(main, R.id.inToggle));
        assertArrayEquals(new String[]{"true", "false"}, stored());

        // A new activity reads the stored flip back, so only the incoming toggle shows offimg.
        MainActivity again = startMain();
        assertEquals(R.drawable.offimg, shown(again, R.id.inToggle));
        assertEquals(R.drawable.onimg, shown(again, R.id.outToggle));
        again.findViewById(R.id.outToggle).performClick();
        assertArrayEquals(new String[]{"true", "true"}, stored());
    }

    /**
     * ThemeImg fills the grid's adapter later, so this waits for it; the activity comes back
     * through themes[0] because the method already returns the grid.
     */
    private static GridView openThemes(Intent picker, ThemeImg[] themes) throws Exception {
        ThemeImg activity = Robolectric.buildActivity(ThemeImg.class, picker).setup().get();
        themes[0] = activity;
        GridView grid = activity.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void aPickedThemeIsStoredAndShown() throws Exception {
        // Contact row 1 is missing until MainActivity starts, and the label then shows theme 1.
        assertNull(new DatabaseHandler(RuntimeEnvironment.getApplication()).getContact(1));
        MainActivity main = startMain();
        assertEquals("Themes (th 1)", label(main));
        main.findViewById(R.id.themes).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ThemeImg.class.getName(), picker.intent.getComponent().getClassName());

        ThemeImg[] themes = new ThemeImg[1];
        openThemes(picker.intent, themes);
        android.view.Menu menu = ((android.support.v7.widget.Toolbar) themes[0].findViewById(
                android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertEquals(2, menu.size());
        // The second menu item opens the market details page of the app's own package; the stored
        // theme is still 1 afterwards.
        shadowOf(themes[0]).clickMenuItem(menu.getItem(1).getItemId());
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(themes[0]).getNextStartedActivity().getData().toString());
        assertEquals("Themes (th 1)", label(startMain()));
        GridView grid = openThemes(picker.intent, themes);
        // The grid and the theme table both hold 11 themes.
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals(11, new DatabaseHandler(main).getThemeCount());

        grid.getAdapter().getView(4, null, grid).findViewById(R.id.edit).performClick();
        // The edit button of item 4 only shows a toast naming its position.
        assertEquals("Clicked4", ShadowToast.getTextOfLatestToast());

        // Picking position 2 sets RESULT_OK with Theme "2", and MainActivity stores and shows one
        // more: position 2 gives "2", which is stored as "3" and labelled "th 3".
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(themes[0]).getResultCode());
        assertEquals("2", shadowOf(themes[0]).getResultIntent().getStringExtra("Theme"));

        shadowOf(main).receiveResult(picker.intent, shadowOf(themes[0]).getResultCode(), shadowOf(themes[0]).getResultIntent());
        assertEquals("Themes (th 3)", label(main));
        assertEquals("3", new DatabaseHandler(main).getContact(1).getThemes());
        // The stored theme carries over into a new activity.
        assertEquals("Themes (th 3)", label(startMain()));
    }

    @Test
    public void backOffersRatingAndCancelMovesTheAppBack() {
        MainActivity main = startMain();
        String pkg = main.getPackageName();
        main.onBackPressed();
        // The back dialog is the support-library AlertDialog, while the permission dialog below is
        // the framework one, so the two are read through different shadows.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate APP", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button opens the market details page; idling lets anything the click posted
        // run before the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + pkg, shadowOf(main).getNextStartedActivity().getData().toString());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(main).isTaskMovedToBack());

        // The more-apps menu item opens a market developer link.
        shadowOf(main).clickMenuItem(R.id.action_moreApps);
        assertEquals("market://developer?id=Example Studio", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aRefusedPermissionIsExplainedOrToasted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        MainActivity main = startMain();
        // With every permission denied, MainActivity requests all four together in PERMISSIONS
        // order.
        assertArrayEquals(PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Only the first permission is refused in the simulated answer.
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

        // While the system says a rationale should be shown, the refusal brings up the "Permission
        // Grant" dialog; otherwise only a toast appears.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        main.onRequestPermissionsResult(GrantPermission.REQUEST_MULTIPLE_PERMISSIONS_ID, PERMISSIONS, refused);
        android.app.AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Grant", shadowOf(explain).getTitle().toString());

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        main.onRequestPermissionsResult(GrantPermission.REQUEST_MULTIPLE_PERMISSIONS_ID, PERMISSIONS, refused);
        assertEquals("Service Permissions are required for this app .. Ooh Yeah", ShadowToast.getTextOfLatestToast());
    }
}
