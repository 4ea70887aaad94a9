package com.selrefen.epub.activity;

/**
 * A page colour theme of the book viewer (white, apricot, black): text and page colours, the page
 * background images (files in {@code <root>/images}) and the bookmark icon.
 */
public class ColorScheme {
	public final String name;
	public final int foregroundColor;
	public final int backgroundColor;
	public final String portraitImage;
	public final String landscapeImage;
	public final int bookmarkResource;

	public ColorScheme(BookViewActivity activity, String name, int foregroundColor, int backgroundColor, String portraitImage,
			String landscapeImage, int bookmarkResource) {
		this.name = name;
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
		this.portraitImage = portraitImage;
		this.landscapeImage = landscapeImage;
		this.bookmarkResource = bookmarkResource;
	}
}
