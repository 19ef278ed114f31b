/*
 * Exercises EditorActivity under Robolectric once a photo has arrived: rotation by EXIF, page and
 * canvas layout, filters and textures, saving, wallpaper, sharing and back handling. Most tests
 * begin with startWithPhoto, which answers the editor's pick request with a bundled asset path and
 * then waits through finishLoad. Bitmaps and views are read only after loadTask has completed and
 * the main looper has been idled, because the loaded result reaches the views on the main thread.
 * pickFromList chains a toolbar click, a list tap and the same wait.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.galnolor.Cute.Mirror.Photo.Editor.utils.ImageFileStoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * What the editor does, each after a photo was picked, as the launcher and picker hand it over.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Launching with camera false makes the editor start a pick request at once. The reply reuses
     * that request's intent and carries an asset path with single_isOnSdCard false, which is the
     * shape PickerTest expects for a bundled photo. External storage is marked mounted before the
     * activity is built.
     */
    static EditorActivity startWithPhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent().putExtra("camera", false)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("single_path", "photos/beach.jpg").putExtra("single_isOnSdCard", false));
        finishLoad(editor);
        return editor;
    }

    /**
     * The order matters here: the future is awaited first, and a TimeoutException fails the test
     * after 10 seconds. Only then is the main looper drained, so that work the load posted is run
     * before any assertion reads it.
     */
    static void finishLoad(EditorActivity editor) throws Exception {
        editor.loadTask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The button click fills bgListView before the tap. The tap passes no view and id 0, so only
     * the position is given. The wait afterwards lets the change the item starts finish loading.
     */
    static void pickFromList(EditorActivity editor, View button, int position) throws Exception {
        button.performClick();
        editor.bgListView.performItemClick(null, position, 0);
        finishLoad(editor);
    }

    /**
     * Writes a blank ARGB_8888 bitmap at JPEG quality 90. Callers care only about its width and
     * height.
     */
    static void writeJpeg(File file, int width, int height) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void cameraPhotoIsTurnedByExifAndShown() throws Exception {
        // With camera true the editor asks for ACTION_IMAGE_CAPTURE and names its own output file
        // in EXTRA_OUTPUT. The test then plays the camera app by writing to that file.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent().putExtra("camera", true)).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(".savecamera.jpg", photo.getName());
        // A 200×100 JPEG tagged ROTATE_90 is expected to load as 100 wide and 200 high, so the
        // EXIF turn must be applied to originalBitmap.
        writeJpeg(photo, 200, 100);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // The result data is null: the editor has to read the photo back from the file it named,
        // not from the returned intent.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        finishLoad(editor);
        assertEquals(100, editor.originalBitmap.getWidth());
        assertEquals(200, editor.originalBitmap.getHeight());
        assertEquals(1, editor.mainLayout.getChildCount());
        assertEquals(View.GONE, editor.progressBar.getVisibility());
    }

    @Test
    public void resolutionItemShapesTheCanvas() throws Exception {
        // Mode item 5 followed by resolution item 1 gives a 320×240 canvas. The layout height
        // follows the canvas height of 240, and the current page is rebuilt in that shape, so each
        // of its two stacked cells is 240 / 2 = 120 high.
        EditorActivity editor = startWithPhoto();
        pickFromList(editor, editor.modeButton, 5);
        pickFromList(editor, editor.resoButton, 1);
        assertEquals(320, editor.canvasWidth);
        assertEquals(240, editor.canvasHeight);
        assertEquals(240, editor.mainLayout.getLayoutParams().height);
        // page 5 again: two full-width cells, one above the other, in the new shape
        assertEquals(5, editor.pageIndex);
        assertEquals(2, editor.mainLayout.getChildCount());
        assertEquals(120, editor.mainLayout.getChildAt(1).getLayoutParams().height);
        assertEquals(View.VISIBLE, editor.mainLayout.getVisibility());
    }

    @Test
    public void effectItemsFilterThePhotoAndTexturesGoBehind() throws Exception {
        EditorActivity editor = startWithPhoto();
        // The bundled photo has red unlike blue at (10,10). Without that, the gray check below
        // would prove nothing.
        int original = editor.originalBitmap.getPixel(10, 10);
        assertNotEquals(Color.red(original), Color.blue(original));

        // Filter item 1 is expected to gray the edit copy, with all three channels equal within 1.
        // The photo view's background stays a transparent colour.
        pickFromList(editor, editor.effectButton, 1);
        int gray = editor.editBitmap.getPixel(10, 10);
        assertEquals(Color.red(gray), Color.green(gray), 1);
        assertEquals(Color.red(gray), Color.blue(gray), 1);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) editor.photoView.getBackground()).getColor());

        // The item count comes from the number_of_filter string resource. Position filters + 2 is
        // expected to select texture2. The edit pixel matching the original shows that choosing a
        // texture drops the earlier gray filter and draws the texture behind the photo.
        int filters = Integer.parseInt(editor.getString(R.string.number_of_filter));
        editor.effectButton.performClick();
        editor.bgListView.performItemClick(null, filters + 2, 0);
        finishLoad(editor);
        assertEquals(original, editor.editBitmap.getPixel(10, 10));
        assertEquals(R.drawable.texture2, shadowOf(editor.photoView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void saveWritesJpegToGallery() throws Exception {
        EditorActivity editor = startWithPhoto();
        // The save folder is taken from the same ImageFileStoreImpl the editor uses. Passing an
        // empty name gives the folder itself.
        File folder = new ImageFileStoreImpl(editor).getFile("").getAbsoluteFile();
        editor.saveButton.performClick();
        // Dialog item 0 is the save action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Names starting with a dot are skipped, which keeps hidden files such as the camera's
        // .savecamera.jpg out of the count of exactly one saved JPEG.
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpg") && !name.startsWith("."));
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals(editor.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());
        // No list is open, so one back press right after saving is expected to finish the
        // activity. The exit dialog seen in the back test below does not appear here.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void wallpaperIsSetDirectlyOrFromTheCrop() throws Exception {
        EditorActivity editor = startWithPhoto();
        WallpaperManager wallpaper = WallpaperManager.getInstance(editor);
        // With checkActivities true, Robolectric throws when no activity resolves a started
        // intent. The crop request then fails, and the editor is expected to set the wallpaper
        // itself, scaled to the screen height.
        shadowOf(editor.getApplication()).checkActivities(true);
        editor.saveButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Bitmap direct = shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(editor.displayMetrics.heightPixels, direct.getHeight());

        // With the check off, the crop intent starts under request code 555. Its output extra
        // names Background.jpg inside a folder named after the package on external storage.
        shadowOf(editor.getApplication()).checkActivities(false);
        editor.saveButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(555, crop.requestCode);
        File background = new File(((android.net.Uri) crop.intent.getParcelableExtra("output")).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getPackageName() + "/Background.jpg"), background);
        // A 30×40 JPEG stands in for the cropped image the crop activity would write.
        writeJpeg(background, 30, 40);
        // A result of 555 whose data is null must neither set the wallpaper nor end the activity.
        editor.onActivityResult(555, Activity.RESULT_OK, null);
        assertFalse(editor.isFinishing());
        // Only a result that carries crop "true" is expected to load Background.jpg as the
        // wallpaper, hence the width of 30.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
        assertEquals(30, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(editor.getString(R.string.wallpaperSuccessfullySet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersInstalledTargetsAndDeletesTheFile() throws Exception {
        EditorActivity editor = startWithPhoto();
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Share");
        // Registers a fake activity that accepts ACTION_SEND for image/jpeg under that package.
        // The editor's share list is expected to offer it as its first of two entries, labelled
        // with the app's name.
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/jpeg");
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(instagram, filter);

        editor.shareButton.performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, choice.getListView().getCount());
        assertEquals("Instagram", choice.getListView().getItemAtPosition(0));
        // The share file is written before the user picks a target, and it must still exist while
        // the choice is open.
        assertTrue(editor.pendingShareFile.exists());

        shadowOf(choice).clickOnItem(0);
        // Picking the entry starts a chooser under request code 100. The chooser wraps an
        // EXTRA_INTENT locked to that package.
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", target.getPackage());

        // The chooser's result, whatever the target did, is expected to delete the pending share
        // file.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertFalse(editor.pendingShareFile.exists());
    }

    @Test
    public void backLeavesAListThenAsksBeforeEnding() throws Exception {
        EditorActivity editor = startWithPhoto();
        // The scroll is set to 40 before the list opens and then reset to 0, so that the back
        // press must restore the saved position rather than keep the current one.
        editor.horizontalScroll.scrollTo(40, 0);
        editor.pinsButton.performClick();
        assertEquals(View.VISIBLE, editor.bgsContainer.getVisibility());
        assertEquals(View.GONE, editor.saveButton.getVisibility());
        editor.horizontalScroll.scrollTo(0, 0);

        // The first back press only closes the open list: the container hides, the save button
        // returns and the scroll goes back to savedScrollX.
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, editor.bgsContainer.getVisibility());
        assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
        assertEquals(editor.savedScrollX, editor.horizontalScroll.getScrollX());
        assertFalse(editor.isFinishing());

        // With no list open, back shows the exit dialog. The activity finishes only after its
        // positive button.
        editor.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.exitDialog), shadowOf(exit).getMessage());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
