package com.galnolor.Cute.Mirror.Photo.Editor.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Sideways list of icons (bgListViewH in the layout). Gallery already lays the rows side by side,
 * scrolls sideways and reports a tap on a row, with its position, to the OnItemClickListener.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    /**
     * Used when the view is inflated from XML.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
