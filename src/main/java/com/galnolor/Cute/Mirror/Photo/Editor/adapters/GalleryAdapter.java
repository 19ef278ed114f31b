package com.galnolor.Cute.Mirror.Photo.Editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnolor.Cute.Mirror.Photo.Editor.MainActivity;
import com.galnolor.Cute.Mirror.Photo.Editor.R;
import com.galnolor.Cute.Mirror.Photo.Editor.utils.AdHelper;
import com.galnolor.Cute.Mirror.Photo.Editor.models.GalleryItem;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	private LayoutInflater inflater; 
	private ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
	private Context context;
	private boolean multiSelect;
	AdHelper adHelper;
	ImageLoader imageLoader;
	/**
	 * Changed by toggleSelection and recounted by setItems. It must stay equal to the number of
	 * items whose selected flag is set.
	 */
	int selectedCount = 0;
	
	public int getSelectedCount()
	{
		return selectedCount;
	}
	
	public GalleryItem getGalleryItem(int id)
	{
		return items.get(id);
	}
	
	public GalleryAdapter(Context context, ImageLoader imageLoader)
	{
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		adHelper = new AdHelper(this.context);
		this.imageLoader = imageLoader;
	}
	
	/**
	 * The view must be a row from getView, because its tag is read as a GalleryViewHolder to
	 * update the indicator; each call requests an ad first.
	 */
	public void toggleSelection(View view, int position)
	{
		adHelper.showAd(MainActivity.getAdConfig());   // quang cao
		if(items.get(position).selected)
		{
			items.get(position).selected = false;
			selectedCount --;
		}
		else
		{
			// New picks are refused once six are selected: at selectedCount 6 a toast appears and
			// the flag stays false.
			if (selectedCount < 6)
			{
				items.get(position).selected = true;
				selectedCount ++;
			}
			else 
			{
				Toast.makeText(context, context.getString(R.string.max_photo_alert), Toast.LENGTH_SHORT).show();
			}
		}
		((GalleryViewHolder)view.getTag()).selectedIndicator.setSelected(items.get(position).selected); 
	}
	
	/**
	 * Copies the given entries into the adapter's own list instead of keeping the caller's list;
	 * an exception while copying is only printed.
	 */
	public void setItems(ArrayList<GalleryItem> _items)
	{
		try {
			items.clear();
			items.addAll(_items);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Recounted from the new entries so flags set beforehand keep the count right; for
		// example, three flagged items give 3.
		selectedCount = 0;
		for (GalleryItem item : items)
		{
			if (item.selected)
				selectedCount ++;
		}
		this.notifyDataSetChanged();	
	}
	
	/**
	 * Only rows inflated after this call pick it up, since indicator visibility is set just when a
	 * row is created.
	 */
	public void setMultiSelect(boolean _multiSelect)
	{
		multiSelect = _multiSelect;
	}
	
	public ArrayList<GalleryItem> getSelectedItems()
	{
		ArrayList<GalleryItem> al = new ArrayList<GalleryItem>();
		for(int i=0;i<items.size();i++)
		{
			if(items.get(i).selected)
			{
				al.add(items.get(i));
			}
		}
		return al;
	}
	
	@Override
	public int getCount() {		
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getGalleryItem(pos);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder;
		if(convertView == null)
		{			
			convertView = inflater.inflate(R.layout.custom_gallery_item, null);
			holder = new GalleryViewHolder(this);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.imgQueue);
			holder.selectedIndicator = (ImageView)convertView.findViewById(R.id.imgQueueMultiSelected);
			if (multiSelect)
			{
				holder.selectedIndicator.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.selectedIndicator.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		}
		else
		{
			holder = (GalleryViewHolder)convertView.getTag();
		}
		
		holder.thumbnail.setTag(position);
		
		try {
			if(items.get(position).isFile)
			{
				imageLoader.displayImage("file://"+items.get(position).path,holder.thumbnail, new FileImageLoadingListener(this, holder));
			}
			else
			{
				imageLoader.displayImage("assets://"+items.get(position).path,holder.thumbnail, new AssetImageLoadingListener(this, holder));	
			}
			// Recycled rows arrive with another position's indicator state, so it is refreshed
			// here.
			if(multiSelect)
			{
				holder.selectedIndicator.setSelected(items.get(position).selected); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

}
