/*
 * Click handler that switches the bottom panel to the sticker list after saving the horizontal
 * scroll offset. It binds stickerAdapter and sets the sticker icon on the close button, then
 * leaves edit mode. It hides save and share, shows the list container and then asks adHelper to
 * show an ad.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.view.View;

import com.galnolor.Cute.Mirror.Photo.Editor.customComponents.HorizontalListView;

/**
 * Listener that shows the sticker list.
 */
class StickerModeClickListener implements View.OnClickListener
{
	final EditorActivity activity;
	
	StickerModeClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View buttonView) 
	{   
		// Stored so ScrollPanelRestoreTask can scroll the panel back to this offset later.
		activity.savedScrollX = activity.horizontalScroll.getScrollX();
		// viewMode 2 pairs with stickerAdapter. In this mode, ListItemClickListener adds pin
		// drawables.
		activity.viewMode = 2;
		activity.closeButton.setImageResource(R.drawable.sticker_btn);
		activity.bgListView = (HorizontalListView)activity.findViewById(R.id.bgListViewH);
    	activity.bgListView.setAdapter(activity.stickerAdapter);
    	activity.inEditMode = false;
    	activity.saveButton.setVisibility(View.GONE);
    	activity.shareButton.setVisibility(View.GONE);
    	activity.bgsContainer.setVisibility(View.VISIBLE);
        activity.adHelper.showAd(MainActivity.getAdConfig());
	}
}
