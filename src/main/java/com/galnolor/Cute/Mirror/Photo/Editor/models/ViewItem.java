package com.galnolor.Cute.Mirror.Photo.Editor.models;

import android.widget.RelativeLayout;

/**
 * One cell of a page: its view id, mirror mode (0 to 4) and place in mainLayout.
 */
public class ViewItem {
    int id;
    int mirrorMode;
    RelativeLayout.LayoutParams layoutParams;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMirrorMode() {
        return mirrorMode;
    }

    public void setMirrorMode(int mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
