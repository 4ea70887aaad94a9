package com.selrefen.epub.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrefen.epub.config.EpubConfig;

/**
 * The e-book reader's settings, kept in the app's SharedPreferences ("epub_settings"). The
 * settings screen writes them under its names (fontName, fontSize, lineGap, bgColor, volumeKey,
 * autoRotate, pageEffect); a config read back also carries them under the names the book viewer
 * reads (lineSpacing, themeIndex, volumeKeyPaging, rotationEnabled, pageTransition).
 */
public class BookManager {

	private static final String PREFS = "epub_settings";

	private final SharedPreferences prefs;

	public BookManager(Context context) {
		this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public EpubConfig getConfig() {
		EpubConfig config = new EpubConfig();
		config.fontName = prefs.getString("fontName", config.fontName);
		config.fontSize = prefs.getInt("fontSize", config.fontSize);
		config.lineGap = prefs.getInt("lineGap", config.lineGap);
		config.bgColor = prefs.getInt("bgColor", config.bgColor);
		config.volumeKey = prefs.getBoolean("volumeKey", config.volumeKey);
		config.autoRotate = prefs.getBoolean("autoRotate", config.autoRotate);
		config.pageEffect = prefs.getInt("pageEffect", config.pageEffect);
		config.doublePaged = prefs.getBoolean("doublePaged", config.doublePaged);

		config.lineSpacing = config.lineGap;
		config.themeIndex = config.bgColor;
		config.volumeKeyPaging = config.volumeKey;
		config.rotationEnabled = config.autoRotate;
		config.pageTransition = config.pageEffect;
		return config;
	}

	public void saveConfig(EpubConfig config) {
		prefs.edit()
				.putString("fontName", config.fontName == null ? "" : config.fontName)
				.putInt("fontSize", config.fontSize)
				.putInt("lineGap", config.lineGap)
				.putInt("bgColor", config.bgColor)
				.putBoolean("volumeKey", config.volumeKey)
				.putBoolean("autoRotate", config.autoRotate)
				.putInt("pageEffect", config.pageEffect)
				.putBoolean("doublePaged", config.doublePaged)
				.apply();
	}
}
