package com.selrefen.webtoon.epub.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lets go of the images held by views that are still alive, so their memory can be reclaimed. The
 * bitmaps themselves are not recycled: they may be shared, e.g. by Glide's pool.
 */
public class RecycleUtils {
    private RecycleUtils() {
    }

    private static void recursiveRecycle(View root) {
        if (root == null) return;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
        } else if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
    }

    /** views that are gone already are skipped */
    public static void recursiveRecycle(List<WeakReference<View>> recycleList) {
        for (WeakReference<View> ref : recycleList) {
            recursiveRecycle(ref.get());
        }
    }
}
