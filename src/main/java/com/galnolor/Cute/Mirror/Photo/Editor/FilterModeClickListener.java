/*
 * Click handler that switches the bottom panel to the mode list after saving the horizontal scroll
 * offset. It binds modeAdapter and sets the mode icon on the close button, then leaves edit mode.
 * It hides save and share, shows the list container and finally asks adHelper to show an ad with
 * the shared config.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.view.View;

import com.galnolor.Cute.Mirror.Photo.Editor.customComponents.HorizontalListView;

/**
 * Listener that shows the mode list.
 */
class FilterModeClickListener implements View.OnClickListener
{
	final EditorActivity activity;
	
	FilterModeClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View buttonView) 
	{   
		// Stored so ScrollPanelRestoreTask can scroll the panel back to this offset later.
		activity.savedScrollX = activity.horizontalScroll.getScrollX();
		// viewMode 0 pairs with modeAdapter. List taps then start PageLoadTask with first
		// argument 0.
		activity.viewMode = 0;
		activity.closeButton.setImageResource(R.drawable.mode_btn);				
		activity.bgListView = (HorizontalListView)activity.findViewById(R.id.bgListViewH);
    	activity.bgListView.setAdapter(activity.modeAdapter);       
    	activity.inEditMode = false;
    	activity.saveButton.setVisibility(View.GONE);
    	activity.shareButton.setVisibility(View.GONE);
    	activity.bgsContainer.setVisibility(View.VISIBLE);
        activity.adHelper.showAd(MainActivity.getAdConfig());
	}
    
}
