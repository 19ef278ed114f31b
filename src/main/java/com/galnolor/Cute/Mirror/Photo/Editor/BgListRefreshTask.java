package com.galnolor.Cute.Mirror.Photo.Editor;

import android.widget.BaseAdapter;

/**
 * Task to refresh the horizontal list once the editor shows again.
 */
class BgListRefreshTask implements Runnable
{
	final EditorActivity activity;

	BgListRefreshTask(EditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() {
		((BaseAdapter) activity.bgListView.getAdapter()).notifyDataSetChanged();
	}
}
