/*
 * Acts on the choice made in the save dialog. Option 0 saves the edited picture to a file. Option
 * 1 saves it and opens a crop activity on that file; when none is installed, it sets a
 * screen-sized capture as the wallpaper instead. Both branches prepare photoView, toggle the
 * progress bar, show the saved toast, set canExit and request an ad. The dialog is dismissed for
 * any index.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Listener for selection of the save option for the dialog.
 */
class SaveOptionChoiceListener implements DialogInterface.OnClickListener
{
	final SaveOptionsClickListener parent;
	
	SaveOptionChoiceListener(SaveOptionsClickListener parent)
	{
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		
		// `which` indexes the two labels built in SaveOptionsClickListener: 0 is saveToGalery, 1
		// is setAsWp.
		if(which == 0)
		{
			
			parent.activity.photoView.prepareForSave();
			parent.activity.progressBar.setVisibility(View.VISIBLE);
			parent.activity.saveBitmapFile(false);
			parent.activity.progressBar.setVisibility(View.GONE);	
			Toast.makeText(parent.activity, parent.activity.getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
			parent.activity.canExit = true;					
			parent.activity.adHelper.showAd(MainActivity.getAdConfig());
		}
		else if(which == 1)
		{
			parent.activity.photoView.prepareForSave();
			parent.activity.progressBar.setVisibility(View.VISIBLE);
			
			
			System.gc();	
			 
			try 
			{	  	
				File fileStored = parent.activity.saveBitmapFile(false);
                // The saved file goes to a crop activity. Its result returns with request code 555
                // and is written to getBackgroundUri().
                Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(fileStored), "image/*");
				intent.putExtra("crop", "true");
				// Output of 1100 by 1100 with equal aspect values asks the crop activity for a
				// square image.
				intent.putExtra("outputX", 1100);
				intent.putExtra("outputY", 1100);
				intent.putExtra("aspectX", 1100);
				intent.putExtra("aspectY", 1100);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, parent.activity.getBackgroundUri());				 
				intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());				
				parent.activity.startActivityForResult(intent, 555);					
	        
	    	}
	    	catch (ActivityNotFoundException e)
	    	{
	    		
	    		// Reached only when no activity handles the crop action, so the wallpaper comes
	    		// from a fresh capture of saveLayout instead of the saved file.
	    		parent.activity.savedBitmap = parent.activity.captureView(parent.activity.saveLayout);
	    		// No crop activity available, so the wallpaper is set directly
	    		try {
						// Stretches the capture to the display's full pixel size, e.g. 1080 by
						// 1920, without filtering; an IOException only prints and shows the
						// wallpaperNotSet toast.
						parent.activity.wallpaperManager.setBitmap(Bitmap.createScaledBitmap(parent.activity.savedBitmap, parent.activity.displayMetrics.widthPixels, parent.activity.displayMetrics.heightPixels, false));
					} catch (IOException e1) {
						e1.printStackTrace();
						Toast.makeText(parent.activity, parent.activity.getString(R.string.wallpaperNotSet), Toast.LENGTH_SHORT).show();
					} 		    		    		
	    		// Recycles the capture and clears the field so later code cannot draw a recycled
	    		// bitmap.
	    		if(parent.activity.savedBitmap != null)
	    		{
	    			parent.activity.savedBitmap.recycle();
	    			parent.activity.savedBitmap = null;
	    		}
	    	}						
			
			parent.activity.progressBar.setVisibility(View.GONE);
			Toast.makeText(parent.activity, parent.activity.getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
			parent.activity.canExit = true;            
			parent.activity.adHelper.showAd(MainActivity.getAdConfig());
        } 

        // Runs for every index, including values other than 0 and 1, which change nothing else.
        dialog.dismiss(); 
	}

}
