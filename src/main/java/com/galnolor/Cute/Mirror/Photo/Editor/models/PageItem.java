package com.galnolor.Cute.Mirror.Photo.Editor.models;

import java.util.ArrayList;

/**
 * One mirror layout: the ViewItem cells that buildPages puts on a page.
 */
public class PageItem {
    int id;
    ArrayList<ViewItem> items = new ArrayList<ViewItem>();

    public void setId(int id) {
        this.id = id;
    }

    public void addItem(ViewItem item) {
        items.add(item);
    }

    public ArrayList<ViewItem> getItems() {
        return items;
    }
}
