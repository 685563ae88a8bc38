package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (no test): launches belarus in Robolectric, Android's host here, as the launcher
 * does, lets the main looper run the config sync and the ad callbacks, drags the gallery and writes
 * a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.pelrara.wallpaper.lotusdulalwallpaperhd", belarus.class.getName());
        belarus activity = Robolectric.buildActivity(belarus.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drags the gallery a thumbnail at a time, as a user looks through it, until its ad shows.
        Gallery gallery = activity.findViewById(R.id.bidders);
        for (int i = 0; i < gallery.getCount() && AdHelper.getNominateCount(activity, "gallery") == 0; i++) {
            long time = SystemClock.uptimeMillis();
            gallery.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 40, 0));
            gallery.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 40, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Gallery ads shown: " + AdHelper.getNominateCount(activity, "gallery"));
        // The gallery then selects the thumbnail it stopped at, and the preview is decoded for it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && activity.loadTask != null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
