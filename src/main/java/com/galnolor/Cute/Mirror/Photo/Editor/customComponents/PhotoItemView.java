package com.galnolor.Cute.Mirror.Photo.Editor.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One mirror cell of a page. The photo is drawn scaled to fill the cell (centre-crop) and shifted
 * by an offset kept in the photo's own frame. The mirror mode is applied on top as a canvas
 * transform about the cell's centre: 0 plain, 1 flipped left-right, 2 flipped upside-down, 3 both
 * flips, 4 turned a quarter turn clockwise. Since all cells of a page share the same offset, the
 * mirrored halves stay joined.
 */
public class PhotoItemView extends View {

    OnItemMoveListener listener;
    int mirrorMode;
    Bitmap bitmap;
    int cellWidth;
    int cellHeight;
    /** Offset of the photo's centre from the cell's centre, in the photo's frame. */
    float offsetX;
    float offsetY;
    float lastX;
    float lastY;
    Matrix matrix = new Matrix();
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public PhotoItemView(Context context, OnItemMoveListener listener, int mirrorMode) {
        super(context);
        this.listener = listener;
        this.mirrorMode = mirrorMode;
    }

    /**
     * The cell is width x height. reset true centres the photo; false keeps the offset the user
     * dragged it to. A null bitmap draws nothing.
     */
    public void setImage(Bitmap bitmap, int width, int height, boolean reset) {
        this.bitmap = bitmap;
        cellWidth = width;
        cellHeight = height;
        if (reset) {
            offsetX = 0;
            offsetY = 0;
        }
        invalidate();
    }

    /**
     * Another cell is being dragged to offset x, y (photo frame).
     */
    public void followDrag(float x, float y) {
        offsetX = x;
        offsetY = y;
        invalidate();
    }

    /**
     * Another cell was dropped at offset x, y (photo frame).
     */
    public void followMove(float x, float y) {
        offsetX = x;
        offsetY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null)
            return;

        // With a quarter turn the photo fills the turned frame, so its sides are swapped.
        float frameWidth = (mirrorMode == 4) ? cellHeight : cellWidth;
        float frameHeight = (mirrorMode == 4) ? cellWidth : cellHeight;
        float scale = Math.max(frameWidth / bitmap.getWidth(), frameHeight / bitmap.getHeight());

        // Photo frame with its origin at the cell's centre.
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX - bitmap.getWidth() * scale / 2,
                offsetY - bitmap.getHeight() * scale / 2);

        canvas.save();
        canvas.translate(cellWidth / 2f, cellHeight / 2f);
        if (mirrorMode == 1)
            canvas.scale(-1, 1);
        else if (mirrorMode == 2)
            canvas.scale(1, -1);
        else if (mirrorMode == 3)
            canvas.scale(-1, -1);
        else if (mirrorMode == 4)
            canvas.rotate(90);
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }

    /**
     * Dragging moves the photo. The finger's movement is mapped back through the mirror mode into
     * the photo's frame before it is added to the offset.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (mirrorMode == 1 || mirrorMode == 3)
                    dx = -dx;
                if (mirrorMode == 2 || mirrorMode == 3)
                    dy = -dy;
                if (mirrorMode == 4) {
                    // Inverse of the clockwise quarter turn: (dx, dy) -> (dy, -dx).
                    float t = dx;
                    dx = dy;
                    dy = -t;
                }
                offsetX += dx;
                offsetY += dy;
                invalidate();
                if (listener != null)
                    listener.onItemDragged(getId(), offsetX, offsetY);
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null)
                    listener.onItemMoved(getId(), offsetX, offsetY);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
