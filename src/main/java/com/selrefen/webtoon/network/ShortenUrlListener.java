package com.selrefen.webtoon.network;

/** Told the short form of a link, or that none could be had. */
public interface ShortenUrlListener {

	void onComplete(String shortUrl);

	void onFail();
}
