/*
 * Launches belarus through a launcher intent under Robolectric with native graphics, then pumps
 * the main looper until the activity has a preview bitmap. It then draws the window's decor view
 * into a bitmap and writes it as a PNG under target, printing the absolute path. It runs as a
 * JUnit method only so that the Robolectric runner supplies the Android environment.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (no test): launches belarus in Robolectric, Android's host here, as the launcher
 * does, lets the main looper run the config sync and the ad callbacks, and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.pelrara.wallpaper.lotusdulalwallpaperhd", belarus.class.getName());
        belarus activity = Robolectric.buildActivity(belarus.class, launch).setup().get();
        // Stops at the first of currentBitmap being set or 50 rounds of 100 ms sleep plus a
        // main-looper idle, so at most about 5 s pass. Sleeping lets background work finish, and
        // idling delivers what it posted. If the bitmap never arrives, the screenshot is still
        // taken of whatever is on screen.
        for (int i = 0; i < 50 && activity.currentBitmap == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory and made absolute so that the printed line
        // shows where the file landed.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
