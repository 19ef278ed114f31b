/*
 * Starts the app as the launcher would and checks that MainActivity comes up with both the gallery
 * and camera buttons visible. The first test also draws the window into a PNG under
 * target/screenshots, a path relative to the directory the test runs in. The second test checks
 * that each button opens EditorActivity with the camera extra set to match the button.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher intent; the README's start command runs this class, which
 * writes the screen it shows to target/screenshots/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherShowsGalleryAndCamera() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest's launcher entry, so this checks the
        // manifest as well as the activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The looper is drained so that layout has run. The decor view then has a real width and
        // height, and Bitmap.createBitmap throws on a zero size.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.galleryB).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cameraB).getVisibility());

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/screenshots/launcher.png");
        // mkdirs creates the screenshots folder on the first run and does nothing if it already
        // exists.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        assertTrue(file.length() > 0);
    }

    @Test
    public void buttonsStartEditorWithCameraExtra() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.galleryB).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), gallery.getComponent().getClassName());
        // The default true means this passes only if the gallery button sets the extra to false
        // explicitly. The camera check below uses the opposite default for the same reason.
        assertFalse(gallery.getBooleanExtra("camera", true));
        activity.findViewById(R.id.cameraB).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("camera", false));
    }
}
