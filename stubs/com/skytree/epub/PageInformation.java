// Stand-in for com.skytree.epub.PageInformation of the SkyEpub e-book engine (a vendor jar no
// registry serves): where the reflowable view stands, as BookViewUtil reads it.
package com.skytree.epub;

public class PageInformation {
    /** 0-based page over the whole book. */
    public int pageIndexInBook;
    public int numberOfPagesInBook;
    /** In [0, 1): pageIndexInBook / numberOfPagesInBook. */
    public double pagePositionInBook;
}
