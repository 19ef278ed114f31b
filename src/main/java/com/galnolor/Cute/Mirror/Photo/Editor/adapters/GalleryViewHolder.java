/*
 * Holds the thumbnail and selection-indicator views of one gallery row, so getView can reuse them
 * from the row's tag.
 */
package com.galnolor.Cute.Mirror.Photo.Editor.adapters;

import android.widget.ImageView;

public class GalleryViewHolder {
	final GalleryAdapter gallery;
	ImageView thumbnail;
	ImageView selectedIndicator;
	public GalleryViewHolder(GalleryAdapter gallery){
		this.gallery =gallery;
	}
}
