/*
 * Checks the three action buttons on belarus. Set (pharma) makes the selected bitmap the system
 * wallpaper and opens sanjiv with "Wallpaper set". Save (travis) asks for storage, copies the raw
 * image unchanged into Downloads, records it in MediaStore and opens sanjiv with the saved path.
 * Share (luther) writes a PNG into the cache and offers it through a chooser as a FileProvider
 * content URI.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WallpaperActionsTest extends Harness {

    @Test
    public void setMakesTheSelectedWallpaperTheSystemOneAndOpensTheResultScreen() {
        belarus activity = launch();
        activity.findViewById(R.id.pharma).performClick();
        // The shadow keeps the bitmap set for each flag, so a non-null FLAG_SYSTEM entry shows
        // that set reached the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        Intent result = next(activity);
        assertEquals(sanjiv.class.getName(), result.getComponent().getClassName());
        sanjiv screen = open(sanjiv.class, result).get();
        assertEquals("Wallpaper set", ((TextView) screen.findViewById(R.id.fathers)).getText().toString());
    }

    @Test
    public void saveAsksForStorageThenCopiesTheWallpaperToDownloads() throws Exception {
        belarus activity = launch();
        activity.findViewById(R.id.travis).performClick();
        // The first press only requests the permission. The test grants it on the shadow and then
        // calls onRequestPermissionsResult itself, because Robolectric does not answer the
        // request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The file name is "LotusDulal_" plus the resource name plus ".jpg". Byte equality with
        // raw lotus_red shows that the file was copied, not re-encoded.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "LotusDulal_lotus_red.jpg");
        assertArrayEquals(activity.getResources().openRawResource(R.raw.lotus_red).readAllBytes(), new FileInputStream(saved).readAllBytes());

        // The first insert registers the saved file under the external images URI, with DATA set
        // to the file's absolute path.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));

        sanjiv screen = open(sanjiv.class, next(activity)).get();
        assertEquals("Saved to Download/LotusDulal_lotus_red.jpg", ((TextView) screen.findViewById(R.id.fathers)).getText().toString());

        // A second save with the permission already granted leaves the file byte-equal to the
        // resource.
        activity.findViewById(R.id.travis).performClick();
        assertArrayEquals(activity.getResources().openRawResource(R.raw.lotus_red).readAllBytes(), new FileInputStream(saved).readAllBytes());
    }

    @Test
    public void shareOffersAPngOfTheWallpaperThroughTheFileProvider() {
        // Granted before launch, so share needs no permission round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        belarus activity = launch();
        activity.findViewById(R.id.luther).performClick();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name and its path is images/image.png. The matching
        // file in the cache directory must be non-empty.
        assertEquals("content://com.pelrara.wallpaper.lotusdulalwallpaperhd/images/image.png", stream.toString());
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
    }
}
