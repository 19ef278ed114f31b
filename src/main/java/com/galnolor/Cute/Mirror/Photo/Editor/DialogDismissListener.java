/*
 * Dialog button handler that closes the dialog it belongs to whenever any button is pressed,
 * whatever value `which` carries.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.content.DialogInterface;

/**
 * Listener for dialog dismiss action.
 */
class DialogDismissListener implements DialogInterface.OnClickListener{
	final EditorActivity activity;
	
	DialogDismissListener(EditorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}		
}
