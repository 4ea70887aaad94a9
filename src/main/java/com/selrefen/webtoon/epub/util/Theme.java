/*
 * Holds a theme's name, its foreground and background colors, a portrait name, a landscape name
 * and a bookmark id. All values are fixed at construction and read back through getters, and there
 * are no setters.
 */
package com.selrefen.webtoon.epub.util;

public class Theme {
    private String name = "";
    private int foregroundColor = 0;
    private int backgroundColor = 0;
    private String portraitName = "";
    private String landscapeName = "";
    private int bookmarkId = 0;

    /**
     * Every argument is stored as given with no null or range check, so a null name reaches
     * getName unchanged.
     */
    public Theme(String name, int foregroundColor, int backgroundColor, String portraitName, String landscapeName, int bookmarkId) {
        this.name = name;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.portraitName = portraitName;
        this.landscapeName = landscapeName;
        this.bookmarkId = bookmarkId;
    }

    public String getName() {
        return name;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getPortraitName() {
        return portraitName;
    }

    public String getLandscapeName() {
        return landscapeName;
    }

    public int getBookmarkId() {
        return bookmarkId;
    }
}
