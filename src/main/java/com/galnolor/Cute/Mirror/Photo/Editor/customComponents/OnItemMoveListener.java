package com.galnolor.Cute.Mirror.Photo.Editor.customComponents;

/**
 * Told by a PhotoItemView when the user drags its photo. x and y are the photo's offset in the
 * photo's own (unmirrored) frame, so the other cells of the page can take it as it is.
 */
public interface OnItemMoveListener {

    /**
     * The finger was lifted; the cell with view id `id` ends at offset x, y.
     */
    void onItemMoved(int id, float x, float y);

    /**
     * The finger moved; the cell with view id `id` is now at offset x, y.
     */
    void onItemDragged(int id, float x, float y);
}
