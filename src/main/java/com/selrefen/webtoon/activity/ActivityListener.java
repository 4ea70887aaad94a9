package com.selrefen.webtoon.activity;

/** A listener the main screen keeps for its content; the older code calls nothing on it. */
public interface ActivityListener {
}
