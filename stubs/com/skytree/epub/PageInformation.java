// Stand-in for com.skytree.epub.PageInformation of the SkyEpub e-book engine (a vendor jar no
// registry serves): where the reflowable view stands, as BookViewUtil and the older e-book reader read it.
package com.skytree.epub;

public class PageInformation {
    /** 0-based page over the whole book. */
    public int pageIndexInBook;
    public int numberOfPagesInBook;
    /** In [0, 1): pageIndexInBook / numberOfPagesInBook. */
    public double pagePositionInBook;
    /** The spine item shown (the plain stand-in shows one page per spine item) and its title. */
    public int chapterIndex;
    public String chapterTitle;
}
