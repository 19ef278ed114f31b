package com.galnolor.Cute.Mirror.Photo.Editor;

/**
 * Task to restore the scroll of the horizontal list component.  
 */
class ScrollRestoreTask implements Runnable
{
	final EditorActivity activity;
	
	ScrollRestoreTask(EditorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
				
		// selectedIndex holds a horizontal scroll offset in pixels, not a list position.
		activity.horizontalScroll.scrollTo(activity.selectedIndex,0);
	 }

}
