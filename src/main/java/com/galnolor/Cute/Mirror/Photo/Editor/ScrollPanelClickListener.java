package com.galnolor.Cute.Mirror.Photo.Editor;

import android.view.View;

/**
 * Listener that returns to the editor and restores the list scroll.
 */
class ScrollPanelClickListener implements View.OnClickListener
{
	final EditorActivity activity;
	
	ScrollPanelClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View buttonView) 
	{
		activity.inEditMode = true;
		activity.showEditor();
		// Posted so the scroll runs after this click handling, once showEditor's changes are in
		// place.
		activity.horizontalScroll.post(new ScrollPanelRestoreTask(this));  
		activity.adHelper.showAd(MainActivity.getAdConfig());
	}
	
	
	
	

}
