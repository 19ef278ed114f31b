package com.galnolor.Cute.Mirror.Photo.Editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

/**
 * Loads what a list tap or a new photo asks for, then shows the page again. execute(kind,
 * position): kind 0 adds the views of page pageIndex, kind 1 gives the canvas the position-th
 * shape and rebuilds the pages, kind 2 applies the position-th effect to the photo.
 */
class PageLoadTask extends AsyncTask<Integer, Void, Integer>
{
	/**
	 * Width and height ratios of the resolution list, square first, in the order of reso1 to reso9.
	 */
	static final int[][] shapes = {{1, 1}, {4, 3}, {3, 4}, {3, 2}, {2, 3}, {16, 9}, {9, 16}, {2, 1}, {1, 2}};

	final EditorActivity activity;

	PageLoadTask(EditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Integer... params)
	{
		int position = params[1];
		if (params[0] == 1)
		{
			// The longer side takes the screen width, so every shape fits where the square did.
			int[] shape = shapes[position];
			int side = activity.displayMetrics.widthPixels;
			activity.canvasWidth = shape[0] >= shape[1] ? side : side * shape[0] / shape[1];
			activity.canvasHeight = shape[0] >= shape[1] ? side * shape[1] / shape[0] : side;
		}
		else if (params[0] == 2)
		{
			ColorMatrix matrix = filterMatrix(position);
			if (matrix == null)
			{
				activity.editBitmap = Bitmap.createBitmap(activity.originalBitmap);
			}
			else
			{
				Bitmap filtered = Bitmap.createBitmap(activity.originalBitmap.getWidth(),
						activity.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
				paint.setColorFilter(new ColorMatrixColorFilter(matrix));
				new Canvas(filtered).drawBitmap(activity.originalBitmap, 0, 0, paint);
				activity.editBitmap = filtered;
			}
		}
		return params[0];
	}

	/**
	 * The colour filters 1 to number_of_filter, in the order of filter1 and on; null for the plain
	 * photo (position 0 and the textures).
	 */
	ColorMatrix filterMatrix(int position)
	{
		ColorMatrix matrix = new ColorMatrix();
		switch (position)
		{
			case 1: // black and white
				matrix.setSaturation(0);
				return matrix;
			case 2: // sepia
				matrix.setSaturation(0);
				matrix.postConcat(new ColorMatrix(new float[] {1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, -20, 0, 0, 0, 1, 0}));
				return matrix;
			case 3: // negative
				matrix.set(new float[] {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
				return matrix;
			case 4: // vivid
				matrix.setSaturation(2);
				return matrix;
			case 5: // warm
				matrix.setScale(1.2f, 1f, 0.8f, 1f);
				return matrix;
			case 6: // cool
				matrix.setScale(0.8f, 1f, 1.2f, 1f);
				return matrix;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Integer kind)
	{
		if (kind == 0)
		{
			activity.addPageViews();
		}
		else if (kind == 1)
		{
			ViewGroup.LayoutParams params = activity.mainLayout.getLayoutParams();
			params.width = activity.canvasWidth;
			params.height = activity.canvasHeight;
			activity.mainLayout.setLayoutParams(params);
			activity.buildPages();
			activity.addPageViews();
		}
		else
		{
			activity.refreshPageViews();
		}
		activity.mainLayout.setVisibility(View.VISIBLE);
		activity.photoView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
	}
}
