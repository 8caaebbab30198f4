/*
 * Drives the app's start path and shares its steps with the other test classes. scanToMainScreen
 * launches the scan screen, sends a code through the capture screen, passes the capture result
 * back, and then builds the main screen the scan started. menuTitles reads the side menu as its
 * adapter lists it now. idle runs only the main-looper tasks that are due, without moving the
 * clock. Some tests point the system property store.data at a rewritten copy of the store data,
 * and the @After method removes that setting again.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.theme8.activity.Theme8MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.shop.R;

/** The start: app properties, scan or saved session, preview auth, initial data, main screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @After
    public void useTheStoreDataFile() {
        // Without this, a file written by one test would still feed the app in the next test in
        // the same JVM.
        System.clearProperty("store.data");
    }

    /** Launches the app's launcher, scans the code on the capture screen and opens the main screen it starts. */
    public static Theme8MainActivity scanToMainScreen(String code) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        // The scan button has to start the capture screen for a result, because the result is
        // handed back through receiveResult below.
        scan.findViewById(R.id.scanButton).performClick();
        Intent captureIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivityPortrait.class.getName(), captureIntent.getComponent().getClassName());
        // Copies the capture intent and adds the scan.code extra. The capture screen then finishes
        // by itself with a result, which the assertion after idle checks.
        CaptureActivityPortrait capture = Robolectric.buildActivity(CaptureActivityPortrait.class,
                new Intent(captureIntent).putExtra("scan.code", code)).setup().get();
        idle();
        assertTrue(capture.isFinishing());
        // Hands the capture screen's own result code and data back to the scan screen, as if the
        // system had returned from the capture.
        shadowOf(scan).receiveResult(captureIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
        return openStartedMainScreen(scan);
    }

    /**
     * Expects the scan screen to have started the main screen and to be finishing, then sets up
     * the main screen with that same intent so that its extras are kept.
     */
    static Theme8MainActivity openStartedMainScreen(ScanActivity scan) {
        Intent started = shadowOf(scan).getNextStartedActivity();
        assertEquals(Theme8MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(scan.isFinishing());
        Theme8MainActivity main = Robolectric.buildActivity(Theme8MainActivity.class, started).setup().get();
        idle();
        return main;
    }

    /** The titles of the side menu's rows, as the list shows them. */
    public static List<String> menuTitles(Theme8MainActivity main) {
        ListView list = main.findViewById(R.id.listview);
        List<String> titles = new ArrayList<>();
        // Each row is built anew with no view to reuse, so the text is whatever the adapter binds
        // right now. Child rows show up only after their group is expanded, for example Shirts
        // after Shop.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.menuTitleTv);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    static void idle() {
        // Runs only the tasks that are already due and does not advance the clock, so delayed
        // tasks stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanningAStoreCodeOpensItsMainScreenWithTheMenu() {
        Theme8MainActivity main = scanToMainScreen("DEMO-8");

        assertEquals("demo-app-1", BelritoApplication.instance.applicationId);
        assertEquals("preview-token-demo", BelritoApplication.instance.preferences.getString("previewAccessToken", ""));
        List<String> titles = menuTitles(main);
        assertEquals("Home", titles.get(0));
        assertTrue(titles.contains("Shop"));
        assertTrue(titles.contains("About us"));
        assertEquals("menu-home", main.menuAdapter.selectedId);
        assertEquals(View.VISIBLE, main.companyIcon.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.titleTv).getVisibility());
        // The window background must be opaque white.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void aSavedPreviewSessionOpensTheStoreWithoutAScan() {
        // Storing the preview token, app id, store URL and name beforehand lets the scan screen
        // start the main screen at once, with no capture step.
        BelritoApplication.instance.preferences.edit()
                .putString("previewAccessToken", "preview-token-demo")
                .putString("previewApplicationId", "demo-app-1")
                .putString("previewStoreUrl", "belrito-demo.myshopify.com")
                .putString("previewStoreName", "Belrito Demo Store")
                .apply();

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        Theme8MainActivity main = openStartedMainScreen(scan);

        assertEquals("demo-app-1", BelritoApplication.instance.applicationId);
        assertEquals("Home", menuTitles(main).get(0));
    }

    @Test
    public void aRequiredUpdateShowsTheForceUpdateDialogAndNothingElse() throws Exception {
        // Starts from the stub data with the app property forceUpdate set to true, writes it to a
        // temporary file and points store.data at that file.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/store-data.json")), "UTF-8"));
        data.getJSONObject("app").getJSONObject("properties").put("forceUpdate", true);
        File file = File.createTempFile("store-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        System.setProperty("store.data", file.getPath());
        // A saved token skips the scan, so reaching the dialog depends only on the forceUpdate
        // check.
        BelritoApplication.instance.preferences.edit().putString("previewAccessToken", "preview-token-demo").apply();

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is showing, no other screen may have been started.
        assertNull(shadowOf(scan).getNextStartedActivity());
        // The positive button opens the store listing with ACTION_VIEW. That is the only screen
        // started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.storeviewer", store.getDataString());
    }
}
