/*
 * Resolves each name to a file directly inside one folder. The folder is fixed at construction
 * under the external storage root and named by the app_name string. openOutputStream writes to the
 * same file getFile returns.
 */
package com.galnolor.Cute.Mirror.Photo.Editor.utils;

import android.content.Context;
import android.os.Environment;

import com.galnolor.Cute.Mirror.Photo.Editor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Keeps the photos in a folder on external storage named after the app, created when missing.
 */
public class ImageFileStoreImpl implements ImageFileStore {
    File folder;

    public ImageFileStoreImpl(Context context) {
        folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        if (!folder.exists())
            folder.mkdirs();
    }

    @Override
    public OutputStream openOutputStream(String name) throws FileNotFoundException {
        // An existing file of that name is overwritten. FileNotFoundException comes back when the
        // file cannot be opened for writing.
        return new FileOutputStream(getFile(name));
    }

    @Override
    public File getFile(String name) {
        return new File(folder, name);
    }
}
