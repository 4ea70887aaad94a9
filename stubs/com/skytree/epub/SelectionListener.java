// Stand-in for com.skytree.epub.SelectionListener of the SkyEpub e-book engine (a vendor jar no
// registry serves): the type the older e-book reader hands to ReflowableControl. The plain stand-in
// shows no text, so nothing can be selected and it is never called.
package com.skytree.epub;

public interface SelectionListener {
}
