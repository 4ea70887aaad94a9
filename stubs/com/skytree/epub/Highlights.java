// Stand-in for com.skytree.epub.Highlights of the SkyEpub e-book engine (a vendor jar no registry
// serves): a list of a book's highlights, filled by whoever loads them and read by the highlight list.
package com.skytree.epub;

import java.util.ArrayList;
import java.util.List;

public class Highlights {
    private final List<Highlight> highlights = new ArrayList<>();

    public void addHighlight(Highlight highlight) {
        highlights.add(highlight);
    }

    public Highlight getHighlight(int index) {
        return highlights.get(index);
    }

    public int getSize() {
        return highlights.size();
    }
}
