package com.selrefen.epub;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.selrefen.epub.config.EpubConfig;
import com.selrefen.webtoon.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares the e-book reader's files under {@link EpubConfig#getRootPath()}: copies the app's
 * fonts and page images from the assets ({@code fonts/}, {@code images/}) once, and answers where
 * a book's file is and whether it is downloaded. A book id is the file's name in
 * {@code <root>/books}, e.g. {@code W12_T3.epub} as util/DownloadUtil names it.
 */
public class EpubInitializer {

	private static final String TAG = "EpubInitializer";

	private final Context context;

	public EpubInitializer(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Copies the asset fonts and images that are not there yet. */
	public void initialize() {
		copyAssetDir("fonts");
		copyAssetDir("images");
	}

	/** Copies one asset font into the root's fonts directory unless it is there already. */
	public void prepareFont(String fileName) {
		copyAsset("fonts", fileName);
	}

	public static boolean isImmersiveSupported() {
		return Build.VERSION.SDK_INT >= 19;
	}

	public static String getBookPath(String bookId) {
		return EpubConfig.getRootPath() + File.separator + "books" + File.separator + bookId;
	}

	/**
	 * True when the book's file is there and complete: a file the current download code still
	 * writes (its record in {@code <files>/contents.json} is not completed) does not count.
	 */
	public static boolean isDownloaded(String bookId) {
		if (bookId == null || bookId.length() == 0 || EpubConfig.getRootPath() == null) {
			return false;
		}
		File book = new File(getBookPath(bookId));
		if (!book.isFile() || book.length() == 0) {
			return false;
		}
		Boolean completed = downloadRecord(new File(new File(EpubConfig.getRootPath()).getParentFile(), "contents.json"), bookId);
		return completed == null || completed;
	}

	/** The completed flag of the download record for this file name, or null when there is none. */
	private static Boolean downloadRecord(File contentsFile, String bookId) {
		if (!contentsFile.isFile()) {
			return null;
		}
		try (InputStream in = new FileInputStream(contentsFile)) {
			JSONArray books = new JSONObject(readAll(in)).optJSONArray("books");
			for (int i = 0; books != null && i < books.length(); i++) {
				JSONArray epubs = books.getJSONObject(i).optJSONArray("epubs");
				for (int j = 0; epubs != null && j < epubs.length(); j++) {
					JSONObject epub = epubs.getJSONObject(j);
					String name = "W" + epub.optInt("worksSeq") + "_T" + epub.optInt("timesSeq") + ".epub";
					if (name.equals(bookId)) {
						return epub.optBoolean("completed");
					}
				}
			}
		} catch (Exception e) {
			Logger.info(TAG, "contents.json unreadable: " + e);
		}
		return null;
	}

	private static String readAll(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			sb.append(new String(buf, 0, n, "UTF-8"));
		}
		return sb.toString();
	}

	private void copyAssetDir(String dir) {
		try {
			String[] names = context.getAssets().list(dir);
			if (names != null) {
				for (String name : names) {
					copyAsset(dir, name);
				}
			}
		} catch (IOException e) {
			Logger.info(TAG, "no assets in " + dir);
		}
	}

	private void copyAsset(String dir, String name) {
		String root = EpubConfig.getRootPath();
		if (root == null || name == null) {
			return;
		}
		File target = new File(root + File.separator + dir, name);
		if (target.exists()) {
			return;
		}
		target.getParentFile().mkdirs();
		AssetManager assets = context.getAssets();
		try (InputStream in = assets.open(dir + "/" + name); OutputStream out = new FileOutputStream(target)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			target.delete();
			Logger.info(TAG, "asset not copied: " + dir + "/" + name);
		}
	}
}
