package com.quinny898.library.persistentsearch;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the persistent search library's SearchResult, which is not served: one row of a
 * search's results, with its title, icon and view type.
 */
public class SearchResult {
    public String title;
    public Drawable icon;
    public int viewType = 0;

    public SearchResult(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public SearchResult(String title) {
        this.title = title;
    }

    public SearchResult(int viewType, String title) {
        this.viewType = viewType;
        this.title = title;
    }
}
