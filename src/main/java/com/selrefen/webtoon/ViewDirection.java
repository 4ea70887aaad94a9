package com.selrefen.webtoon;

/** The reading direction of the older comic viewer. */
public enum ViewDirection {
	/** Pages turn from right to left (the first page on the right). */
	rightToleft,
	/** Pages turn from left to right. */
	leftToRight,
	/** Pages scroll top to bottom. */
	vertical
}
