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
				
		// savedScrollX holds a horizontal scroll offset in pixels.
		activity.horizontalScroll.scrollTo(activity.savedScrollX,0);
	 }

}
