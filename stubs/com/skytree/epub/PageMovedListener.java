// Stand-in for com.skytree.epub.PageMovedListener of the SkyEpub e-book engine (a vendor jar no
// registry serves): told of every page shown, and of a move before the first or past the last page.
package com.skytree.epub;

public interface PageMovedListener {
    void onPageMoved(PageInformation pageInformation);

    void onFailedToMove(boolean isFirstPage);
}
