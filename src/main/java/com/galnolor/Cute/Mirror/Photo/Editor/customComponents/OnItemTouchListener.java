package com.galnolor.Cute.Mirror.Photo.Editor.customComponents;

/**
 * Told by a PhotoSortrView about its selection and its remove mode.
 */
public interface OnItemTouchListener {

    /**
     * The selected sticker is no longer selected. PhotoSortrView passes -1.
     */
    void onSelectionCleared(int id);

    /**
     * Remove mode changed: -1 when it is turned on, 0 when it is turned off.
     */
    void updateRemoveIcon(int id);
}
