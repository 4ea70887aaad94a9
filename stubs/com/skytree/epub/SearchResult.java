// Stand-in for com.skytree.epub.SearchResult of the SkyEpub e-book engine (a vendor jar no registry
// serves): one place where ReflowableControl.searchKey found the key.
package com.skytree.epub;

public class SearchResult {
    /** The text around the key. */
    public String text;
    public int chapterIndex;
    /** Where in the book, in [0, 1). */
    public double pagePositionInBook;
}
