/*
 * Click handler that switches the bottom panel to the resolution list after saving the horizontal
 * scroll offset. It binds resolutionAdapter and sets the reso icon on the close button, then
 * leaves edit mode. It hides save and share, shows the list container and then asks adHelper to
 * show an ad with the shared config.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.view.View;

import com.galnolor.Cute.Mirror.Photo.Editor.customComponents.HorizontalListView;

/**
 * Listener for resolution mode button click action.
 */
class ResolutionModeClickListener implements View.OnClickListener
{
	final EditorActivity activity;
	
	ResolutionModeClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View buttonView) 
	{   
		// Stored so ScrollPanelRestoreTask can scroll the panel back to this offset later.
		activity.savedScrollX = activity.horizontalScroll.getScrollX();
		// viewMode 1 pairs with resolutionAdapter. List taps then start PageLoadTask with first
		// argument 1.
		activity.viewMode = 1;
		activity.closeButton.setImageResource(R.drawable.reso_btn);
		activity.bgListView = (HorizontalListView)activity.findViewById(R.id.bgListViewH);
    	activity.bgListView.setAdapter(activity.resolutionAdapter);
    	activity.inEditMode = false;
    	activity.saveButton.setVisibility(View.GONE);
    	activity.shareButton.setVisibility(View.GONE);
    	activity.bgsContainer.setVisibility(View.VISIBLE);
        activity.adHelper.showAd(MainActivity.getAdConfig());
	}
}
