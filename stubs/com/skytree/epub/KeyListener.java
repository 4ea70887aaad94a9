// Stand-in for com.skytree.epub.KeyListener of the SkyEpub e-book engine (a vendor jar no registry
// serves). The app supplies content keys through it; the stand-in engine reads files as plain and
// never asks for a key.
package com.skytree.epub;

public interface KeyListener {
    String getKeyForEncryptedData(String uuidForContent, String contentName, String uuidForEpub);

    Book getBook();
}
