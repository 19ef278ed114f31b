/*
 * Save-button handler that opens a single-choice dialog offering save to gallery or set as
 * wallpaper. It routes picks to SaveOptionChoiceListener and cancellation to
 * SaveDialogCancelListener.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.app.AlertDialog;
import android.view.View;

/**
 * Listener for save button click action.
 */
class SaveOptionsClickListener implements View.OnClickListener
{
	final EditorActivity activity;
	
	SaveOptionsClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View buttonView) 
	{   
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);				

		// The -1 preselects no item, so the first tap on either label goes straight to
		// SaveOptionChoiceListener.
		builder.setSingleChoiceItems(new CharSequence[] {activity.getResources().getString(R.string.saveToGalery), activity.getResources().getString(R.string.setAsWp)}, -1, new SaveOptionChoiceListener(this));

		AlertDialog dialog = builder.create();
		
		dialog.setOnCancelListener(new SaveDialogCancelListener(this));

		dialog.show();

	}
	
    
}
