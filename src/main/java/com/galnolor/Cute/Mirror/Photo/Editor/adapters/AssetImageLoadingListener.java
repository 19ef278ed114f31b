package com.galnolor.Cute.Mirror.Photo.Editor.adapters;

import android.view.View;

import com.a.a.b.a.l;
import com.galnolor.Cute.Mirror.Photo.Editor.R;

class AssetImageLoadingListener extends l
{
	final GalleryAdapter gallery;
	private final GalleryViewHolder holder;

	AssetImageLoadingListener(GalleryAdapter gallery, GalleryViewHolder holder)
	{
		this.gallery = gallery;
		this.holder = holder;
	}

	@Override
	public void a(String imageUri, View view) {
		holder.thumbnail.setImageResource(R.drawable.no_media);
		super.a(imageUri, view);
	}
}
