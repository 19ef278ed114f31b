/*
 * Dispatches a tap on the bottom list by the activity's viewMode, which the mode click listeners
 * set. Mode 2 adds a sticker pin to photoView. Modes 0, 1 and 3 hide the layout and photo and show
 * the progress bar. They then cancel any current PageLoadTask and start a new one with code 0, 1
 * or 2 and the tapped position. Every tap ends with an ad request.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for clicks on items of the horizontal list.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener{
	final EditorActivity activity;

	ListItemClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) 
	{

		if(activity.viewMode == 2)
		{
			// Names are one-based, so position 0 resolves pin1; getIdentifier yields 0 for a
			// missing drawable, and then no pin is added.
			int newResId = activity.getResources().getIdentifier("pin"+String.valueOf(position+1), "drawable", activity.getPackageName()); 
			if(newResId > 0) 
				activity.photoView.addPin(newResId,true);
		}
		else if(activity.viewMode == 0)
		{
			activity.mainLayout.setVisibility(View.INVISIBLE);
			activity.photoView.setVisibility(View.INVISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.pageIndex = position%activity.pages.size();

			activity.mainLayout.removeAllViews();

			if(activity.loadTask != null)
				activity.loadTask.cancel(true);

			activity.loadTask = new PageLoadTask(activity);
			activity.loadTask.execute(0,position);

		}
		else if(activity.viewMode == 1)
		{

			activity.mainLayout.setVisibility(View.INVISIBLE);
			activity.photoView.setVisibility(View.INVISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);				 

			activity.mainLayout.removeAllViews();

			if(activity.loadTask != null)
				activity.loadTask.cancel(true);

			activity.loadTask = new PageLoadTask(activity);
			activity.loadTask.execute(1,position);

		}
		else if(activity.viewMode == 3)
		{

			activity.photoView.setBackgroundColor(Color.TRANSPARENT);   				
			activity.mainLayout.setVisibility(View.INVISIBLE);
			activity.photoView.setVisibility(View.INVISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);			

			// With number_of_filter 10, position 13 sets texture3 as the photo background, while
			// positions 0 to 10 keep it transparent.
			if(position > Integer.valueOf(activity.getString(R.string.number_of_filter)).intValue())
			{
				int newResId = activity.getResources().getIdentifier("texture"+String.valueOf(position-Integer.valueOf(activity.getString(R.string.number_of_filter)).intValue()), "drawable", activity.getPackageName()); 
				if(newResId > 0)
				{
					activity.photoView.setBackgroundResource(newResId);
				}

			}
			if(activity.loadTask != null)
				activity.loadTask.cancel(true);

			activity.loadTask = new PageLoadTask(activity);
			activity.loadTask.execute(2,position);

		}
		activity.adHelper.showAd(MainActivity.getAdConfig());
	}
    
}
