// Stand-in for com.skytree.epub.Highlight of the SkyEpub e-book engine (a vendor jar no registry
// serves): a marked passage of a book with its colour and note, as the older e-book reader reads it.
package com.skytree.epub;

public class Highlight {
    /** The marked text. */
    public String text;
    public String note;
    public int color;
    public int style;
    /**
     * Start and end of the passage: element index in its chapter and character offset in it (the
     * plain stand-in's index is the chapter's, as it selects whole chapters).
     */
    public int startIndex;
    public int startOffset;
    public int endIndex;
    public int endOffset;
    /** True when the highlight carries a note. */
    public boolean isNote;
}
