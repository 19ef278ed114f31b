package com.galnolor.Cute.Mirror.Photo.Editor;

/**
 * Task to restore the scroll of the horizontal list component.  
 */
class ScrollPanelRestoreTask implements Runnable
{
	final ScrollPanelClickListener parent;
	
	ScrollPanelRestoreTask(ScrollPanelClickListener parent)       
	{
		this.parent = parent;
	}
	public void run() {
				
		// savedScrollX is the pixel offset saved by the mode click listeners.
		parent.activity.horizontalScroll.scrollTo(parent.activity.savedScrollX,0);
	 }

}
