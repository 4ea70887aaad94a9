// Stand-in for com.skytree.epub.Book of the SkyEpub e-book engine (a vendor jar no registry serves).
// Only what the app's current code and BookViewUtil use: the type, and the action of the engine's
// error broadcast, which the viewers listen to.
package com.skytree.epub;

public class Book {
    /** Broadcast action for an engine error; int extra "level", 1 = the book cannot be shown. */
    public static final String SKYERROR = "com.skytree.epub.SKYERROR";
}
