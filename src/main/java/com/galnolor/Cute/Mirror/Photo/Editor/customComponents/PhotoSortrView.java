package com.galnolor.Cute.Mirror.Photo.Editor.customComponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Sticker layer laid over the cells. Stickers are drawn in list order, so the last one is on top.
 * A touch that hits no sticker is not taken, so it goes on to the cells below. In remove mode
 * (toggleEditMode) a touch on a sticker removes it.
 */
public class PhotoSortrView extends View {

    /**
     * One sticker: its drawable resource, the loaded drawable, its centre and its drawn size.
     */
    private static class Sticker {
        int resId;
        Drawable drawable;
        float centerX;
        float centerY;
        int width;
        int height;

        Sticker(int resId, float centerX, float centerY) {
            this.resId = resId;
            this.centerX = centerX;
            this.centerY = centerY;
        }

        boolean contains(float x, float y) {
            return Math.abs(x - centerX) <= width / 2f && Math.abs(y - centerY) <= height / 2f;
        }
    }

    OnItemTouchListener listener;
    /** The sticker list; it is the list given to setImages, so add and remove show there. */
    ArrayList images = new ArrayList();
    Sticker selected;
    boolean dragging = false;
    boolean removeMode = false;
    float lastX;
    float lastY;
    Paint framePaint = new Paint();

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    public void setListener(OnItemTouchListener listener) {
        this.listener = listener;
    }

    /**
     * images becomes the sticker list: addPin adds to it and a removal takes from it.
     */
    public void setImages(ArrayList images) {
        this.images = images;
    }

    /**
     * Loads the drawable of every sticker that has none.
     */
    public void loadImages() {
        for (int i = 0; i < images.size(); i++) {
            Sticker sticker = (Sticker) images.get(i);
            if (sticker.drawable == null)
                load(sticker);
        }
        invalidate();
    }

    /**
     * Drops every sticker's drawable; loadImages brings them back.
     */
    public void unloadImages() {
        for (int i = 0; i < images.size(); i++)
            ((Sticker) images.get(i)).drawable = null;
    }

    /**
     * Adds drawable resId as a sticker in the middle of the view, at its own size shrunk to fit
     * the view. select true makes it the selected sticker.
     */
    @SuppressWarnings("unchecked")
    public void addPin(int resId, boolean select) {
        Sticker sticker = new Sticker(resId, getWidth() / 2f, getHeight() / 2f);
        load(sticker);
        images.add(sticker);
        if (select)
            selected = sticker;
        invalidate();
    }

    /**
     * Turns remove mode on or off and tells the listener: -1 for on, 0 for off.
     */
    public void toggleEditMode() {
        removeMode = !removeMode;
        if (listener != null)
            listener.updateRemoveIcon(removeMode ? -1 : 0);
    }

    /**
     * Clears the selection, so its frame is not part of the saved picture.
     */
    public void prepareForSave() {
        clearSelection();
    }

    private void clearSelection() {
        dragging = false;
        if (selected != null) {
            selected = null;
            if (listener != null)
                listener.onSelectionCleared(-1);
            invalidate();
        }
    }

    /**
     * Loads the drawable and sets the sticker's size: the intrinsic size, scaled down (keeping its
     * shape) when it is larger than the view.
     */
    @SuppressWarnings("deprecation")
    private void load(Sticker sticker) {
        sticker.drawable = getResources().getDrawable(sticker.resId);
        if (sticker.width > 0 && sticker.height > 0)
            return;
        float w = sticker.drawable.getIntrinsicWidth();
        float h = sticker.drawable.getIntrinsicHeight();
        if (getWidth() > 0 && getHeight() > 0) {
            float fit = Math.min(1f, Math.min(getWidth() / w, getHeight() / h));
            w *= fit;
            h *= fit;
        }
        sticker.width = Math.round(w);
        sticker.height = Math.round(h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < images.size(); i++) {
            Sticker sticker = (Sticker) images.get(i);
            if (sticker.drawable == null)
                continue;
            int left = Math.round(sticker.centerX - sticker.width / 2f);
            int top = Math.round(sticker.centerY - sticker.height / 2f);
            sticker.drawable.setBounds(left, top, left + sticker.width, top + sticker.height);
            sticker.drawable.draw(canvas);
            if (sticker == selected)
                canvas.drawRect(left, top, left + sticker.width, top + sticker.height, framePaint);
        }
    }

    /**
     * A DOWN on a sticker (topmost first) selects it for dragging, or removes it in remove mode.
     * A DOWN on no sticker clears the selection and returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Sticker hit = null;
                for (int i = images.size() - 1; i >= 0 && hit == null; i--) {
                    Sticker sticker = (Sticker) images.get(i);
                    if (sticker.contains(x, y))
                        hit = sticker;
                }
                if (hit == null) {
                    clearSelection();
                    return false;
                }
                if (removeMode) {
                    if (hit == selected)
                        clearSelection();
                    images.remove(hit);
                    hit.drawable = null;
                    invalidate();
                    return true;
                }
                selected = hit;
                dragging = true;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    selected.centerX += x - lastX;
                    selected.centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
