/*
 * Contract for a view that exposes its ImageView and takes content, volume, playback-state and
 * user identifiers through setItem.
 */
package com.selrefen.webtoon.view;

import android.widget.ImageView;

public interface IContentView {

    ImageView getImageView();
    void setItem(String contsId, String volId, boolean isOnPlay, boolean isStop, String userId);
}
