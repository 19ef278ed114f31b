package com.galnolor.Cute.Mirror.Photo.Editor;

import android.view.View;

/**
 * Listener that forwards the click to the photo view's edit action.
 */
class OptionalEditClickListener implements View.OnClickListener
{
	final EditorActivity activity;
	
	OptionalEditClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The null check lets this click arrive before photoView exists without failing.
	 */
	public void onClick(View buttonView) 
	{   
		// Type of editing
		if(activity.photoView != null)
			activity.photoView.toggleEditMode();		
		
	}
}
