/*
 * Load callback for asset-backed gallery thumbnails. When a load starts, it puts the no_media
 * placeholder in the holder's thumbnail, so a recycled row does not keep its earlier picture
 * during the load. It then defers to the library's default handling.
 */
package com.galnolor.Cute.Mirror.Photo.Editor.adapters;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.galnolor.Cute.Mirror.Photo.Editor.R;

class AssetImageLoadingListener extends SimpleImageLoadingListener
{
	final GalleryAdapter gallery;
	private final GalleryViewHolder holder;

	AssetImageLoadingListener(GalleryAdapter gallery, GalleryViewHolder holder)
	{
		this.gallery = gallery;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.thumbnail.setImageResource(R.drawable.no_media);
		super.onLoadingStarted(imageUri, view);
	}
}
