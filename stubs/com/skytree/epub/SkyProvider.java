// Stand-in for com.skytree.epub.SkyProvider of the SkyEpub e-book engine (a vendor jar no registry
// serves): the content provider the app hands to the engine with its key listener. The stand-in
// engine reads EPUB entries as plain files, so the listener is kept but never asked.
package com.skytree.epub;

public class SkyProvider {
    private KeyListener keyListener;

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }
}
