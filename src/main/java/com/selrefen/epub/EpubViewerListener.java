package com.selrefen.epub;

/**
 * Marks a screen that shows an e-book with the e-book engine (the book viewer). It declares no
 * method: the engine's own listener types carry the calls.
 */
public interface EpubViewerListener {
}
