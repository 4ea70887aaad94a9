package com.selrefen.webtoon.activity;

/**
 * What a viewer (or its bottom bar) learns from the sticker popup: the count of stickers the user
 * just sent.
 */
public interface ViewerCallback {

	void setStickerCount(int count);
}
