/*
 * Drives a running EditorActivity with clicks and raw touch events under Robolectric with native
 * graphics, then checks view geometry and drawn pixels. onPageOne gives the editor a two-colour
 * photo and picks page 1, so the mirror's left-right flip shows as swapped colours. draw renders a
 * single view at its own size for pixel checks.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galnolor.Cute.Mirror.Photo.Editor.customComponents.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/**
 * The custom components in the running editor: the horizontal list, the mirror cells and the
 * sticker layer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentsTest {

    /** With a photo left half red, right half blue, taps row 1 of the mode list. */
    private static EditorActivity onPageOne() throws Exception {
        EditorActivity a = EditorTest.startWithPhoto();
        int[] colors = new int[320 * 320];
        for (int i = 0; i < colors.length; i++)
            colors[i] = i % 320 < 160 ? Color.RED : Color.BLUE;
        // Replacing editBitmap before the mode click means the pages built after the tap use the
        // split photo, red for x below 160 and blue from 160 on.
        a.editBitmap = Bitmap.createBitmap(colors, 320, 320, Bitmap.Config.ARGB_8888);
        a.modeButton.performClick();
        // Runs the main looper's queued work so the list's rows exist before tapRow looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(a.bgListView, 1);
        EditorTest.finishLoad(a);
        return a;
    }

    private static void tapRow(HorizontalListView list, int position) {
        // The list holds only its visible children, so the child index is the position minus the
        // first visible position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static boolean touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The result of dispatchTouchEvent says whether any view took the event, which the sticker
        // test checks directly.
        return v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void listTapLoadsThatPage() throws Exception {
        EditorActivity a = onPageOne();
        assertEquals(1, a.pageIndex);
        // Page 1 has two cells, each 160 px wide, with the second starting where the first ends.
        assertEquals(2, a.mainLayout.getChildCount());
        assertEquals(160, a.mainLayout.getChildAt(0).getWidth());
        assertEquals(160, a.mainLayout.getChildAt(1).getLeft());
    }

    @Test
    public void modeOneCellIsFlipped() throws Exception {
        EditorActivity a = onPageOne();
        Bitmap plain = draw(a.mainLayout.getChildAt(0));
        Bitmap flipped = draw(a.mainLayout.getChildAt(1));
        // The plain cell shows the photo's red half on its left and blue on its right. The mode-1
        // cell draws the same crop flipped, so the colours swap sides and the halves meet at the
        // shared edge.
        assertEquals(Color.RED, plain.getPixel(2, 100));
        assertEquals(Color.BLUE, plain.getPixel(157, 100));
        assertEquals(Color.BLUE, flipped.getPixel(2, 100));
        assertEquals(Color.RED, flipped.getPixel(157, 100));
    }

    @Test
    public void dragMovesMirrorCellTheOtherWay() throws Exception {
        EditorActivity a = onPageOne();
        View right = a.mainLayout.getChildAt(1);
        Bitmap before = draw(right);
        View screen = a.getWindow().getDecorView();
        int[] at = new int[2];
        a.mainLayout.getChildAt(0).getLocationInWindow(at);
        // With no stickers, the sticker layer refuses the DOWN, so the touch reaches the left,
        // plain cell.
        touch(screen, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 100);
        // The finger moves 40 px right, so the plain cell's offset grows by 40. The mirror cell
        // takes the same offset and draws it flipped, which moves its content 40 px left.
        touch(screen, MotionEvent.ACTION_MOVE, at[0] + 90, at[1] + 100);
        assertMovedLeft40(before, draw(right));
        // The check runs once after MOVE and once after UP, since the cell reports a drag and a
        // drop separately.
        touch(screen, MotionEvent.ACTION_UP, at[0] + 90, at[1] + 100);
        assertMovedLeft40(before, draw(right));
        assertEquals(40f, a.touchX, 0f);
    }

    private static void assertMovedLeft40(Bitmap before, Bitmap after) {
        int[] expected = new int[120];
        int[] moved = new int[120];
        // Row y 100, pixels 40 to 159 before must equal pixels 0 to 119 after, which is a shift of
        // exactly 40 px left.
        before.getPixels(expected, 0, 120, 40, 100, 120, 1);
        after.getPixels(moved, 0, 120, 0, 100, 120, 1);
        assertArrayEquals(expected, moved);
    }

    @Test
    public void stickerIsAddedDraggedAndRemoved() throws Exception {
        EditorActivity a = EditorTest.startWithPhoto();
        a.pinsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View layer = a.photoView;
        float cx = layer.getWidth() / 2f;
        float cy = layer.getHeight() / 2f;
        // No sticker exists yet, so a DOWN at the centre is refused.
        assertFalse(touch(layer, MotionEvent.ACTION_DOWN, cx, cy));
        // The added sticker sits at the layer's centre, so the same DOWN is now taken.
        tapRow(a.bgListView, 0);
        assertTrue(touch(layer, MotionEvent.ACTION_DOWN, cx, cy));
        touch(layer, MotionEvent.ACTION_MOVE, cx + 80, cy);
        touch(layer, MotionEvent.ACTION_UP, cx + 80, cy);
        // The old centre falls outside the moved sticker only if the sticker is under 160 px wide.
        assertFalse(touch(layer, MotionEvent.ACTION_DOWN, cx, cy));
        assertTrue(touch(layer, MotionEvent.ACTION_DOWN, cx + 80, cy));
        touch(layer, MotionEvent.ACTION_UP, cx + 80, cy);

        a.removeButton.performClick();
        assertEquals(R.drawable.remove_btnsel, shadowOf(a.removeButton.getDrawable()).getCreatedFromResId());
        // In remove mode the first DOWN removes the sticker and is taken. The second finds nothing
        // there.
        assertTrue(touch(layer, MotionEvent.ACTION_DOWN, cx + 80, cy));
        assertFalse(touch(layer, MotionEvent.ACTION_DOWN, cx + 80, cy));
        a.removeButton.performClick();
        assertEquals(R.drawable.remove_btn, shadowOf(a.removeButton.getDrawable()).getCreatedFromResId());
    }
}
