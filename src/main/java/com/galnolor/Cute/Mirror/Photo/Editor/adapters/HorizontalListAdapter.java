/*
 * Supplies icon tiles for the editor's bottom list, choosing the kind by mode: 2 for pins, 0 for
 * mode images and 1 for reso images. Mode 3 shows a no_texture tile followed by filters, then
 * textures. getCount fixes the tile count per mode. getView builds a drawable name from the
 * position, resolves it at run time and loads it through the global ImageLoader without memory or
 * disk caching.
 */
package com.galnolor.Cute.Mirror.Photo.Editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galnolor.Cute.Mirror.Photo.Editor.R;

public class HorizontalListAdapter extends BaseAdapter {
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	ImageLoaderConfiguration loaderConfig;
	
	int mode = 0;
	Context context;
	public HorizontalListAdapter(Context c, int mode)
	{
		context = c;
		this.mode = mode;
		loaderConfig = new ImageLoaderConfiguration.Builder(context).build();
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).build();
		// Initialises the process-wide ImageLoader singleton with this configuration whenever an
		// adapter is built.
		ImageLoader.getInstance().init(loaderConfig);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// Mode 0 always has 18 tiles and mode 1 has 9. Mode 3 adds one for no_texture, so 10
		// filters and 5 textures give 16; any other mode gives none.
		return (mode == 2) ? Integer.valueOf(context.getString(R.string.number_of_pins)).intValue() : (mode == 0) ? 18 : (mode == 1) ? 9 
				: (mode == 3) ? Integer.valueOf(context.getString(R.string.number_of_filter)).intValue() + 1 + Integer.valueOf(context.getString(R.string.number_of_texture)).intValue() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call; convertView is never reused.
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_listview_item, null);
	
	    ImageView icon = (ImageView)convertView.findViewById(R.id.imageI);
	    
	    int newResId = 0;
	    
	    if(mode == 2)
	    {
	    	// Names are one-based, so position 0 resolves pin1; a missing drawable leaves the icon
	    	// blank.
	    	newResId = context.getResources().getIdentifier("pin"+String.valueOf(position+1), "drawable", context.getPackageName());    	    	
	    	if(newResId > 0)
	    	{		    		
	    		imageLoader.displayImage("drawable://"+newResId,icon, displayOptions);
	    	}
	    }  
	    else if(mode == 0)
	    {
	    	newResId = context.getResources().getIdentifier("mode"+String.valueOf(position+1), "drawable", context.getPackageName());   
	    	
    		if(newResId > 0)
	    	{	
	    		imageLoader.displayImage("drawable://"+newResId,icon, displayOptions);
	    	}
	
	    }
	    else if(mode == 1)
	    {  
	    	 newResId = context.getResources().getIdentifier("reso"+String.valueOf(position+1), "drawable", context.getPackageName()); 
	
	    	 if(newResId > 0)
	    	 {	    		 
	    		 imageLoader.displayImage("drawable://"+newResId,icon, displayOptions);
	    	 }
	    }
	    else if(mode == 3)
	    {  
	    	// With number_of_filter 10, position 0 is no_texture, positions 1 to 10 are filter1 to
	    	// filter10, and 11 becomes texture1, matching the texture lookup in
	    	// ListItemClickListener.
	    	if(position > 0)
	    	{	    	
		    	 if(position <= Integer.valueOf(context.getString(R.string.number_of_filter)).intValue())
		    	 {
		    		 newResId = context.getResources().getIdentifier("filter"+String.valueOf(position), "drawable", context.getPackageName()); 
		    	 }
		    	 else
		    	 {
		    		 newResId = context.getResources().getIdentifier("texture"+String.valueOf(position-Integer.valueOf(context.getString(R.string.number_of_filter)).intValue()), "drawable", context.getPackageName()); 
		    	 }
	    	}
	    	else
	    	{
	    		newResId = context.getResources().getIdentifier("no_texture", "drawable", context.getPackageName());
	    	}
	    	
	    	 if(newResId > 0)
	    	 {	    		 
	    		 imageLoader.displayImage("drawable://"+newResId,icon, displayOptions);
	    	 }
	    }
 
	    return convertView;
	}
	

	
}
