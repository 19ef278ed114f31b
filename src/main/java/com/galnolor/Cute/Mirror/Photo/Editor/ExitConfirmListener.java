package com.galnolor.Cute.Mirror.Photo.Editor;

import android.content.DialogInterface;

/**
 * Listener for the exit dialog's yes: ends the editor.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener{
	final EditorActivity activity;

	ExitConfirmListener(EditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
