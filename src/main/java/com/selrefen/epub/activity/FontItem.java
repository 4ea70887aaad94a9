package com.selrefen.epub.activity;

/**
 * A font of the viewer settings: its display name and its asset file (fonts/...); an empty file
 * name is the book's own fonts.
 */
public class FontItem {
	public final String name;
	public final String fileName;

	public FontItem(ViewerSettingsActivity activity, String name, String fileName) {
		this.name = name;
		this.fileName = fileName;
	}

	/** The name stored in the settings and given to the engine: "" for the book's own fonts. */
	public String getFontName() {
		return fileName == null || fileName.isEmpty() ? "" : name;
	}
}
