package com.selrefen.webtoon.view.detail;

import android.content.Context;

/**
 * The viewer screen as its bars and pages see it: its context, and showing or hiding its title and
 * bottom bars (true when that changed anything).
 */
public interface ViewerControlListener {

	Context getActivityContext();

	boolean showControls();

	boolean hideControls();
}
