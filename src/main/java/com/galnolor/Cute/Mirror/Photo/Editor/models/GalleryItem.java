package com.galnolor.Cute.Mirror.Photo.Editor.models;

/**
 * A photo offered by the picker: a file on the device (isFile) or an asset path.
 */
public class GalleryItem {
    public String path;
    public boolean isFile;
    public boolean selected;
}
