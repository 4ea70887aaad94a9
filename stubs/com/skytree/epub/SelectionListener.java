// Stand-in for com.skytree.epub.SelectionListener of the SkyEpub e-book engine (a vendor jar no
// registry serves): the type the older e-book reader hands to ReflowableControl, told when text is
// selected. The plain stand-in selects a whole page (its chapter's text) on a long press.
package com.skytree.epub;

import android.graphics.Rect;

public interface SelectionListener {
    /** The selection made, not marked yet, and where it stands in the view. */
    void onTextSelected(Highlight selection, Rect rect);
}
