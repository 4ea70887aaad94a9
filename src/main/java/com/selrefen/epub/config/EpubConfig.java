package com.selrefen.epub.config;

import java.io.File;

/**
 * The older e-book reader's settings and where its files live: the root directory
 * ({@code <files>/omwt} as AppController passes it) holds {@code books/} (the downloaded EPUB
 * files, the same directory util/DownloadUtil writes {@code W{w}_T{t}.epub} into), {@code images/}
 * (page backgrounds) and {@code fonts/}.
 */
public class EpubConfig {

	private static EpubConfig instance;

	private final String rootPath;

	// Read by the book viewer.
	public boolean volumeKeyPaging;
	public boolean doublePaged;
	public String fontName = "";
	public int fontSize = 2;
	public int lineSpacing;
	public boolean rotationEnabled = true;
	public int pageTransition;
	public int themeIndex;

	// Written by the viewer settings screen.
	public int lineGap;
	public int bgColor;
	public boolean volumeKey;
	public boolean autoRotate = true;
	public int pageEffect;

	public EpubConfig() {
		this(instance == null ? null : instance.rootPath);
	}

	private EpubConfig(String rootPath) {
		this.rootPath = rootPath;
	}

	/** Null until {@link #init(String, String)} ran. */
	public static synchronized EpubConfig getInstance() {
		return instance;
	}

	/** Sets the root to {@code internalPath/dirName} and makes its directories. */
	public static synchronized void init(String internalPath, String dirName) {
		instance = new EpubConfig(internalPath + File.separator + dirName);
		for (String dir : new String[] { "", "books", "images", "fonts" }) {
			new File(instance.rootPath, dir).mkdirs();
		}
	}

	/** The root directory, or null before {@link #init(String, String)}. */
	public static String getRootPath() {
		EpubConfig config = getInstance();
		return config == null ? null : config.rootPath;
	}
}
