// Stand-in for com.skytree.epub.SearchListener of the SkyEpub e-book engine (a vendor jar no registry
// serves): given each place ReflowableControl.searchKey finds, then told the search is over.
package com.skytree.epub;

public interface SearchListener {
    void onKeySearched(SearchResult result);

    /** After the last result; null when nothing was found. */
    void onSearchFinished(SearchResult lastResult);
}
