// Stand-in for com.skytree.epub.HighlightListener of the SkyEpub e-book engine (a vendor jar no
// registry serves): told when ReflowableControl adds, changes or removes a highlight.
package com.skytree.epub;

public interface HighlightListener {
    void onHighlightInserted(Highlight highlight);

    void onHighlightUpdated(Highlight highlight);

    void onHighlightDeleted(Highlight highlight);
}
