/*
 * When the save-options dialog is cancelled without a choice, requests an ad through the owning
 * listener's activity.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.content.DialogInterface;

class SaveDialogCancelListener implements DialogInterface.OnCancelListener
{
	final SaveOptionsClickListener parent;
	
	SaveDialogCancelListener(SaveOptionsClickListener parent)
	{
		this.parent = parent;
	}
	
	public void onCancel(DialogInterface dialog) 
	{

		parent.activity.adHelper.showAd(MainActivity.getAdConfig());
		
	}
}
