/*
 * A mutable holder that pairs a category label string with an int. Both are public fields and are
 * also reachable through getters and setters. The constructor sets both as given and checks
 * neither, so null or any int value is kept.
 */
package com.dalnetra.funnyvideoofmusically.Videolist;

public class Uniq_ModelClassForVideoCategory {
    public String strVideoCategoryListItem;
    public int intCategoryItem;

    public Uniq_ModelClassForVideoCategory(String strVideoCategoryListItem, int intCategoryItem) {
        this.strVideoCategoryListItem = strVideoCategoryListItem;
        this.intCategoryItem = intCategoryItem;
    }

    public String getStrVideoCategoryListItem() {
        return strVideoCategoryListItem;
    }

    public void setStrVideoCategoryListItem(String strVideoCategoryListItem) {
        this.strVideoCategoryListItem = strVideoCategoryListItem;
    }

    public int getIntCategoryItem() {
        return intCategoryItem;
    }

    public void setIntCategoryItem(int intCategoryItem) {
        this.intCategoryItem = intCategoryItem;
    }
}
