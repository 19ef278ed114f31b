package com.galnolor.Cute.Mirror.Photo.Editor.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * Where the editor writes its photos, by file name.
 */
public interface ImageFileStore {

    OutputStream openOutputStream(String name) throws FileNotFoundException;

    File getFile(String name);
}
