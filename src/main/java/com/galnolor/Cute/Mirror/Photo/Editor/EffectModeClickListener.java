/*
 * Click handler that switches the editor's bottom panel to the effect list. It first stores the
 * current horizontal scroll offset. It then swaps the close button's icon and binds effectAdapter
 * to the list view. Finally it leaves edit mode, hides the save and share buttons and shows the
 * list container.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.view.View;

import com.galnolor.Cute.Mirror.Photo.Editor.customComponents.HorizontalListView;

/**
 * Listener that shows the effect list.
 */
class EffectModeClickListener implements View.OnClickListener
{
	final EditorActivity activity;
	
	EffectModeClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View buttonView) 
	{   
		// Stored so ScrollPanelRestoreTask can scroll the panel back to this offset later.
		activity.savedScrollX = activity.horizontalScroll.getScrollX();
		// viewMode 3 pairs with effectAdapter and selects the effect branch in
		// ListItemClickListener.
		activity.viewMode = 3;
		activity.closeButton.setImageResource(R.drawable.effect_btn);
		activity.bgListView = (HorizontalListView)activity.findViewById(R.id.bgListViewH);
    	activity.bgListView.setAdapter(activity.effectAdapter);
    	activity.inEditMode = false;
    	activity.saveButton.setVisibility(View.GONE);
    	activity.shareButton.setVisibility(View.GONE);
    	activity.bgsContainer.setVisibility(View.VISIBLE);    				
	}
	
}
