/*
 * Checks the bitmap helpers against files written into the app's cache folder: BitmapLoader's
 * down-sampling and its null results, BitmapRotator's turn by EXIF orientation, and
 * ImageFileStoreImpl's round trip from stream to file. jpeg and file are shared with PickerTest to
 * make its input files.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.galnolor.Cute.Mirror.Photo.Editor.utils.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    /**
     * The pixels are blank. Only the JPEG's size matters to callers.
     */
    static File jpeg(String name, int width, int height) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return file(name, bytes.toByteArray());
    }

    static File file(String name, byte[] bytes) throws Exception {
        // Any earlier file of the same name in the cache folder is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void loaderSamplesDownOrGivesNull() throws Exception {
        // 2000×1600 asked for within 400×400 loads as 500×400, which matches a sample size of 4 on
        // both sides. Each side stays at least as large as requested.
        Bitmap big = BitmapLoader.loadFromPath(jpeg("big.jpg", 2000, 1600).getPath(), 400, 400);
        assertEquals(500, big.getWidth());
        assertEquals(400, big.getHeight());
        // Bytes that do not decode as an image, and an asset that is missing, both give null
        // rather than an exception.
        assertNull(BitmapLoader.loadFromPath(file("notes.jpg", "text".getBytes()).getPath(), 400, 400));
        Context context = RuntimeEnvironment.getApplication();
        Bitmap asset = BitmapLoader.loadFromContext(context, "photos/beach.jpg", 100, 100);
        assertEquals(240, asset.getWidth());
        assertEquals(180, asset.getHeight());
        assertNull(BitmapLoader.loadFromContext(context, "photos/missing.jpg", 100, 100));
    }

    @Test
    public void rotatorTurnsByExifOrientationOnly() throws Exception {
        String path = jpeg("turned.jpg", 40, 20).getPath();
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // ROTATE_90 swaps the sides, so 40×20 becomes 20×40.
        Bitmap turned = BitmapRotator.rotate(path, photo);
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // With no orientation tag, the same bitmap instance comes back unchanged.
        assertSame(photo, BitmapRotator.rotate(jpeg("plain.jpg", 40, 20).getPath(), photo));
    }

    @Test
    public void fileStoreSavesReadableJpegInItsNewFolder() throws Exception {
        ImageFileStoreImpl store = new ImageFileStoreImpl(RuntimeEnvironment.getApplication());
        // The name given to openOutputStream is mapped by getFile to the file that is read back
        // below. The expected width and height show that the JPEG was written in full once the
        // stream was closed.
        OutputStream out = store.openOutputStream("a.jpg");
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        Bitmap back = BitmapFactory.decodeFile(store.getFile("a.jpg").getPath());
        assertEquals(30, back.getWidth());
        assertEquals(20, back.getHeight());
    }
}
