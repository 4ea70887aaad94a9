// Stand-in for com.skytree.epub.StateListener of the SkyEpub e-book engine (a vendor jar no registry
// serves): told when ReflowableControl starts loading the book (ReflowableControl.STATE_LOADING) and
// when it is ready or gave up (ReflowableControl.STATE_NORMAL).
package com.skytree.epub;

public interface StateListener {
    void onStateChanged(int state);
}
