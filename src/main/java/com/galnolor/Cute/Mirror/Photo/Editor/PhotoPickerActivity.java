/*
 * Builds the picker grid once in onCreate: loadItems gathers image file paths from the media
 * store, then the names in the asset folder, and the adapter shows them with single selection. A
 * tap reads the item back from the adapter by its grid position, returns it as the result and
 * closes the screen.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnolor.Cute.Mirror.Photo.Editor.adapters.GalleryAdapter;
import com.galnolor.Cute.Mirror.Photo.Editor.models.GalleryItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Answers "mirror.ACTION_PICK": a grid of the device's photos and of those shipped in
 * assets/photos. A tap returns the photo in "single_path" and "single_isOnSdCard"; back cancels.
 */
public class PhotoPickerActivity extends Activity implements AdapterView.OnItemClickListener {

    static final String assetFolder = "photos";

    GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        // The loader is a process-wide singleton, so it is set up only the first time; reopening
        // the picker keeps the existing configuration.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        adapter = new GalleryAdapter(this, imageLoader);
        adapter.setMultiSelect(false);
        adapter.setItems(loadItems());
        GridView grid = (GridView) findViewById(R.id.gridGallery);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    /**
     * The device's photos, newest first, then the bundled ones.
     */
    ArrayList<GalleryItem> loadItems() {
        ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
        // Only the DATA column is asked for, so column 0 below is the file path. If the query
        // returns null, the grid just has no device photos.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GalleryItem item = new GalleryItem();
                item.path = cursor.getString(0);
                // The picker's caller reads isFile from single_isOnSdCard to tell a file path from
                // an asset path.
                item.isFile = true;
                items.add(item);
            }
            cursor.close();
        }
        try {
            for (String name : getAssets().list(assetFolder)) {
                GalleryItem item = new GalleryItem();
                // Asset items keep isFile false and use a path relative to assets/; for example, a
                // file a.jpg becomes "photos/a.jpg".
                item.path = assetFolder + "/" + name;
                items.add(item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's list in the order loadItems built it, so device
        // photos come before bundled ones.
        GalleryItem item = adapter.getGalleryItem(position);
        Intent data = new Intent();
        data.putExtra("single_path", item.path);
        data.putExtra("single_isOnSdCard", item.isFile);
        setResult(RESULT_OK, data);
        finish();
    }
}
