/*
 * Runs the start path as a single printed walkthrough. It scans to the main screen, opens the side
 * menu and waits for it to settle, and prints the menu titles and every visible text. It then
 * draws the whole window into an ARGB_8888 bitmap and saves it as a PNG. The density qualifier
 * fixes the screen at 360×640 dp, and native graphics mode makes the drawing produce real pixels.
 */
package com.belrito.base.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrito.theme8.activity.Theme8MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app at its launcher on the stand-in data, scans the demo
 * store code, prints the main screen's visible texts and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartExample {

    @Test
    public void start() throws Exception {
        Theme8MainActivity main = ScanActivityTest.scanToMainScreen("DEMO-8");
        main.findViewById(app.shop.R.id.menu_button).performClick();
        // Moves the clock forward one second so that the menu's opening animation finishes before
        // the texts are read and the window is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = main.getWindow().getDecorView();
        System.out.println("Menu: " + ScanActivityTest.menuTitles(main));
        System.out.println("Main screen texts:");
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size. The view has to be drawn into it after
        // setup, because before layout its width and height would be zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream throws. PNG is lossless, so the
        // quality value of 100 has no effect on the output.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/main-screen.png");
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE ends the walk for its whole
     * subtree, so hidden children are never printed. Empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
