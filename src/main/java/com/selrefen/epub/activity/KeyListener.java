package com.selrefen.epub.activity;

import com.skytree.epub.Book;

/** Gives the engine the content key of an encrypted entry from the viewer's key manager. */
public class KeyListener implements com.skytree.epub.KeyListener {

	private final BookViewActivity activity;
	private final Book book = new Book();

	public KeyListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public String getKeyForEncryptedData(String uuidForContent, String contentName, String uuidForEpub) {
		return activity.keyManager.getKey(uuidForContent, uuidForEpub);
	}

	@Override
	public Book getBook() {
		return book;
	}
}
