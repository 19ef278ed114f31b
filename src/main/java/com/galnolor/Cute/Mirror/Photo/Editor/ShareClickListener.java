package com.galnolor.Cute.Mirror.Photo.Editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

/**
 * Listener for share button click action: writes the share file and offers the installed targets
 * and all apps.
 */
class ShareClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
	final EditorActivity activity;
	/**
	 * The name part shareImage matches for each offered item; "" matches every app.
	 */
	final ArrayList<String> targets = new ArrayList<String>();

	ShareClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View buttonView)
	{
		activity.photoView.prepareForSave();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.pendingShareFile = activity.saveBitmapFile(true);
		activity.progressBar.setVisibility(View.GONE);

		targets.clear();
		ArrayList<CharSequence> names = new ArrayList<CharSequence>();
		if (activity.isFacebookInstalled(activity))
		{
			names.add("Facebook");
			targets.add("com.facebook.katana");
		}
		if (activity.isInstagramInstalled(activity))
		{
			names.add("Instagram");
			targets.add("com.instagram.android");
		}
		if (activity.hasTwitter(activity))
		{
			names.add("Twitter");
			targets.add("twi");
		}
		names.add(activity.getString(R.string.allApps));
		targets.add("");

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(names.toArray(new CharSequence[] {}), this);
		builder.create().show();
	}

	/**
	 * `which` indexes the items built in onClick.
	 */
	public void onClick(DialogInterface dialog, int which)
	{
		activity.shareImage(targets.get(which), activity.pendingShareFile, activity.getString(R.string.shareText));
		dialog.dismiss();
	}
}
