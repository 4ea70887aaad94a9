// Stand-in for com.skytree.epub.PagingListener of the SkyEpub e-book engine (a vendor jar no
// registry serves): told when the reflowable view starts and finishes counting the book's pages.
package com.skytree.epub;

public interface PagingListener {
    void onPagingStarted(int bookCode);

    void onPagingFinished(int bookCode);
}
