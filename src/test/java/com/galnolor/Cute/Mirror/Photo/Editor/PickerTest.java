/*
 * Checks PhotoPickerActivity and how the editor reacts to what it returns, plus the multi-select
 * limit of GalleryAdapter. Media stands in for MediaStore and answers every query with the single
 * file held in the static field path. pick runs the picker to a tap or a back press, and
 * editorPicking hands the picker's result to a waiting editor. ImageLoader is a process-wide
 * singleton, so it is torn down after each test that may have set it up.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.galnolor.Cute.Mirror.Photo.Editor.adapters.GalleryAdapter;
import com.galnolor.Cute.Mirror.Photo.Editor.customComponents.PhotoItemView;
import com.galnolor.Cute.Mirror.Photo.Editor.models.GalleryItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

    /**
     * Read by Media on each query. A test sets it before registering the provider that will serve
     * it.
     */
    static String path;

    /**
     * Ignores the URI, selection and order of every query and returns one row whose DATA column
     * holds path. Insert, delete and update change nothing.
     */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void destroyImageLoader() {
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();
    }

    static ShadowActivity pick(Intent intent, int position) {
        // The intent is copied so that building the picker cannot change the caller's intent,
        // which editorPicking later uses as the request key.
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, new Intent(intent)).setup().get();
        // A negative position stands for the user backing out. Any other value taps that grid cell
        // with no view given.
        if (position < 0)
            picker.onBackPressed();
        else
            ((GridView) picker.findViewById(R.id.gridGallery)).performItemClick(null, position, 0);
        assertTrue(picker.isFinishing());
        return shadowOf(picker);
    }

    static EditorActivity editorPicking(int position) {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class,
                new Intent().putExtra("camera", false)).setup().get();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ShadowActivity picker = pick(intent, position);
        // Forwards the picker's own result code and data, so the editor sees exactly what the
        // picker set.
        shadowOf(editor).receiveResult(intent, picker.getResultCode(), picker.getResultIntent());
        return editor;
    }

    @Test
    public void pickerReturnsTappedPhotoOrCancels() throws Exception {
        Intent intent = new Intent("mirror.ACTION_PICK");
        assertEquals(PhotoPickerActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        path = UtilsTest.jpeg("media.jpg", 40, 30).getPath();
        // "media" is the MediaStore authority, so the picker's image query reaches Media and
        // returns the JPEG just written.
        Robolectric.setupContentProvider(Media.class, "media");
        Intent media = pick(intent, 0).getResultIntent();
        assertEquals(path, media.getStringExtra("single_path"));
        // A MediaStore file comes back flagged true, whereas the editor tests send a bundled asset
        // with false.
        assertTrue(media.getBooleanExtra("single_isOnSdCard", false));
        assertEquals(Activity.RESULT_CANCELED, pick(intent, -1).getResultCode());
    }

    // The tapped bundled photo (no MediaStore here) must reach the editor as an asset path.
    @Test
    public void editorShowsPickedPhotoOnPageZero() throws Exception {
        EditorActivity editor = editorPicking(0);
        editor.loadTask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.mainLayout.getChildCount());
        assertTrue(editor.mainLayout.getChildAt(0) instanceof PhotoItemView);
        assertNotNull(editor.originalBitmap);
    }

    @Test
    public void editorEndsWhenPickCancelledOrUndecodable() throws Exception {
        // A cancelled pick ends the editor. A file that cannot be decoded as an image ends it too,
        // and shows the toast checked below.
        assertTrue(editorPicking(-1).isFinishing());
        path = UtilsTest.file("notes.jpg", "text".getBytes()).getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        assertTrue(editorPicking(0).isFinishing());
        assertEquals("The photo could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multiSelectionStopsAtSixAndKeepsAdapterOrder() {
        // The adapter needs an initialised ImageLoader. destroyImageLoader releases it after the
        // test.
        ImageLoader loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        GalleryAdapter adapter = new GalleryAdapter(RuntimeEnvironment.getApplication(), loader);
        adapter.setMultiSelect(true);
        ArrayList<GalleryItem> items = new ArrayList<>();
        for (int i = 0; i < 8; i++)
            items.add(new GalleryItem());
        adapter.setItems(items);
        View row = null;
        // 4 comes seventh: refused until 5 is untoggled
        for (int i : new int[] {7, 5, 3, 1, 0, 2, 4, 5, 4})
            adapter.toggleSelection(row = adapter.getView(i, null, null), i);
        assertEquals("You can select up to six photos", ShadowToast.getTextOfLatestToast());
        // row is the view from the last toggle, item 4's, whose marker must show as selected.
        assertTrue(row.findViewById(R.id.imgQueueMultiSelected).isSelected());
        // Removing index 6 and then index 5 leaves items 0 to 4 and 7 in adapter order. This is
        // the order getSelectedItems must return, not the order the items were tapped.
        items.remove(6);
        items.remove(5);
        assertEquals(items, adapter.getSelectedItems());
    }
}
