/*
 * Checks the chooser activity conscience end to end under Robolectric's native graphics: the
 * gallery and default config loaded at launch, showing the selected image, setting it as the
 * wallpaper, saving it to Downloads after the storage permission, and sharing it as a PNG. Images
 * are compared by their centre pixel, and results are read from the prakriti preferences, the
 * started intents and the wallpaper shadow.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserTest extends AppTestBase {

    /**
     * Compares images by their centre pixel alone, so a scaled copy still matches the decoded
     * resource.
     */
    static int colorOf(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static int colorOf(conscience c, int res) {
        return colorOf(BitmapFactory.decodeResource(c.getResources(), res));
    }

    static void select(conscience chooser, int position) throws Exception {
        Gallery gallery = (Gallery) chooser.findViewById(R.id.href);
        // Setting the selection alone does nothing until a layout pass, which fires the selection
        // listener.
        gallery.setSelection(position);
        gallery.layout(0, 0, gallery.getWidth(), gallery.getHeight());
        // Twenty rounds of a 25 ms sleep and an idle, about 500 ms, let work on other threads post
        // its result back to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idle();
        }
    }

    @Test
    public void launchLoadsTableGalleryAndDefaultConfig() {
        conscience chooser = launch().get();
        assertEquals("chooser_now", prefs(chooser).getString("seite", null));
        assertEquals(4, ((Gallery) chooser.findViewById(R.id.href)).getCount());
        assertEquals(100, prefs(chooser).getLong("behaviour", 0));
        assertTrue(prefs(chooser).getString("boxes", "").contains("\"pierce\":\"standard\""));
        assertNull("the empty default rules load no ad", benchmarks.lastPlacement);
    }

    @Test
    public void selectingAThumbnailShowsItsFullImage() throws Exception {
        conscience chooser = launch().get();
        // Positions start at 0, so position 2 is the third image.
        select(chooser, 2);
        Bitmap shown = ((BitmapDrawable) ((ImageView) chooser.findViewById(R.id.vijay)).getDrawable()).getBitmap();
        assertEquals(colorOf(chooser, R.drawable.dolphin_3), colorOf(shown));
    }

    @Test
    public void setWallpaperCountsAndOpensResult() throws Exception {
        conscience chooser = launch().get();
        select(chooser, 1);
        chooser.findViewById(R.id.academic).performClick();
        // The wallpaper shadow holds the bitmap set for the system screen.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(chooser)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colorOf(chooser, R.drawable.dolphin_2), colorOf(wallpaper));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Both sacred and cincinnati stand at 1 after the single set.
        assertEquals(1, prefs(chooser).getLong("sacred", 0));
        assertEquals(1, prefs(chooser).getLong("cincinnati", 0));
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(hydro.class.getName(), next.getComponent().getClassName());
        assertEquals("Wallpaper set!", prefs(chooser).getString("archival", null));
    }

    @Test
    public void saveAsksPermissionThenCopiesTheImage() throws Exception {
        conscience chooser = launch().get();
        select(chooser, 3);
        // The first click only asks for the storage permission; the grant and its result are then
        // delivered by hand before clicking again.
        chooser.findViewById(R.id.decision).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(chooser).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(chooser.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooser.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        chooser.findViewById(R.id.decision).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wallpaper_dolphin_4.png");
        try (InputStream image = chooser.getResources().openRawResource(R.drawable.dolphin_4)) {
            // The saved file must be byte for byte the raw resource, not a re-encoded bitmap.
            assertArrayEquals(image.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals(2, shadowOf(chooser.getContentResolver()).getInsertStatements().size());
        assertEquals(hydro.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Saved to Downloads/wallpaper_dolphin_4.png", prefs(chooser).getString("archival", null));
        // mines counts both clicks, including the one that only asked for permission.
        assertEquals(2, prefs(chooser).getLong("mines", 0));
    }

    @Test
    public void shareSendsAPngThroughTheFileProvider() throws Exception {
        conscience chooser = launch().get();
        // Granting first lets the share click go straight to the chooser intent without a request.
        shadowOf(chooser.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooser.findViewById(R.id.stan).performClick();
        Intent chooserIntent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooserIntent.getAction());
        // ACTION_CHOOSER wraps the send intent under EXTRA_INTENT, with the image as a content URI
        // whose authority is the package name.
        Intent send = chooserIntent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.mimeren.wallpaper.dolphinbestwallpaper", uri.getAuthority());
        File file = new File(new File(chooser.getCacheDir(), "images"), "image.png");
        byte[] head = java.util.Arrays.copyOf(Files.readAllBytes(file.toPath()), 4);
        // The first four bytes are the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }
}
